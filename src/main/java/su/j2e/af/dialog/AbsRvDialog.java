/*
 * Base dialog fragment that shows a title and a progress view from the d_rv layout inside a plain
 * Dialog with no window title. addArgs stores the title and source tag before the dialog is shown,
 * and onCreateView reads the title back. Subclasses toggle the progress view with showProgress and
 * hideProgress, which work only after onCreateView has set mProgress.
 */
package su.j2e.af.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import su.j2e.af.R;
import su.j2e.af.utils.FragmentUtils;

public class AbsRvDialog extends AppCompatDialogFragment {
    protected static final String KEY_ARGS_TITLE = "KEY_ARGS_TITLE";
    /**
     * This key has the same value as AbsDialogBuilder.KEY_ARGS_SRC_TAG, and KEY_ARGS_TITLE matches
     * the builder's title key, so both ways of setting arguments write the same entries.
     */
    protected static final String KEY_ARGS_SOURCE_TAG = "KEY_ARGS_SRC_TAG";

    protected View mProgress;

    public static <T extends AbsRvDialog> T addArgs(T dialog, String title, String sourceTag) {
        Bundle args = new Bundle();
        args.putString(KEY_ARGS_SOURCE_TAG, sourceTag);
        args.putString(KEY_ARGS_TITLE, title);
        return FragmentUtils.addArgs(dialog, args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.d_rv, container, false);
        TextView title = rootView.findViewById(R.id.d_rv_title);
        title.setText(getArguments().getString(KEY_ARGS_TITLE));
        mProgress = rootView.findViewById(R.id.d_rv_progress);
        return rootView;
    }

    protected void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), getDialogTheme());
        // The window title is removed because the layout has its own title view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    protected int getDialogTheme() {
        return R.style.Af_DialogLight_NoTitle;
    }
}
