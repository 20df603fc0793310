/*
 * Recycler view helpers: a ViewHolder with position and resource shortcuts, and a list adapter
 * that attaches itself to its RecyclerView on its first data call. The adapter keeps the caller's
 * list itself as its data, so set, add and clear change that list in place, and an adapter
 * notification follows each change.
 */
package su.j2e.af.ui;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import su.j2e.af.function.IntConsumer;

public class RvHelper {
    public interface ListDataModifier<T> {
        void set(@NonNull List<T> data);

        void add(@NonNull List<T> data);

        void add(@NonNull List<T> data, boolean clearExisting);

        void clear();
    }

    public static class Vh extends RecyclerView.ViewHolder {
        public Vh(View itemView) {
            super(itemView);
        }

        public Vh(ViewGroup parent, @LayoutRes int layoutRes) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }

        public boolean hasPos() {
            // NO_POSITION means the holder has no current adapter position, for example after its
            // item was removed.
            return getAdapterPosition() != RecyclerView.NO_POSITION;
        }

        public void ifHasPos(IntConsumer posConsumer) {
            if (hasPos()) {
                posConsumer.accept(getAdapterPosition());
            }
        }

        public String getString(@StringRes int res) {
            return itemView.getContext().getString(res);
        }

        public String getString(@StringRes int res, Object... formatArgs) {
            return itemView.getContext().getString(res, formatArgs);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }

    public static abstract class ListAdapter<D, V extends RecyclerView.ViewHolder>
            extends RecyclerView.Adapter<V> implements ListDataModifier<D> {
        protected List<D> mData;
        private final RecyclerView mRv;
        /**
         * False until the first set or add call. Before that, mData is unset and the adapter is
         * not on the RecyclerView.
         */
        private boolean mAddedToRv = false;

        public ListAdapter(RecyclerView rv) {
            mRv = rv;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void set(@NonNull List<D> data) {
            // The first call only adopts the list and attaches the adapter. The RecyclerView then
            // reads the full count itself, so no notify is sent.
            if (init(data)) return;

            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public void add(@NonNull List<D> data, boolean clearExisting) {
            if (clearExisting) set(data);
            else add(data);
        }

        @Override
        public void add(@NonNull List<D> data) {
            if (init(data)) return;

            // Example: a list of 3 items plus a 2-item list gives notifyItemRangeInserted(3, 2)
            // after addAll appends the new items to the stored list.
            int prevItemCount = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(prevItemCount, data.size());
        }

        private boolean init(@NonNull List<D> data) {
            if (mAddedToRv) return false;

            mData = data;
            // mData is set before attaching, so the RecyclerView finds a list when it asks for the
            // item count.
            mRv.setAdapter(this);
            mAddedToRv = true;

            return true;
        }

        @Override
        public void clear() {
            // Before attachment there is no list to clear, and an already empty list skips the
            // notify.
            if (!mAddedToRv) return;

            if (!mData.isEmpty()) {
                mData.clear();
                notifyDataSetChanged();
            }
        }
    }
}
