package su.j2e.af.widgets;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import su.j2e.af.TestActivity;
import su.j2e.af.dialog.DChoose;
import su.j2e.af.dialog.DialogEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static su.j2e.af.TestActivity.idle;

@RunWith(RobolectricTestRunner.class)
public class ContextMenuTest {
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

    private static AlertDialog shownDialog(TestActivity activity) {
        List<android.support.v4.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return (AlertDialog) ((DChoose) fragments.get(fragments.size() - 1)).getDialog();
    }

    @Test
    public void eachMenuGetsOnlyItsOwnClicks() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        Menu first = new Menu(activity, "first");
        Menu second = new Menu(activity, "second");

        first.show("x");
        idle();
        AlertDialog dialog = shownDialog(activity);
        assertEquals("Delete x", dialog.getListView().getAdapter().getItem(1));
        dialog.getListView().performItemClick(null, 1, 1);
        idle();

        assertEquals(1, first.mClicks.size());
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
