package su.j2e.af.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import su.j2e.af.TestActivity;
import su.j2e.af.dialog.DInfo;
import su.j2e.af.dialog.DialogEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void dInfoPositiveClickReachesConsumer() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        final List<DInfo.Data> events = new ArrayList<>();
        activity.addDialogEventConsumer(DInfo.class, new DialogEvent.Consumer<DInfo.Data>() {
            @Override
            public void onDialogEvent(DInfo.Data data) {
                events.add(data);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putInt("id", 7);

        activity.show(new DInfo.Builder(activity)
                .setTitle("Title")
                .setMessage("Message")
                .setPositiveButton("Yes")
                .setNegativeButton("No")
                .setSrcTag("src")
                .setBundle(bundle)
                .build(), "info");
        shadowOf(Looper.getMainLooper()).idle();
        DInfo dialog = activity.findDialog("info");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals("src", events.get(0).srcTag);
        assertSame(bundle, events.get(0).bundle);
        assertEquals(DialogInterface.BUTTON_POSITIVE, events.get(0).which);
    }
}
