/*
 * Message dialog that builds an AlertDialog from the title, message and up to three button labels
 * stored by DInfo.Builder, with this fragment handling every button. Any button click sends a Data
 * object to the activity, which must implement DialogEvent.Host. The Data holds the source tag,
 * the extra bundle and the button id.
 */
package su.j2e.af.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

public class DInfo extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(getArguments().getString(AbsDialogBuilder.KEY_ARGS_TITLE))
                .setMessage(getArguments().getString(AbsDialogBuilder.KEY_ARGS_MESSAGE))
                .setPositiveButton(
                        getArguments().getString(AbsDialogBuilder.KEY_ARGS_POSITIVE_TEXT), this)
                .setNegativeButton(
                        getArguments().getString(AbsDialogBuilder.KEY_ARGS_NEGATIVE_TEXT), this)
                .setNeutralButton(
                        getArguments().getString(AbsDialogBuilder.KEY_ARGS_NEUTRAL_TEXT), this)
                .create();
    }

    /**
     * which is the DialogInterface button constant, such as BUTTON_POSITIVE (-1), BUTTON_NEGATIVE
     * (-2) or BUTTON_NEUTRAL (-3), and lets the host tell the buttons apart.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((DialogEvent.Host)getActivity()).handleDialogEvent(DInfo.class, new Data(
                getArguments().getString(AbsDialogBuilder.KEY_ARGS_SRC_TAG),
                getArguments().getBundle(AbsDialogBuilder.KEY_ARGS_BUNDLE),
                which
        ));
    }

    public static class Builder extends AbsDialogBuilder<DInfo> {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Supplies an empty DInfo, and all of its content comes from the arguments the builder
         * sets.
         */
        @Override
        protected DInfo createDialog() {
            return new DInfo();
        }
    }

    public static class Data extends DialogEvent.BaseData {
        public final int which;

        public Data(String srcTag, Bundle args, int which) {
            super(srcTag, args);
            this.which = which;
        }
    }
}
