/*
 * Adapts Animation.AnimationListener to three Consumer callbacks, passing each start, repeat or
 * end event's animation to its own consumer.
 */
package su.j2e.af.ui;

import android.view.animation.Animation;

import su.j2e.af.function.Consumer;

public class AnimationAdapter implements Animation.AnimationListener {
    /**
     * Any of these may be null to ignore that event.
     */
    private final Consumer<Animation> mOnStart, mOnRepeat, mOnEnd;

    public AnimationAdapter(
            Consumer<Animation> onStart,
            Consumer<Animation> onRepeat,
            Consumer<Animation> onEnd
    ) {
        mOnStart = onStart;
        mOnRepeat = onRepeat;
        mOnEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (mOnStart != null) mOnStart.accept(animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (mOnEnd != null) mOnEnd.accept(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (mOnRepeat != null) mOnRepeat.accept(animation);
    }
}
