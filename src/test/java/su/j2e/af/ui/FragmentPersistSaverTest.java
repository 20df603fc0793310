/*
 * Checks that FragmentPersistSaver writes the state of a radio group, a check box and an edit text
 * to preferences when a fragment's views are destroyed. A new fragment instance then gets those
 * values back when its views are built. A view of any other type must make add throw
 * IllegalArgumentException, which surfaces from the fragment transaction.
 */
package su.j2e.af.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import su.j2e.af.TestActivity;
import su.j2e.af.base.BaseFragment;
import su.j2e.af.system.pref.PrefsHelperImp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentPersistSaverTest {
    public static class FormFragment extends BaseFragment {
        /**
         * Static because the fragment manager creates the fragment with no arguments. Each check
         * sets it, since static state outlives a single check.
         */
        static boolean sAddPlainView;
        RadioGroup mRadio;
        CheckBox mCheck;
        EditText mText;

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(getContext());
            mRadio = new RadioGroup(getContext());
            // Fixed ids 1 and 2, so check(2) and the restored checked id can be compared.
            for (int id = 1; id <= 2; id++) {
                RadioButton button = new RadioButton(getContext());
                button.setId(id);
                mRadio.addView(button);
            }
            mCheck = new CheckBox(getContext());
            mCheck.setChecked(true);
            mText = new EditText(getContext());
            mText.setText("initial");
            root.addView(mRadio);
            root.addView(mCheck);
            root.addView(mText);
            // Keys get the "form." prefix. The fragment passed in is a BaseFragment and so a
            // FragmentEvent.Source.
            PersistSaver saver = new FragmentPersistSaver.Provider(new PrefsHelperImp(getContext()), this)
                    .get("form.")
                    .add("radio", mRadio)
                    .add("check", mCheck)
                    .add("text", mText);
            // A plain View is not one of the supported types, so add throws from inside
            // onCreateView.
            if (sAddPlainView) saver.add("plain", new View(getContext()));
            return root;
        }
    }

    private static FormFragment add(TestActivity activity) {
        FormFragment fragment = new FormFragment();
        // commitNow runs the transaction synchronously, so the views exist when this returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void savesWhenViewsGoAndRestoresInNewInstance() {
        FormFragment.sAddPlainView = false;
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        FormFragment first = add(activity);
        // -1 is RadioGroup's value for no selection.
        assertEquals(-1, first.mRadio.getCheckedRadioButtonId());
        assertTrue(first.mCheck.isChecked());
        assertEquals("initial", first.mText.getText().toString());

        first.mRadio.check(2);
        first.mCheck.setChecked(false);
        first.mText.setText("saved");
        // Removing the fragment destroys its views, which is when the state is written.
        activity.getSupportFragmentManager().beginTransaction().remove(first).commitNow();

        FormFragment second = add(activity);
        // The new instance's views start with the defaults but end up showing the saved values.
        assertEquals(2, second.mRadio.getCheckedRadioButtonId());
        assertFalse(second.mCheck.isChecked());
        assertEquals("saved", second.mText.getText().toString());
    }

    @Test
    public void otherViewTypeThrows() {
        FormFragment.sAddPlainView = true;
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        // The exception from onCreateView propagates out of commitNow inside add.
        assertThrows(IllegalArgumentException.class, () -> add(activity));
    }
}
