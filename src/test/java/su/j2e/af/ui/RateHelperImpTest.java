/*
 * Robolectric tests of the rate helper. They run through a test activity whose helper asks on the
 * second start, reports rating through a static counter and adds a rate item to a toolbar. The
 * tests cycle the activity through its controller, press the rate dialog's buttons, and check the
 * counter and the already-rated flag. sRated is shared by all tests, so each test that reads it
 * sets it to zero first.
 */
package su.j2e.af.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import su.j2e.af.R;
import su.j2e.af.TestActivity;
import su.j2e.af.dialog.DInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static su.j2e.af.TestActivity.idle;

@RunWith(RobolectricTestRunner.class)
public class RateHelperImpTest {
    /**
     * Fragment tag the rate dialog is found under.
     */
    private static final String TAG = "TAG_D_RATE";
    /**
     * Static so the rate function built inside the activity Robolectric creates can report to the
     * test; it counts calls of that function.
     */
    static int sRated;

    public static class RateActivity extends TestActivity {
        Toolbar mToolbar;
        RateHelperImp mRateHelper;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mToolbar = new Toolbar(this);
            mRateHelper = new RateHelperImp(this);
            mRateHelper.setRateFunc(() -> sRated++);
            // With 2, the start made by setup() shows nothing and the first restart brings the
            // dialog.
            mRateHelper.setStartCountBeforeAsk(2);
            // The rate function must be set before this call: setCallback throws
            // IllegalStateException without one, as the last test checks.
            mRateHelper.setCallback(new RateHelperImp.OpenRateDialogCallback(this, mToolbar));
        }
    }

    /**
     * A full pause-stop-start-resume cycle counts as a new start for the helper; idle() is called
     * after so the checks see the settled state.
     */
    private static void restart(ActivityController<RateActivity> controller) {
        controller.pause().stop().start().resume();
        idle();
    }

    /**
     * which is a DialogInterface.BUTTON_* constant; the message check makes sure the found dialog
     * is the rate dialog before its button is pressed.
     */
    private static void click(RateActivity activity, int which) {
        AlertDialog dialog = (AlertDialog) activity.<DInfo>findDialog(TAG).getDialog();
        assertEquals(activity.getString(R.string.d_rate_it),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void asksEveryNthStartUntilRated() {
        sRated = 0;
        ActivityController<RateActivity> controller = Robolectric.buildActivity(RateActivity.class).setup();
        RateActivity activity = controller.get();
        idle();
        assertFalse(activity.isDialogExist(TAG));
        restart(controller);
        assertTrue(activity.isDialogExist(TAG));
        restart(controller);
        restart(controller);
        // Two more starts while the dialog is open still leave one fragment, so a shown dialog is
        // not added again.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        // Neutral closes without rating and keeps asking: two starts later the dialog is back.
        click(activity, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(activity.mRateHelper.isAlreadyRate());
        restart(controller);
        restart(controller);
        // Negative sets the flag but does not call the rate function, so the counter stays 0.
        click(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.mRateHelper.isAlreadyRate());
        assertEquals(0, sRated);

        activity.mRateHelper.setAlreadyRate(false);
        restart(controller);
        restart(controller);
        // After the flag is reset the asks resume; positive calls the rate function once and sets
        // the flag, and later starts show no dialog.
        click(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, sRated);
        assertTrue(activity.mRateHelper.isAlreadyRate());
        restart(controller);
        restart(controller);
        assertFalse(activity.isDialogExist(TAG));

        // An untagged DInfo of the app is not taken for the rate dialog.
        activity.showInfoDialog(R.string.c_theme);
        idle();
        DInfo info = (DInfo) activity.getSupportFragmentManager().getFragments().get(0);
        ((AlertDialog) info.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, sRated);
    }

    @Test
    public void toolbarItemRates() {
        sRated = 0;
        RateActivity activity = Robolectric.setupActivity(RateActivity.class);
        assertEquals(activity.getString(R.string.c_rate), activity.mToolbar.getMenu().getItem(0).getTitle());
        // Item id 0, no flags; the action rates directly and sets the flag without a dialog.
        activity.mToolbar.getMenu().performIdentifierAction(0, 0);
        assertEquals(1, sRated);
        assertTrue(activity.mRateHelper.isAlreadyRate());
    }

    @Test
    public void callbackNeedsRateFunc() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        RateHelperImp helper = new RateHelperImp(activity);
        assertThrows(IllegalStateException.class,
                () -> helper.setCallback(new RateHelperImp.OpenRateDialogCallback(activity, null)));
    }
}
