/*
 * Wraps a CheckBox and republishes its checked changes through a boolean source. Events can be
 * muted with a flag, or skipped for one programmatic change by detaching the view listener around
 * it.
 */
package su.j2e.af.widgets;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import su.j2e.af.function.BaseBoolSource;
import su.j2e.af.function.BoolSource;

public class CheckBoxSrc {
    private final CheckBox mCheckBox;

    /**
     * Subscribers attach through getCheckSrc and receive each change the listener lets through.
     */
    private final BaseBoolSource mCheckSrc = new BaseBoolSource();
    private boolean mCheckEventEnabled = true;
    private final CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When the flag is off, changes still reach the box but no subscriber hears them.
            if (mCheckEventEnabled) mCheckSrc.acceptAll(isChecked);
        }
    };

    public CheckBoxSrc(CheckBox checkBox) {
        mCheckBox = checkBox;
        checkBox.setOnCheckedChangeListener(mCheckListener);
    }

    public CheckBoxSrc(View parent, @IdRes int checkBoxId) {
        this(parent.findViewById(checkBoxId));
    }

    public CheckBox getCheckBox() {
        return mCheckBox;
    }

    public void setChecked(boolean checked) {
        getCheckBox().setChecked(checked);
    }

    public void setCheckedNoEvent(boolean checked) {
        // The lock serializes concurrent no-event calls on this wrapper. While the listener is
        // detached, the one change reaches no subscriber whatever the flag says, and it is
        // reattached right after.
        synchronized (mCheckListener) {
            mCheckBox.setOnCheckedChangeListener(null);
            setChecked(checked);
            mCheckBox.setOnCheckedChangeListener(mCheckListener);
        }
    }

    public void setCheckEventEnabled(boolean enabled) {
        mCheckEventEnabled = enabled;
    }

    public BoolSource getCheckSrc() {
        return mCheckSrc;
    }
}
