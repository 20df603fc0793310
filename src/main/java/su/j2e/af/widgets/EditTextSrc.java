/*
 * Wraps an AfEditText and republishes three streams: text changes, focus changes and the current
 * string when focus is lost. The watcher feeds the text source unless the flag mutes it. The focus
 * listener feeds the focus source, and the constructor subscribes to that source so each loss of
 * focus pushes the text to the edit source. Text can be changed without events by muting or by
 * detaching the watcher around one replacement.
 */
package su.j2e.af.widgets;

import android.support.annotation.IdRes;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import su.j2e.af.function.BaseBoolSource;
import su.j2e.af.function.BaseSource;
import su.j2e.af.function.BoolConsumer;
import su.j2e.af.function.BoolSource;
import su.j2e.af.function.Consumer;
import su.j2e.af.function.Source;
import su.j2e.af.ui.AfEditText;
import su.j2e.af.ui.TextChangeInfo;
import su.j2e.af.ui.TextChangeListener;

public class EditTextSrc {
    private final AfEditText mEditText;

    private final BaseSource<TextChangeInfo> mTextChangeSrc = new BaseSource<>();
    private final BaseBoolSource mFocusSrc = new BaseBoolSource();
    private final BaseSource<String> mEditSrc = new BaseSource<>();

    /**
     * Kept as a field so replaceAllNoEvent can detach and reattach the same watcher.
     */
    private final TextChangeListener mTextWatcher;

    private boolean mTextEventEnabled = true;

    public EditTextSrc(AfEditText editText) {
        mTextWatcher = new TextChangeListener(new Consumer<TextChangeInfo>() {
            @Override
            public void accept(TextChangeInfo info) {
                if (mTextEventEnabled) mTextChangeSrc.acceptAll(info);
            }
        });

        mEditText = editText;
        mEditText.addTextChangedListener(mTextWatcher);

        // Replaces any focus listener already set on the view.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mFocusSrc.acceptAll(hasFocus);
            }
        });

        // Fires on every loss of focus, even when the text did not change.
        mFocusSrc.add(new BoolConsumer() {
            @Override
            public void accept(boolean hasFocus) {
                if (!hasFocus) mEditSrc.acceptAll(getString());
            }
        });
    }

    public EditTextSrc(View parent, @IdRes int editTextId) {
        this(parent.findViewById(editTextId));
    }

    public EditText getEditText() {
        return mEditText;
    }

    public Editable getText() {
        return mEditText.getText();
    }

    public String getString() {
        return getText().toString();
    }

    public void setText(String s) {
        mEditText.setText(s);
    }

    public void replaceAll(String newText) {
        // Equal text returns early, so no change event fires. Otherwise the Editable is replaced
        // in place.
        if (getText().toString().equals(newText)) return;
        getText().replace(0, getText().length(), newText);
    }

    public void replaceAllNoEvent(String newText) {
        synchronized (mTextWatcher) {
            // Detaching the watcher keeps this one replacement from all text subscribers, whatever
            // the flag says. Other watchers on the view still see it.
            mEditText.removeTextChangedListener(mTextWatcher);
            replaceAll(newText);
            mEditText.addTextChangedListener(mTextWatcher);
        }
    }

    public void setTextChangeEventsEnabled(boolean enabled) {
        mTextEventEnabled = enabled;
    }

    public Source<TextChangeInfo> getTextSrc() {
        return mTextChangeSrc;
    }

    public BoolSource getFocusSrc() {
        return mFocusSrc;
    }

    public Source<String> getEditSrc() {
        return mEditSrc;
    }
}
