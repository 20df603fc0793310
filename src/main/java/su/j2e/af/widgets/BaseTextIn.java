/*
 * Contract for a text input with get, set, append and clear, where clear reports the removed text
 * to listeners.
 */
package su.j2e.af.widgets;

public interface BaseTextIn {
    interface ClearListener {
        void onTextClear(String value);
    }

    String getText();
    void setText(String value);
    void addText(String value);
    void clear();
    void addClearListener(ClearListener listener);
}
