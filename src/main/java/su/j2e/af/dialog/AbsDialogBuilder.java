/*
 * Collects dialog arguments in a Bundle through chained setters, then build() asks the subclass
 * for a fresh dialog via createDialog() and hands it, together with the Bundle, to
 * FragmentUtils.addArgs. Each setter writes one key of mArgs. The resource-id overloads resolve
 * their text through the Context first, so mArgs only ever holds strings and bundles. The public
 * key constants are the names that dialogs such as DInfo and DChoose read back from
 * getArguments().
 */
package su.j2e.af.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;

import su.j2e.af.utils.FragmentUtils;

public abstract class AbsDialogBuilder<T extends DialogFragment> {
    protected final Context mContext;
    /**
     * Every setter writes into this one Bundle, and setting the same field twice overwrites the
     * earlier value under its key.
     */
    protected final Bundle mArgs = new Bundle();

    public static final String KEY_ARGS_MESSAGE = "KEY_ARGS_MESSAGE";
    public static final String KEY_ARGS_TITLE = "KEY_ARGS_TITLE";
    public static final String KEY_ARGS_POSITIVE_TEXT = "KEY_ARGS_POSITIVE_TEXT";
    public static final String KEY_ARGS_NEGATIVE_TEXT = "KEY_ARGS_NEGATIVE_TEXT";
    public static final String KEY_ARGS_NEUTRAL_TEXT = "KEY_ARGS_NEUTRAL_TEXT";
    public static final String KEY_ARGS_SRC_TAG = "KEY_ARGS_SRC_TAG";
    public static final String KEY_ARGS_BUNDLE = "KEY_ARGS_BUNDLE";

    public AbsDialogBuilder(Context context) {
        mContext = context;
    }

    private String getString(@StringRes int res) {
        return mContext.getString(res);
    }

    /**
     * Setters return the base type, so a subclass builder's own setters, such as
     * DChoose.Builder.setItems, must come first in a chain; build() can be called on either type.
     */
    public AbsDialogBuilder<T> setTitle(String title) {
        mArgs.putString(KEY_ARGS_TITLE, title);
        return this;
    }

    /**
     * The resource is resolved at call time, so the Bundle stores the text for the builder's
     * Context, not the resource id.
     */
    public AbsDialogBuilder<T> setTitle(@StringRes int title) {
        return setTitle(getString(title));
    }

    public AbsDialogBuilder<T> setMessage(String message) {
        mArgs.putString(KEY_ARGS_MESSAGE, message);
        return this;
    }

    public AbsDialogBuilder<T> setMessage(@StringRes int message) {
        return setMessage(getString(message));
    }

    public AbsDialogBuilder<T> setPositiveButton(String text) {
        mArgs.putString(KEY_ARGS_POSITIVE_TEXT, text);
        return this;
    }

    public AbsDialogBuilder<T> setPositiveButton(@StringRes int resid) {
        return setPositiveButton(getString(resid));
    }

    public AbsDialogBuilder<T> setNegativeButton(String text) {
        mArgs.putString(KEY_ARGS_NEGATIVE_TEXT, text);
        return this;
    }

    public AbsDialogBuilder<T> setNegativeButton(@StringRes int resid) {
        return setNegativeButton(getString(resid));
    }

    public AbsDialogBuilder<T> setNeutralButton(String text) {
        mArgs.putString(KEY_ARGS_NEUTRAL_TEXT, text);
        return this;
    }

    public AbsDialogBuilder<T> setNeutralButton(@StringRes int resid) {
        return setNeutralButton(getString(resid));
    }

    public AbsDialogBuilder<T> setSrcTag(String srcTag) {
        mArgs.putString(KEY_ARGS_SRC_TAG, srcTag);
        return this;
    }

    public AbsDialogBuilder<T> setBundle(Bundle bundle) {
        mArgs.putBundle(KEY_ARGS_BUNDLE, bundle);
        return this;
    }

    /**
     * Each call creates a new dialog through createDialog() and attaches the arguments collected
     * so far.
     */
    public T build() {
        return FragmentUtils.addArgs(createDialog(), mArgs);
    }

    protected abstract T createDialog();
}
