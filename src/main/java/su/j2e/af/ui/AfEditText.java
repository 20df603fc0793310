/*
 * An EditText that drops its own focus shortly after the keyboard's Done action or the Back key,
 * while leaving the normal handling of both keys in place.
 */
package su.j2e.af.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class AfEditText extends EditText {
    public AfEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // clearFocus runs 100 ms later through a Handler on the current thread's
                    // looper, not inside this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearFocus();
                        }
                    }, 100);
                }

                // Returning false leaves the action unconsumed, so the default Done handling still
                // runs.
                return false;
            }
        });
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearFocus();
                }
            }, 100);
        }

        // Delegating to super keeps the normal Back handling. The key arrives here for both press
        // and release, so a clear may be posted for each.
        return super.onKeyPreIme(keyCode, event);
    }
}
