/*
 * Reports each edit that actually changes the content as a TextChangeInfo, built from state
 * captured across the three TextWatcher calls in their fixed order.
 */
package su.j2e.af.ui;

import android.text.Editable;

import su.j2e.af.function.Consumer;

public class TextChangeListener extends TextWatcherAdapter {
    private final Consumer<TextChangeInfo> mAfterTextChange;
    private String mOldText, mChangedFrom, mChangedTo;

    public TextChangeListener(Consumer<TextChangeInfo> afterTextChange) {
        mAfterTextChange = afterTextChange;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mOldText = s.toString();
        // Example: editing cat to cut gives start 1 and count 1 here, so the replaced part is a.
        // onTextChanged then yields u.
        mChangedFrom = s.subSequence(start, start + count).toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mChangedTo = s.subSequence(start, start + count).toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String newText = editable.toString();
        // Replacing text with identical text changes nothing, so no callback is sent.
        if (!mOldText.equals(newText)) {
            mAfterTextChange.accept(new TextChangeInfo(mOldText, newText, mChangedFrom, mChangedTo));
        }
    }
}
