package su.j2e.af.base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import su.j2e.af.TestActivity;
import su.j2e.af.dialog.DInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static su.j2e.af.TestActivity.idle;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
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
}
