/*
 * Implements the text input contract on an EditText found by id in a root view. clear captures the
 * text, empties the field, then hands the old text to each clear listener in order of
 * registration.
 */
package su.j2e.af.widgets;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class BaseTextInImp implements BaseTextIn {
    protected EditText mEditText;
    private List<ClearListener> mClearListeners = new ArrayList<>();

    public BaseTextInImp(View rootView, int editTextId) {
        mEditText = rootView.findViewById(editTextId);
    }

    public BaseTextInImp(View rootView, int editTextId, ClearListener clearListener) {
        this(rootView, editTextId);
        // The listener is added after the view lookup in the other constructor.
        addClearListener(clearListener);
    }

    @Override
    public void addClearListener(ClearListener listener) {
        mClearListeners.add(listener);
    }

    @Override
    public String getText() {
        return mEditText.getText().toString();
    }

    @Override
    public void setText(String text) {
        // Replaces the content of the existing Editable in place rather than calling setText, so
        // the same editable object is kept.
        mEditText.getText().replace(0, mEditText.getText().length(), text);
    }

    @Override
    public void addText(String value) {
        mEditText.append(value);
    }

    @Override
    public void clear() {
        // The text is read before clearing so listeners get what was removed. Only clear notifies
        // them; setText with an empty string does not.
        String inputText = mEditText.getText().toString();
        mEditText.getText().clear();
        for (ClearListener listener : mClearListeners) listener.onTextClear(inputText);
    }
}
