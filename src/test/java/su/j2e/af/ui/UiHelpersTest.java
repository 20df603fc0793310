/*
 * Robolectric tests of the UI helpers: fade and rotate animations, an animation listener adapter,
 * a damping interpolator, a text watcher that clamps numbers into a range, and a list adapter
 * helper for RecyclerView. Each test builds its own views in a fresh TestActivity, and
 * RecyclerView checks call idle() before reading children so layout has run.
 */
package su.j2e.af.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import su.j2e.af.TestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static su.j2e.af.TestActivity.idle;

@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {
    /**
     * Samples the view's current animation at its start time and returns the alpha it applies
     * there; the view must already have an animation set.
     */
    private static float alphaAtStart(View view) {
        Transformation transformation = new Transformation();
        view.getAnimation().getTransformation(view.getAnimation().getStartTime(), transformation);
        return transformation.getAlpha();
    }

    @Test
    public void animUtilsAnimateViews() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        View view = new View(activity);
        // Visibility changes at once while the fade still starts from full alpha; fadeIn mirrors
        // this, starting from 0.
        AnimUtils.fadeOut(view);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(1f, alphaAtStart(view), 0f);
        AnimUtils.fadeIn(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.getAnimation() instanceof AlphaAnimation);
        assertEquals(0f, alphaAtStart(view), 0f);

        // The third argument is the duration in milliseconds, as the check on getDuration shows.
        AnimUtils.rotate(view, 90, 300);
        assertTrue(view.getAnimation() instanceof RotateAnimation);
        assertEquals(300, view.getAnimation().getDuration());
        // The view is attached and idle() run before asking for a center reveal.
        activity.setContentView(view);
        idle();
        assertNotNull(AnimUtils.getCenterRevealAnim(view, true));
    }

    @Test
    public void animationAdapterSkipsNullConsumers() {
        List<Animation> ended = new ArrayList<>();
        // Start and repeat consumers are null and are skipped; only the end consumer receives the
        // animation.
        AnimationAdapter adapter = new AnimationAdapter(null, null, ended::add);
        Animation animation = new AlphaAnimation(0, 1);
        adapter.onAnimationStart(animation);
        adapter.onAnimationRepeat(animation);
        adapter.onAnimationEnd(animation);
        assertEquals(Arrays.asList(animation), ended);
    }

    @Test
    public void dampingInterpolatorSwingsAndFades() {
        DampingInterpolator interpolator = new DampingInterpolator(1);
        assertEquals(0f, interpolator.getInterpolation(0), 1e-6);
        // Worked values: at t = 0.25 the result is e^(-0.375) ≈ 0.687, a positive peak; at t =
        // 0.75 it is -e^(-1.125) ≈ -0.325, a smaller negative swing.
        assertEquals(Math.exp(-1.5 * 0.25), interpolator.getInterpolation(0.25f), 1e-6);
        assertEquals(-Math.exp(-1.5 * 0.75), interpolator.getInterpolation(0.75f), 1e-6);
        // With 1 as the second argument the value at 0.25 is e^(-0.25) ≈ 0.779 instead of 0.687.
        assertEquals(Math.exp(-0.25), new DampingInterpolator(1, 1).getInterpolation(0.25f), 1e-6);
    }

    @Test
    public void numberRangeWatcherClampsNumbersOnly() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        EditText editText = new EditText(activity);
        NumberRangeTextWatcher watcher = new NumberRangeTextWatcher(1, 10);
        editText.addTextChangedListener(watcher);
        // Pairs of typed and shown text for the range 1 to 10: 15 drops to 10, 0 rises to 1, and
        // non-numeric text is left alone.
        String[][] cases = {{"5", "5"}, {"15", "10"}, {"0", "1"}, {"abc", "abc"}};
        for (String[] c : cases) {
            editText.setText(c[0]);
            assertEquals(c[1], editText.getText().toString());
        }
        // start, end, typed, shown: a first digit that more digits bring into range stays
        String[][] partials = {{"10", "60", "5", "5"}, {"10", "60", "7", "10"}, {"-60", "-10", "-5", "-5"}};
        for (String[] c : partials) {
            // The same watcher stays attached, so bounds changed through the setters apply to the
            // next setText.
            watcher.setStart(Integer.parseInt(c[0]));
            watcher.setEnd(Integer.parseInt(c[1]));
            editText.setText(c[2]);
            assertEquals(c[3], editText.getText().toString());
        }
    }

    /**
     * Smallest list adapter: each item is a string bound into a TextView.
     */
    static class Adapter extends RvHelper.ListAdapter<String, RvHelper.Vh> {
        Adapter(RecyclerView rv) {
            super(rv);
        }

        @Override
        public RvHelper.Vh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RvHelper.Vh(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(RvHelper.Vh holder, int position) {
            ((TextView) holder.itemView).setText(mData.get(position));
        }
    }

    @Test
    public void rvHelperAttachesAndChangesItems() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        Adapter adapter = new Adapter(rv);
        adapter.clear();
        // Clearing an empty adapter leaves the RecyclerView without one; the first add attaches
        // it.
        assertNull(rv.getAdapter());
        adapter.add(new ArrayList<>(Arrays.asList("a", "b")));
        assertSame(adapter, rv.getAdapter());
        // A later add appends, giving 3 items; add with true replaces the data, leaving only d.
        adapter.add(Arrays.asList("c"));
        assertEquals(3, adapter.getItemCount());
        adapter.add(new ArrayList<>(Arrays.asList("d")), true);
        assertEquals(Arrays.asList("d"), adapter.mData);
        adapter.set(new ArrayList<>(Arrays.asList("e", "f")));
        // idle() lets the RecyclerView lay out both new items before its children are read.
        idle();
        assertEquals(2, rv.getChildCount());
        assertEquals("f", ((TextView) rv.getChildAt(1)).getText().toString());

        List<Integer> positions = new ArrayList<>();
        ((RvHelper.Vh) rv.findViewHolderForAdapterPosition(1)).ifHasPos(positions::add);
        // ifHasPos only calls the consumer for a holder with an adapter position; this detached
        // holder adds nothing, so only position 1 is recorded.
        new RvHelper.Vh(new View(activity)).ifHasPos(positions::add);
        assertEquals(Arrays.asList(1), positions);
        adapter.clear();
        assertEquals(0, adapter.getItemCount());
    }
}
