package su.j2e.af.ui;

import android.text.Editable;
import android.text.TextWatcher;

import su.j2e.af.utils.MathUtils;

/**
 * Clamps the typed integer into the start to end range by rewriting the text. Text that is empty
 * or not numeric is left alone, and so is a number that more typed digits can still bring into the
 * range, as 5 can for 10 to 60.
 */
public class NumberRangeTextWatcher implements TextWatcher {
    private int mStart, mEnd;

    public NumberRangeTextWatcher(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    public void setEnd(int end) {
        mEnd = end;
    }

    public void setStart(int start) {
        mStart = start;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            int number = Integer.parseInt(s.toString());
            int newNumber = (int) MathUtils.filterRange(number, mStart, mEnd);
            if (number != newNumber && !canGrowIntoRange(number)) {
                // The replace calls this watcher again, and the clamped value then matches, which
                // stops the loop.
                s.replace(0, s.length(), String.valueOf(newNumber));
            }
        } catch (NumberFormatException ignore) {}
    }

    private boolean canGrowIntoRange(int number) {
        // Digits typed after it make its magnitude m into m * p to (m + 1) * p - 1, p a power of 10.
        long magnitude = Math.abs((long) number);
        long low = number < 0 ? -(long) mEnd : mStart, high = number < 0 ? -(long) mStart : mEnd;
        for (long p = 10; magnitude > 0 && magnitude * p <= high; p *= 10) {
            if ((magnitude + 1) * p > low) return true;
        }
        return false;
    }
}
