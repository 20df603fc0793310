/*
 * Robolectric checks of the dialog layer, driven through BaseActivity. Each check shows a dialog,
 * idles the main looper so the fragment transaction runs, finds the dialog and clicks it, then
 * idles again before inspecting what the registered consumers or hosts received. The checks cover
 * info and choice dialogs, a bare AbsRvDialog subclass, and theme choice with the theme saved
 * across new activity instances. They also cover tag lookup while a dialog is shown and after it
 * is dismissed, and context menus that share one activity and receive only their own clicks.
 */
package su.j2e.af.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import su.j2e.af.R;
import su.j2e.af.TestActivity;
import su.j2e.af.base.BaseActivity;
import su.j2e.af.ui.ThemeHelper;
import su.j2e.af.ui.ThemeHelperImp;
import su.j2e.af.widgets.ContextMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static su.j2e.af.TestActivity.idle;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    @Test
    public void dInfoButtonClicksReachEveryConsumer() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        List<DInfo.Data> first = new ArrayList<>(), second = new ArrayList<>();
        // Two consumers for the same dialog class; each must receive every event. The cast fixes
        // the payload type for the lambda.
        activity.addDialogEventConsumer(DInfo.class, (DialogEvent.Consumer<DInfo.Data>) first::add);
        activity.addDialogEventConsumer(DInfo.class, (DialogEvent.Consumer<DInfo.Data>) second::add);
        // The same Bundle instance must come back in each event, and it is compared by identity.
        Bundle bundle = new Bundle();
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL};

        // A new dialog for each button, so the recorded events line up with the buttons array in
        // order.
        for (int which : buttons) {
            activity.show(new DInfo.Builder(activity)
                    .setTitle("Title")
                    .setMessage(R.string.d_rate_it)
                    .setPositiveButton("Yes")
                    .setNegativeButton(R.string.d_rate_it_no)
                    .setNeutralButton(R.string.d_rate_it_later)
                    .setSrcTag("src")
                    .setBundle(bundle)
                    .build(), "info");
            // DialogFragment.show only schedules its transaction, so idling runs it before the
            // dialog is looked up.
            idle();
            // The explicit type argument is needed because there is no assignment target to infer
            // T from.
            AlertDialog dialog = (AlertDialog) activity.<DInfo>findDialog("info").getDialog();
            assertEquals("Title", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            assertEquals(activity.getString(R.string.d_rate_it),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
            dialog.getButton(which).performClick();
            idle();
        }

        assertEquals(3, first.size());
        assertEquals(3, second.size());
        // The i-th event must carry the i-th button's code, with srcTag and bundle passed through
        // unchanged.
        for (int i = 0; i < buttons.length; i++) {
            assertEquals("src", first.get(i).srcTag);
            assertSame(bundle, first.get(i).bundle);
            assertEquals(buttons[i], first.get(i).which);
        }
    }

    @Test
    public void dChooseTapGivesItemAndPosition() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        List<DChoose.Data> events = new ArrayList<>();
        activity.addDialogEventConsumer(DChoose.class, (DialogEvent.Consumer<DChoose.Data>) events::add);
        Bundle bundle = new Bundle();
        activity.show(new DChoose.Builder(activity)
                .setItems(Arrays.asList("a", "b", "c"))
                .setTitle("Pick")
                .setSrcTag("choose")
                .setBundle(bundle)
                .build(), "choose");
        idle();

        AlertDialog dialog = (AlertDialog) activity.<DChoose>findDialog("choose").getDialog();
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        // Position 1 of ["a", "b", "c"] is "b", which the event must report with pos 1.
        dialog.getListView().performItemClick(null, 1, 1);
        idle();

        assertEquals(1, events.size());
        assertEquals("b", events.get(0).item);
        assertEquals(1, events.get(0).pos);
        assertEquals("choose", events.get(0).srcTag);
        assertSame(bundle, events.get(0).bundle);
        // Picking an item also removes the dialog, so the tag no longer resolves.
        assertFalse(activity.isDialogExist("choose"));
    }

    /**
     * A bare subclass, so only AbsRvDialog's own behaviour is exercised.
     */
    public static class ProgressDialog extends AbsRvDialog {
    }

    @Test
    public void absRvDialogShowsTitleAndFollowsProgress() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        ProgressDialog dialog = AbsRvDialog.addArgs(new ProgressDialog(), "Loading", "rv");
        activity.show(dialog, "rv");
        idle();

        assertEquals("Loading",
                ((TextView) dialog.getView().findViewById(R.id.d_rv_title)).getText().toString());
        // The window has no title bar; the title is drawn in the d_rv_title view instead.
        assertTrue(dialog.getDialog().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        View progress = dialog.getView().findViewById(R.id.d_rv_progress);
        dialog.showProgress();
        assertEquals(View.VISIBLE, progress.getVisibility());
        dialog.hideProgress();
        assertEquals(View.GONE, progress.getVisibility());
    }

    /**
     * Host for DChooseTheme: it supplies the themes to list and records and saves the one picked.
     */
    public static class ThemeActivity extends BaseActivity implements DChooseTheme.Host {
        static final ThemeHelper.Theme[] THEMES = {
                new ThemeHelper.Theme("light", R.style.Theme_AppCompat_Light_NoActionBar),
                new ThemeHelper.Theme("dark", R.style.Theme_AppCompat_NoActionBar)};
        ThemeHelper mThemeHelper;
        ThemeHelper.Theme mChosen;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            // setTheme sets light as the default. loadTheme then replaces it with the saved theme,
            // if one matches, before super.onCreate builds any views.
            mThemeHelper = new ThemeHelperImp(this, THEMES).loadTheme();
            super.onCreate(savedInstanceState);
        }

        @Override
        public ThemeHelper.Theme[] getThemes() {
            return THEMES;
        }

        @Override
        public void onThemeChosen(ThemeHelper.Theme theme) {
            mChosen = theme;
            mThemeHelper.saveTheme(theme);
        }
    }

    /**
     * Reads colorPrimary from the context's theme, with 0 if it is not set.
     */
    private static int primaryColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {R.attr.colorPrimary});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    @Test
    public void dChooseThemeMarksCurrentAndSavesChoice() {
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        int light = primaryColor(activity);
        // Wrapping the activity in the dark theme gives dark's primary color without starting
        // another activity.
        int dark = primaryColor(new ContextThemeWrapper(activity, R.style.Theme_AppCompat_NoActionBar));
        // If the two colors were equal, the swatch and restart checks below could not tell the
        // themes apart.
        assertTrue(light != dark);
        activity.show(new DChooseTheme(), "theme");
        idle();

        DChooseTheme dialog = activity.findDialog("theme");
        RecyclerView rv = (RecyclerView) dialog.getDialog().findViewById(R.id.d_choose_theme_rv);
        assertEquals(2, rv.getChildCount());
        int[] colors = {light, dark};
        for (int i = 0; i < 2; i++) {
            View item = rv.getChildAt(i);
            View swatch = item.findViewById(R.id.d_choose_theme_color);
            // Each swatch shows its theme's primary color. Only the current light theme, at index
            // 0, shows the check mark.
            assertEquals(colors[i], ((android.graphics.drawable.ColorDrawable) swatch.getBackground()).getColor());
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE,
                    item.findViewById(R.id.d_choose_theme_checked).getVisibility());
        }

        // Tapping the dark swatch must pass THEMES[1] to the host and close the dialog.
        rv.getChildAt(1).findViewById(R.id.d_choose_theme_color).performClick();
        idle();
        assertSame(ThemeActivity.THEMES[1], activity.mChosen);
        assertFalse(activity.isDialogExist("theme"));

        // A new activity loads the saved dark theme.
        assertEquals(dark, primaryColor(Robolectric.setupActivity(ThemeActivity.class)));
        // A saved name matching no entry in THEMES leaves the next activity on the light default
        // set in onCreate.
        activity.mThemeHelper.saveTheme(new ThemeHelper.Theme("gone", R.style.Theme_AppCompat_NoActionBar));
        assertEquals(light, primaryColor(Robolectric.setupActivity(ThemeActivity.class)));
    }

    @Test
    public void findsDialogsByTagWhileShown() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        assertNull(activity.findDialog("info"));
        assertFalse(activity.isDialogExist("info"));
        assertFalse(activity.isDialogVisible("info"));

        DInfo dialog = new DInfo.Builder(activity).setMessage("m").build();
        activity.show(dialog, "info");
        idle();
        assertSame(dialog, activity.findDialog("info"));
        assertTrue(activity.isDialogExist("info"));
        assertTrue(activity.isDialogVisible("info"));
        assertFalse(activity.isDialogExist("other"));

        dialog.dismiss();
        idle();
        assertNull(activity.findDialog("info"));
        assertFalse(activity.isDialogExist("info"));
        assertFalse(activity.isDialogVisible("info"));
    }

    /**
     * The tag serves as the title prefix and as the event tag. The bundle carries the item, and
     * clicks are recorded for checking.
     */
    static class Menu extends ContextMenu {
        final String mTag;
        final List<DChoose.Data> mClicks = new ArrayList<>();

        Menu(DialogEvent.Source source, String tag) {
            super(source);
            mTag = tag;
        }

        @Override
        protected String getTitle(Object[] data) {
            return mTag + " " + data[0];
        }

        @Override
        protected String getEventTag() {
            return mTag;
        }

        @Override
        protected String[] getMenuItems(Object[] data) {
            return new String[] {"Edit " + data[0], "Delete " + data[0]};
        }

        @Override
        protected Bundle getBundle(Object[] data) {
            Bundle bundle = new Bundle();
            bundle.putString("item", (String) data[0]);
            return bundle;
        }

        @Override
        protected void onMenuClick(DChoose.Data data) {
            mClicks.add(data);
        }
    }

    /**
     * The newest fragment is last in the list; ContextMenu shows its dialog under a tag the caller
     * doesn't know, so it is fetched by position.
     */
    private static AlertDialog shownDialog(TestActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return (AlertDialog) ((DChoose) fragments.get(fragments.size() - 1)).getDialog();
    }

    @Test
    public void eachMenuGetsOnlyItsOwnClicks() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        Menu first = new Menu(activity, "first");
        Menu second = new Menu(activity, "second");

        // "x" becomes data[0], so the items are "Edit x" and "Delete x".
        first.show("x");
        idle();
        AlertDialog dialog = shownDialog(activity);
        assertEquals("Delete x", dialog.getListView().getAdapter().getItem(1));
        dialog.getListView().performItemClick(null, 1, 1);
        idle();

        assertEquals(1, first.mClicks.size());
        // Both menus listen on the same activity, but only the one whose event tag matches the
        // srcTag may react.
        assertTrue(second.mClicks.isEmpty());
        DChoose.Data data = first.mClicks.get(0);
        assertEquals("first", data.srcTag);
        assertEquals("Delete x", data.item);
        assertEquals(1, data.pos);
        assertEquals("x", data.bundle.getString("item"));

        // A DChoose that the app shows without a tag reaches neither menu.
        activity.show(new DChoose.Builder(activity).setItems(new String[] {"a"}).build());
        idle();
        shownDialog(activity).getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(1, first.mClicks.size());
        assertTrue(second.mClicks.isEmpty());
    }
}
