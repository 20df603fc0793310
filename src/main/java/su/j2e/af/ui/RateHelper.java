/*
 * Contract for asking the user to rate after a number of app starts, tracking whether they already
 * rated, and running a supplied rate action.
 */
package su.j2e.af.ui;

import android.support.annotation.NonNull;

public interface RateHelper {
    int DEFAULT_START_COUNT_BEFORE_ASK = 50;

    void setCallback(@NonNull Callback callback);

    void setAlreadyRate(boolean alreadyRate);

    boolean isAlreadyRate();

    void setRateFunc(@NonNull Runnable rateFunction);

    boolean hasRateFunc();

    void setStartCountBeforeAsk(int count);

    void rate();

    interface Callback {
        void onCallbackAttached(@NonNull RateHelper rateHelper);

        void onAskToRate();
    }
}
