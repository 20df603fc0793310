/*
 * Base for an overlay view group found in a root view. It passes its clicks to registered
 * listeners and shows or hides itself, with a circular reveal on Lollipop and later or a fade
 * before that. Subclasses supply the view id and may replace the reveal animator. During a hide
 * reveal the view stays VISIBLE but counts as not showed. mCurrentHideRevealAnim holds that run
 * and ties show, hide and isShowed together.
 */
package su.j2e.af.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import su.j2e.af.ui.AnimUtils;

public abstract class AbsBaseOverlay implements BaseOverlay {
    protected ViewGroup mOverlay;

    protected List<OnClickListener> mListeners = new ArrayList<>();

    /**
     * @param root Parent view
     */
    public AbsBaseOverlay(View root) {
        // getLayoutId runs inside the superclass constructor, before subclass fields are set, so
        // it must not read subclass instance state.
        mOverlay = root.findViewById(getLayoutId());
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners run in order of registration.
                for (OnClickListener listener : mListeners) listener.onOverlayClick();
            }
        });
    }

    protected abstract int getLayoutId();

    @Override
    public void addOnClickListener(OnClickListener listener) {
        mListeners.add(listener);
    }

    /**
     * Non-null only while a hide reveal is running; the end callback clears it.
     */
    private Animator mCurrentHideRevealAnim;
    @Override
    @SuppressLint("NewApi")
    public void show(boolean animate) {
        if (!isShowed()) {
            // Cancelling a running hide reveal makes its listener skip the INVISIBLE step, so the
            // view stays visible for this show.
            if (mCurrentHideRevealAnim != null) mCurrentHideRevealAnim.cancel();
            mOverlay.setVisibility(View.VISIBLE);
            if (animate) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getRevealAnim(true).start();
                } else {
                    AnimUtils.fadeIn(mOverlay);
                }
            }
        }
    }

    protected Animator getRevealAnim(boolean show) {
        return AnimUtils.getCenterRevealAnim(mOverlay, show);
    }

    @Override
    @SuppressLint("NewApi")
    public void hide(boolean animate) {
        if (isShowed()) {
            if (animate) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mCurrentHideRevealAnim = getRevealAnim(false);
                    mCurrentHideRevealAnim.addListener(new AnimatorListenerAdapter() {
                        // Set on cancel because the end callback also runs after a cancel. Without
                        // it, a hide cut short by show would still make the overlay invisible.
                        private boolean mCanceled = false;
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!mCanceled) mOverlay.setVisibility(View.INVISIBLE);
                            // Clearing the field lets isShowed report plain visibility again.
                            mCurrentHideRevealAnim = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mCanceled = true;
                        }
                    });
                    mCurrentHideRevealAnim.start();
                } else {
                    AnimUtils.fadeOut(mOverlay);
                    mOverlay.setVisibility(View.INVISIBLE);
                }
            } else {
                // Without animation the view is hidden at once and no animator is recorded.
                mOverlay.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean isShowed() {
        // A VISIBLE view in the middle of a hide reveal counts as hidden, so hide will not restart
        // it and show may cancel it.
        return mOverlay.getVisibility() == View.VISIBLE && mCurrentHideRevealAnim == null;
    }
}
