/*
 * Single-choice list dialog. The Builder stores the item strings under its own key, next to the
 * common AbsDialogBuilder arguments. onAttach copies them into mItems, and onCreateDialog shows
 * them as an AlertDialog list. A tap on an item reports the chosen string, its index, the source
 * tag and the extra bundle to the hosting DialogEvent.Host.
 */
package su.j2e.af.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import java.util.List;

public class DChoose extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    private String[] mItems;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mItems is filled here, before onCreateDialog and onClick use it.
        mItems = getArguments().getStringArray(Builder.KEY_ARGS_ITEMS);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(mItems, this)
                .setTitle(getArguments().getString(AbsDialogBuilder.KEY_ARGS_TITLE))
                .create();
    }

    /**
     * which is the list index: for items {"a","b"}, a tap on the second reports item "b" and pos
     * 1. The context must implement DialogEvent.Host, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((DialogEvent.Host)getContext())
                .handleDialogEvent(DChoose.class, new Data(
                        getArguments().getString(AbsDialogBuilder.KEY_ARGS_SRC_TAG),
                        mItems[which], which,
                        getArguments().getBundle(AbsDialogBuilder.KEY_ARGS_BUNDLE))
                );
    }

    public static class Builder extends AbsDialogBuilder<DChoose> {

        private static final String KEY_ARGS_ITEMS = "KEY_ARGS_ITEMS";

        public Builder(Context context) {
            super(context);
        }

        public Builder setItems(List<String> items) {
            // Converts the list into an array of the same size and stores it as the single items
            // entry.
            return setItems(items.toArray(new String[items.size()]));
        }

        public Builder setItems(String[] items) {
            mArgs.putStringArray(KEY_ARGS_ITEMS, items);
            return this;
        }

        @Override
        protected DChoose createDialog() {
            return new DChoose();
        }
    }

    public static class Data extends DialogEvent.BaseData {
        public final String item;
        public final int pos;

        public Data(String srcTag, String item, int pos, Bundle bundle) {
            super(srcTag, bundle);
            this.item = item;
            this.pos = pos;
        }
    }
}
