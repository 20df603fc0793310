/*
 * Stores a background tint list and tint mode for a ViewGroup. Each time either is set, directly
 * or from XML attributes, both are applied to the view's current background. The getters return
 * the stored values, not ones read back from the drawable.
 */
package su.j2e.af.widgets;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;

import su.j2e.af.R;

/**
 * Keeps the background tint of a ViewGroup and applies it to the view's background drawable.
 */
public class ViewGroupTintHelper {
    private final ViewGroup mView;
    private ColorStateList mTintList;
    private PorterDuff.Mode mTintMode;

    public ViewGroupTintHelper(ViewGroup view) {
        mView = view;
    }

    /**
     * Reads af:backgroundTint and af:backgroundTintMode and applies them.
     */
    public void applyTintFromAttrs(AttributeSet attrs) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, R.styleable.ViewGroupTintHelper);
        // Gives null when the attribute is absent, and setTintList with null removes any tint.
        mTintList = a.getColorStateList(R.styleable.ViewGroupTintHelper_backgroundTint);
        // The values of appcompat's backgroundTintMode enum are the ordinals of PorterDuff.Mode.
        int mode = a.getInt(R.styleable.ViewGroupTintHelper_backgroundTintMode, -1);
        // A negative value means the attribute was absent, so the mode keeps its previous value
        // (null the first time).
        if (mode >= 0) mTintMode = PorterDuff.Mode.values()[mode];
        a.recycle();
        applyTint();
    }

    public void setSupportBackgroundTintList(@Nullable ColorStateList tint) {
        mTintList = tint;
        applyTint();
    }

    @Nullable
    public ColorStateList getSupportBackgroundTintList() {
        return mTintList;
    }

    public void setSupportBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
        mTintMode = tintMode;
        applyTint();
    }

    @Nullable
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return mTintMode;
    }

    private void applyTint() {
        Drawable background = mView.getBackground();
        // Without a background nothing is applied yet. The stored values are used on the next call
        // that reaches here.
        if (background == null) return;
        // mutate gives this view its own drawable state, so tinting does not spread to other views
        // sharing the same drawable.
        background = DrawableCompat.wrap(background).mutate();
        DrawableCompat.setTintList(background, mTintList);
        // A null mode leaves the drawable's existing mode in place.
        if (mTintMode != null) DrawableCompat.setTintMode(background, mTintMode);
        // The wrapped drawable can be a different object from the original, so it has to be set
        // back on the view.
        ViewCompat.setBackground(mView, background);
    }
}
