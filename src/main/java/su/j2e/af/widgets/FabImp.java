/*
 * Adapts a FloatingActionButton found by id to the Fab contract, registering itself as the view's
 * click and long-click handler and forwarding to optional listeners. mVisible tracks the last
 * requested state and starts true. show and hide call the button's animated methods only when that
 * state changes, while setVisible sets visibility directly with no animation.
 */
package su.j2e.af.widgets;

import android.support.annotation.IdRes;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

public class FabImp implements Fab, View.OnClickListener, View.OnLongClickListener {
    protected final FloatingActionButton mFab;
    protected OnClickListener mClickListener;
    protected OnLongClickListener mLongClickListener;
    private boolean mVisible = true;

    public FabImp(View root, @IdRes int fabId,
                  OnClickListener onClickListener, OnLongClickListener onLongClickListener) {
        this(root, fabId);
        // Listeners are set after the lookup and either may be null.
        mClickListener = onClickListener;
        mLongClickListener = onLongClickListener;
    }

    public FabImp(View root, @IdRes int fabId) {
        mFab = root.findViewById(fabId);
        mFab.setOnClickListener(this);
        mFab.setOnLongClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (mClickListener != null) mClickListener.onFabClick();
    }

    @Override
    public boolean onLongClick(View v) {
        // Without a long-click listener the event is not consumed and false is returned.
        return mLongClickListener != null && mLongClickListener.onFabLongClick();
    }

    @Override
    public View getView() {
        return mFab;
    }

    @Override
    public void show() {
        // Because mVisible starts true, show does nothing until hide or setVisible(false) has run,
        // even if the button starts hidden in the layout.
        if (!mVisible) {
            mFab.show();
            mVisible = true;
        }
    }

    @Override
    public void hide() {
        if (mVisible) {
            mFab.hide();
            mVisible = false;
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the button frees its layout space; the flag is updated
        // even if nothing changed.
        mFab.setVisibility(visible ? View.VISIBLE : View.GONE);
        mVisible = visible;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        mLongClickListener = listener;
    }
}
