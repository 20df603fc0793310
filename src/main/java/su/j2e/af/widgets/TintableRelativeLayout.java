/*
 * RelativeLayout that gains background tint support by handing each TintableBackgroundView call to
 * a helper tied to this view. The constructor passes the inflation attributes to that helper, as
 * the XML example above shows with the af namespace.
 */
package su.j2e.af.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.support.v4.view.TintableBackgroundView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * <b>Usage example:<b/>
 * <code>
 *   <su.j2e.af.widgets.TintableRelativeLayout
 *     android:id="@+id/XXX"
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *
 *     af:backgroundTintMode="src_atop"
 *     af:backgroundTint="@color/XXX_bg_tint"
 *     android:textColor="@color/XXX_text"
 *     />
 * </code>
 */
public class TintableRelativeLayout extends RelativeLayout implements TintableBackgroundView {
    /**
     * Assigned once in the constructor; all tint calls go through it.
     */
    private ViewGroupTintHelper mTintHelper;

    /**
     * Only this AttributeSet constructor exists, so the layout is built by XML inflation.
     */
    public TintableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The helper is made after super so the view passed to it is constructed, and the tint
        // attributes are applied to it immediately.
        mTintHelper = new ViewGroupTintHelper(this);
        mTintHelper.applyTintFromAttrs(attrs);
    }

    @Override
    public void setSupportBackgroundTintList(@Nullable ColorStateList tint) {
        // The tint list and mode are stored and returned by the helper; this class keeps no copy.
        mTintHelper.setSupportBackgroundTintList(tint);
    }

    @Nullable
    @Override
    public ColorStateList getSupportBackgroundTintList() {
        return mTintHelper.getSupportBackgroundTintList();
    }

    @Override
    public void setSupportBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
        mTintHelper.setSupportBackgroundTintMode(tintMode);
    }

    @Nullable
    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return mTintHelper.getSupportBackgroundTintMode();
    }
}
