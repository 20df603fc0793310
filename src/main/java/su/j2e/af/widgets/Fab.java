/*
 * Contract for a floating action button, plus static helpers that show, hide and swap support
 * FloatingActionButtons. The helpers use the button's own animated show and hide, except when the
 * button has not been laid out yet.
 */
package su.j2e.af.widgets;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;

public interface Fab {
    interface OnClickListener {
        void onFabClick();
    }

    interface OnLongClickListener {
        boolean onFabLongClick();
    }

    View getView();
    void show();
    void hide();
    void setVisible(boolean visible);
    void setOnClickListener(OnClickListener listener);
    void setOnLongClickListener(OnLongClickListener listener);

    class Util {
        @SuppressLint("NewApi")
        public static void show(final FloatingActionButton fab) {
            // Before layout, the button is made visible at zero scale and alpha, then animated to
            // full size over 200 ms with a decelerating interpolator. The version check covers the
            // property and animate calls used in this branch.
            if (!ViewCompat.isLaidOut(fab) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Stops any running property animation before the values are reset.
                fab.animate().cancel();
                fab.setScaleX(0);
                fab.setScaleY(0);
                fab.setAlpha(0);
                fab.setVisibility(View.VISIBLE);
                fab.animate().setDuration(200).scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
                        .setInterpolator(new LinearOutSlowInInterpolator());
            }
            else {
                fab.show();
            }
        }

        public static void hideAll(FloatingActionButton... fabs) {
            for (FloatingActionButton fab : fabs) fab.hide();
        }

        public static void switchVisible(FloatingActionButton fromFab, final FloatingActionButton toFab) {
            // isShown also needs every ancestor to be visible. If fromFab is shown, toFab appears
            // only after fromFab reports hidden, so the two do not animate together. Otherwise
            // toFab appears at once.
            if (fromFab.isShown()) {
                fromFab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        Util.show(toFab);
                    }
                });
            } else {
                Util.show(toFab);
            }
        }
    }
}
