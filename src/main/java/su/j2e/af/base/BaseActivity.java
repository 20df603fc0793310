/*
 * Base activity that keeps two registries and routes events through them. Dialog events are keyed
 * by dialog class, and each class has a list of consumers. Activity events go to a set of
 * int-event consumers, and the START event is sent on every onStart. Dialogs are shown and looked
 * up by tag through the support fragment manager. handleDialogEvent sends one payload to every
 * consumer registered for exactly that class, in the order they were added. The remaining methods
 * are small helpers: restarting the activity, checking screen and window mode, and showing an info
 * dialog or a thank-you toast.
 */
package su.j2e.af.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import su.j2e.af.R;
import su.j2e.af.dialog.DInfo;
import su.j2e.af.dialog.DialogEvent;
import su.j2e.afcommon.ActivityEvent;
import su.j2e.afcommon.IntEventConsumer;

/**
 * Activity that shows dialogs by tag, routes their events to the consumers added for each dialog
 * class, and tells activity event consumers when it starts.
 */
public class BaseActivity extends AppCompatActivity
        implements DialogEvent.Source, DialogEvent.Host, ActivityEvent.Source {
    /**
     * Lookup is by exact class, so events from a subclass do not reach consumers registered for
     * its parent. The lists allow duplicates, so a consumer added twice is called twice per event.
     */
    private final Map<Class<? extends DialogFragment>, List<DialogEvent.Consumer>> mDialogConsumers =
            new HashMap<>();
    /**
     * A HashSet, so adding the same consumer again keeps one copy and add returns false. Delivery
     * order is not defined.
     */
    private final Set<IntEventConsumer> mEventConsumers = new HashSet<>();

    @Override
    protected void onStart() {
        super.onStart();
        // onStart comes after onCreate, so consumers added there hear this start too.
        for (IntEventConsumer consumer : mEventConsumers) consumer.accept(ActivityEvent.START);
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public Activity activity() {
        return this;
    }

    @Override
    public boolean add(IntEventConsumer consumer) {
        return mEventConsumers.add(consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends DialogFragment> T findDialog(String tag) {
        // The cast is unchecked: T is whatever the caller asks for, so a wrong type fails with
        // ClassCastException where the result is used. No fragment with the tag gives null.
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public boolean isDialogExist(String tag) {
        return findDialog(tag) != null;
    }

    @Override
    public boolean isDialogVisible(String tag) {
        DialogFragment dialog = findDialog(tag);
        // A fragment can exist while its Dialog object is still null, so both nulls are checked
        // before isShowing.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Override
    public void addDialogEventConsumer(Class<? extends DialogFragment> fr, DialogEvent.Consumer consumer) {
        List<DialogEvent.Consumer> consumers = mDialogConsumers.get(fr);
        // The list is created when the first consumer for a class arrives.
        if (consumers == null) {
            consumers = new ArrayList<>();
            mDialogConsumers.put(fr, consumers);
        }
        consumers.add(consumer);
    }

    @Override
    public void show(DialogFragment dialog, String tag) {
        dialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void show(DialogFragment dialog) {
        // The dialog gets a null tag, so findDialog can't look it up later.
        show(dialog, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleDialogEvent(Class<? extends DialogFragment> dialog, Object data) {
        List<DialogEvent.Consumer> consumers = mDialogConsumers.get(dialog);
        // With no consumers for the class, the event is dropped.
        if (consumers == null) return;
        for (DialogEvent.Consumer consumer : consumers) consumer.onDialogEvent(data);
    }

    /**
     * Starts this activity anew, so its whole UI is built again.
     */
    public void restart() {
        // The same Intent is reused, so any extras carry over to the new instance. finish then
        // removes this one from the back stack.
        startActivity(getIntent());
        finish();
    }

    public boolean isSmallScreen() {
        // Only the size bits of screenLayout are compared, so NORMAL, LARGE and XLARGE all give
        // false.
        return (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public boolean isMultiWindow() {
        // isInMultiWindowMode only exists from API 24 (N). The version check short-circuits before
        // it is called on older devices.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode();
    }

    public void showInfoDialog(@StringRes int message) {
        // Shown without a tag, so it is found by position in the fragment list, not by name.
        show(new DInfo.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok)
                .build());
    }

    public void finishWithPurchaseCongratulations() {
        Toast.makeText(this, R.string.c_thanks_for_purchase, Toast.LENGTH_LONG).show();
        finish();
    }
}
