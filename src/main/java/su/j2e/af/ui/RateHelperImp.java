/*
 * Counts activity starts in default preferences and asks the user to rate when the count reaches a
 * threshold, until they rate or decline. The constructor subscribes to the activity event source.
 * OpenRateDialogCallback turns an ask into a tagged dialog, and optionally a toolbar menu item,
 * and routes the user's answer back to rate or setAlreadyRate. setRateFunc must come before
 * setCallback with that callback, because attaching it checks for the rate function.
 */
package su.j2e.af.ui;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import su.j2e.af.R;
import su.j2e.af.dialog.DInfo;
import su.j2e.af.dialog.DialogEvent;
import su.j2e.af.system.pref.PrefsHelper;
import su.j2e.af.system.pref.PrefsHelperImp;
import su.j2e.afcommon.ActivityEvent;
import su.j2e.afcommon.IntEventConsumer;

public class RateHelperImp implements RateHelper {
    private static final String TAG_D_RATE = "TAG_D_RATE";
    private static final String KEY_PREFS_START_COUNT = "KEY_PREFS_START_COUNT";
    private static final String KEY_PREFS_ALREADY_RATE = "KEY_PREFS_ALREADY_RATE";

    private final PrefsHelper mPrefsHelper;
    /**
     * Kept in memory only. A value from setStartCountBeforeAsk lasts for this instance, while the
     * start count itself is persisted.
     */
    private int mStartCountBeforeAsk = DEFAULT_START_COUNT_BEFORE_ASK;
    /**
     * A no-op default lets START events arrive before any setCallback.
     */
    private Callback mCallback = new Callback() {
        @Override
        public void onCallbackAttached(@NonNull RateHelper rateHelper) {}

        @Override
        public void onAskToRate() {}
    };
    private Runnable mRateFunc;

    public RateHelperImp(ActivityEvent.Source activityEventSrc) {
        mPrefsHelper = new PrefsHelperImp(activityEventSrc.activity());

        activityEventSrc.add(new IntEventConsumer() {
            @Override
            public void accept(int event, Object... extData) {
                // START counts one start. When the count reaches the threshold it resets to 0
                // and asks, so the prompt repeats every mStartCountBeforeAsk starts until the user
                // has rated.
                if (event == ActivityEvent.START) {
                    if (!isAlreadyRate()) {
                        int startCount = mPrefsHelper.get().getInt(KEY_PREFS_START_COUNT, 0);
                        startCount++;
                        // Example with threshold 3: the first two starts store 1 and 2, and the
                        // third reaches 3, asks and stores 0. Any threshold of 1 or less asks on
                        // every start.
                        if (startCount >= mStartCountBeforeAsk) {
                            startCount = 0;
                            mCallback.onAskToRate();
                        }
                        mPrefsHelper.putInt(KEY_PREFS_START_COUNT, startCount);
                    }
                }
            }
        });
    }

    @Override
    public void setCallback(@NonNull Callback callback) {
        mCallback = callback;
        // The new callback is notified at once, so any state it needs from this helper must
        // already be set.
        mCallback.onCallbackAttached(this);
    }

    @Override
    public void setAlreadyRate(boolean alreadyRate) {
        mPrefsHelper.putBoolean(KEY_PREFS_ALREADY_RATE, alreadyRate);
    }

    @Override
    public void setStartCountBeforeAsk(int count) {
        mStartCountBeforeAsk = count;
    }

    @Override
    public boolean isAlreadyRate() {
        // Read from preferences on each call, so the flag survives restarts and reflects
        // setAlreadyRate at once.
        return mPrefsHelper.get().getBoolean(KEY_PREFS_ALREADY_RATE, false);
    }

    @Override
    public void setRateFunc(@NonNull Runnable rateFunction) {
        mRateFunc = rateFunction;
    }

    @Override
    public void rate() {
        // The rated flag is stored only after the action returns, so an exception from the action
        // leaves it unset.
        mRateFunc.run();
        setAlreadyRate(true);
    }

    @Override
    public boolean hasRateFunc() {
        return mRateFunc != null;
    }

    public static class OpenRateDialogCallback implements Callback {
        private final DialogEvent.Source mDialogSrc;
        private final Toolbar mToolbar;

        public OpenRateDialogCallback(@NonNull DialogEvent.Source dialogSrc,
                                      @Nullable Toolbar toolbar) {
            mDialogSrc = dialogSrc;
            mToolbar = toolbar;
        }

        @Override
        public void onCallbackAttached(@NonNull final RateHelper rateHelper) {
            if (!rateHelper.hasRateFunc()) {
                throw new IllegalStateException("Set rate func");
            }

            mDialogSrc.addDialogEventConsumer(DInfo.class, new DialogEvent.Consumer<DInfo.Data>() {
                @Override
                public void onDialogEvent(DInfo.Data data) {
                    // Other DInfo dialogs reach this same consumer, so only events carrying this
                    // tag are handled.
                    if (TAG_D_RATE.equals(data.srcTag)) {
                        if (data.which == DialogInterface.BUTTON_POSITIVE) {
                            rateHelper.rate();
                        } else if (data.which == DialogInterface.BUTTON_NEGATIVE) {
                            rateHelper.setAlreadyRate(true);
                        }
                    }
                }
            });

            if (mToolbar != null) {
                // The menu item rates directly, without the dialog.
                mToolbar.getMenu().add(R.string.c_rate).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        rateHelper.rate();
                        return true;
                    }
                });
            }
        }

        @Override
        public void onAskToRate() {
            // Skips the prompt when a dialog with this tag already exists, so repeated asks do not
            // stack dialogs.
            if (!mDialogSrc.isDialogExist(TAG_D_RATE)) {
                mDialogSrc.show(new DInfo.Builder(mDialogSrc.context())
                        .setMessage(R.string.d_rate_it)
                        .setPositiveButton(R.string.d_rate_it_yes)
                        .setNegativeButton(R.string.d_rate_it_no)
                        .setNeutralButton(R.string.d_rate_it_later)
                        .setSrcTag(TAG_D_RATE)
                        .build(), TAG_D_RATE);
            }
        }
    }
}
