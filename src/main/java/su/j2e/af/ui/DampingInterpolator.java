/*
 * Interpolator giving the decaying sine exp(-k*v)*sin(2π*tPerAnim*v), which swings around 0 rather
 * than moving from 0 to 1.
 */
package su.j2e.af.ui;

import android.view.animation.Interpolator;

public class DampingInterpolator implements Interpolator {
    private static final double DEF_FADE_OUT_K = 1.5;

    private final double mW, mFadeOutK;

    public DampingInterpolator(double tPerAnim) {
        this(tPerAnim, DEF_FADE_OUT_K);
    }

    public DampingInterpolator(double tPerAnim, double fadeOutK) {
        mFadeOutK = fadeOutK;
        // Example: with tPerAnim 2 and k 1.5, v 0.125 gives sin(π/2)*exp(-0.1875) ≈ 0.83.
        mW = 2 * Math.PI * tPerAnim;
    }

    @Override
    public float getInterpolation(float v) {
        return (float) (Math.exp(-mFadeOutK * v) * Math.sin(mW * v));
    }
}
