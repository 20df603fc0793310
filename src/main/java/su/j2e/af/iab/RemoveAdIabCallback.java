/*
 * Handles billing results for one remove-ad product on behalf of a BaseActivity. When the owned
 * list is unchanged, it may add a purchase item to the toolbar and load ads, depending on the
 * screen. A changed owned list or any consume response calls restart on the activity. A completed
 * purchase finishes it with congratulations.
 */
package su.j2e.af.iab;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.List;

import su.j2e.af.R;
import su.j2e.af.base.BaseActivity;

/**
 * Колбек, который, если отключение рекламы не куплено, добавляет в тулбар кнопку
 * покупки отключения рекламы и загружает рекламу.
 */
public class RemoveAdIabCallback implements Iab.Callback
{
    @NonNull private final BaseActivity mActivity;
    @NonNull private final String mRemoveAdId;
    @NonNull private final Runnable mLoadAdFunc;
    @Nullable private final Toolbar mToolbar;

    @SuppressWarnings("unused")
    public RemoveAdIabCallback(
            @NonNull BaseActivity activity,
            @NonNull String removeAdId,
            @NonNull Runnable loadAdFunc,
            @Nullable Toolbar toolbar
    ){
        mActivity = activity;
        mRemoveAdId = removeAdId;
        mToolbar = toolbar;
        mLoadAdFunc = loadAdFunc;
    }

    @Override
    public void onReceiveOwnedItems(final Iab iab, List<String> ownedSkus, boolean changed)
    {
        if (changed)
        {
            mActivity.restart(); // если данные изменились, то перезагружаем приложение
        }
        else
        {
            // A small screen in multi-window mode passes this check and gets the menu item, but
            // the later screen check still skips loading ads; a small screen outside multi-window
            // mode gets neither.
            if (!mActivity.isSmallScreen() || mActivity.isMultiWindow())
            {
                if (!ownedSkus.contains(mRemoveAdId))
                {
                    // With no toolbar, no purchase item is added, but ads can still load.
                    if (mToolbar != null)
                        mToolbar.getMenu().add(R.string.c_remove_ad).setOnMenuItemClickListener(
                            new MenuItem.OnMenuItemClickListener()
                            {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem)
                                {
                                    // Uses the Iab object passed to this call, so the purchase
                                    // request goes through the same billing object that reported
                                    // the owned items.
                                    iab.requestPurchase(mRemoveAdId);
                                    return true;
                                }
                            });
                    if (!mActivity.isSmallScreen()) mLoadAdFunc.run();
                }
            }
        }
    }

    @Override
    public void onCantStartPurchase()
    {
        mActivity.showInfoDialog(R.string.c_billing_is_not_supported_on_your_device);
    }

    @Override
    public void onPurchaseResponse(boolean complete, String sku)
    {
        // An incomplete purchase leaves the activity as it is.
        if (complete) mActivity.finishWithPurchaseCongratulations();
    }

    @Override
    public void onConsumeResponse(boolean complete, String sku)
    {
        // Restarts even when complete is false, because complete is never checked.
        mActivity.restart();
    }
}
