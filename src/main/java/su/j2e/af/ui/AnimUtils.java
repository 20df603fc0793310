/*
 * Helpers that animate single views. Fades use resource animations that are cached after the first
 * load. The reveal is a circular reveal or hide centred in the padded content area, and rotate
 * turns the view around its centre. The fades set visibility before playing, and the reveal and
 * rotate values come from the view's current size, so the view must already be laid out.
 */
package su.j2e.af.ui;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import su.j2e.af.R;

public class AnimUtils {
    /**
     * Loaded once from the first view's context and then shared by every later fade call.
     */
    private static Animation sFadeInAnim, sFadeOutAnim;

    public static void fadeOut(View view) {
        if (sFadeOutAnim == null) {
            sFadeOutAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out);
        }
        view.setVisibility(View.GONE);
        view.startAnimation(sFadeOutAnim);
    }

    public static void fadeIn(View view) {
        if (sFadeInAnim == null) {
            sFadeInAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in);
        }
        view.setVisibility(View.VISIBLE);
        view.startAnimation(sFadeInAnim);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Animator getCenterRevealAnim(View view, boolean show) {
        int[] info = getCenterRevealAnimInfo(view);
        if (show) {
            // Show grows the circle from radius 0 to info[2], and hide shrinks it from info[2] to
            // 0.
            return ViewAnimationUtils.createCircularReveal(view, info[0], info[1], 0, info[2]);
        } else {
            return ViewAnimationUtils.createCircularReveal(view, info[0], info[1], info[2], 0);
        }
    }

    private static int[] getCenterRevealAnimInfo(View v) {
        int[] info = new int[3];
        // get the center for the clipping circle
        info[0] = v.getWidth() / 2;
        int clearViewHeight = (v.getHeight() - v.getPaddingBottom() - v.getPaddingTop());
        info[1] = v.getPaddingTop() + clearViewHeight / 2;
        // Example: width 200, height 100, padding top 10 and bottom 20 give a clear height of 70
        // and a centre of (100, 45). The radius is hypot(100, 35 + 20) = 114, which reaches every
        // corner of the view.
        info[2] = (int) Math.hypot((v.getWidth() / 2), (clearViewHeight / 2) + Math.max(v.getPaddingBottom(), v.getPaddingTop()));

        return info;
    }

    public static void rotate(View view, float toDegrees, long duration) {
        // Pivot values are absolute pixels from the view's left and top edges, so the width and
        // height must already be measured.
        RotateAnimation anim = new RotateAnimation(
                0, toDegrees,
                view.getWidth() / 2, view.getHeight() / 2);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(anim);
    }
}
