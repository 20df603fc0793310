/*
 * Checks RemoveAdIabCallback against a fake Iab that answers synchronously. start builds a fresh
 * activity and toolbar, wires a callback for the sku "noad" with an ad loader that counts its
 * calls, and at once replays the owned-items answer. The checks cover: whether a remove-ad item is
 * added to the toolbar menu and whether an ad loads; the small-screen case, where the item appears
 * only in multi-window mode; and the restart that follows a change in owned items or a consume.
 * They also cover the responses to failed, refused and successful purchases.
 */
package su.j2e.af.iab;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import su.j2e.af.R;
import su.j2e.af.TestActivity;
import su.j2e.af.dialog.DInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static su.j2e.af.TestActivity.idle;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdIabCallbackTest {
    /**
     * requestOwnedItems and requestConsume call the callback at once, consume always reporting
     * success. requestPurchase only records the sku.
     */
    static class TestIab implements Iab {
        Callback mCallback;
        List<String> mOwned = new ArrayList<>();
        boolean mChanged;
        final List<String> mPurchases = new ArrayList<>();

        @Override
        public void setCallback(Callback callback) {
            mCallback = callback;
        }

        @Override
        public void requestPurchase(String sku) {
            mPurchases.add(sku);
        }

        @Override
        public void requestConsume(String sku) {
            mCallback.onConsumeResponse(true, sku);
        }

        @Override
        public void requestOwnedItems() {
            mCallback.onReceiveOwnedItems(this, mOwned, mChanged);
        }
    }

    TestActivity mActivity;
    Toolbar mToolbar;
    /**
     * Shared across start calls within one check, so each start replaces mCallback while mAdLoads
     * keeps counting.
     */
    TestIab mIab = new TestIab();
    int mAdLoads;

    private void start(String... owned) {
        mActivity = Robolectric.setupActivity(TestActivity.class);
        mToolbar = new Toolbar(mActivity);
        mIab.setCallback(new RemoveAdIabCallback(mActivity, "noad", () -> mAdLoads++, mToolbar));
        mIab.mOwned = Arrays.asList(owned);
        // The callback runs inside this call, so its menu and ad effects are visible as soon as
        // start returns.
        mIab.requestOwnedItems();
    }

    @Test
    public void notOwnedAddsRemoveAdItemAndLoadsAd() {
        start("other");
        assertEquals(1, mToolbar.getMenu().size());
        assertEquals(mActivity.getString(R.string.c_remove_ad), mToolbar.getMenu().getItem(0).getTitle());
        // Invoking item id 0 must request a purchase of "noad".
        mToolbar.getMenu().performIdentifierAction(0, 0);
        assertEquals(Arrays.asList("noad"), mIab.mPurchases);
        assertEquals(1, mAdLoads);

        // Once "noad" is owned the new toolbar gets no item, and the count stays 1, so no further
        // ad load happened.
        start("other", "noad");
        assertEquals(0, mToolbar.getMenu().size());
        assertEquals(1, mAdLoads);
    }

    @Test
    @Config(qualifiers = "small")
    public void smallScreenGetsItemOnlyInMultiWindowAndNoAd() {
        start();
        assertEquals(0, mToolbar.getMenu().size());
        shadowOf(mActivity).setInMultiWindowMode(true);
        // The same empty ownership replayed in multi-window mode now adds the item. Neither answer
        // loads an ad.
        mIab.requestOwnedItems();
        assertEquals(1, mToolbar.getMenu().size());
        assertEquals(0, mAdLoads);
    }

    @Test
    public void changesAndConsumeRestart() {
        // A changed ownership answer restarts the activity: it is finishing and has started its
        // own Intent again.
        mIab.mChanged = true;
        start();
        assertEquals(0, mToolbar.getMenu().size());
        assertTrue(mActivity.isFinishing());
        assertNotNull(shadowOf(mActivity).getNextStartedActivity());

        mIab.mChanged = false;
        start();
        // Consuming "noad" causes the same restart.
        mIab.requestConsume("noad");
        assertTrue(mActivity.isFinishing());
        assertNotNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void purchaseResponses() {
        start();
        mIab.mCallback.onCantStartPurchase();
        idle();
        // The info dialog is the only fragment. The idle above ran its show transaction.
        DInfo info = (DInfo) mActivity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(mActivity.getString(R.string.c_billing_is_not_supported_on_your_device),
                ((TextView) info.getDialog().findViewById(android.R.id.message)).getText().toString());

        mIab.mCallback.onPurchaseResponse(false, "noad");
        // A failed purchase leaves the activity running; a successful one finishes it with the
        // thank-you toast.
        assertFalse(mActivity.isFinishing());
        mIab.mCallback.onPurchaseResponse(true, "noad");
        assertTrue(mActivity.isFinishing());
        assertEquals(mActivity.getString(R.string.c_thanks_for_purchase), ShadowToast.getTextOfLatestToast());
    }
}
