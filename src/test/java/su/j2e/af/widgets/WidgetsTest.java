/*
 * Robolectric tests of widget helpers: layouts that tint their background, checkbox and edit text
 * wrappers that send events to added consumers, a text input finder, a floating action button
 * wrapper with show and hide animations, and a base overlay. runAnimations advances the main
 * looper clock one second so animations and work due within that second finish. drawnTint reads
 * the tint a background was really drawn with from the canvas shadow.
 */
package su.j2e.af.widgets;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.TintableBackgroundView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import su.j2e.af.R;
import su.j2e.af.TestActivity;
import su.j2e.af.ui.AfEditText;
import su.j2e.af.ui.TextChangeInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static su.j2e.af.TestActivity.idle;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private static void runAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Gives the background a 1x1 size, draws it on a 1x1 bitmap canvas and returns the color
     * filter of the paint behind the first rect the canvas shadow recorded.
     */
    private static BlendModeColorFilter drawnTint(View view) {
        view.getBackground().setBounds(0, 0, 1, 1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        view.getBackground().draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        return (BlendModeColorFilter) shadow.getDrawnRect(0).paint.getColorFilter();
    }

    @Test
    public void tintableLayoutsTintTheirBackground() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        // White background with a red tint in src_atop mode, shared by all three layouts.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "#ffffff")
                .addAttribute(R.attr.backgroundTint, "#ff0000")
                .addAttribute(R.attr.backgroundTintMode, "src_atop").build();
        for (ViewGroup layout : new ViewGroup[] {new TintableFrameLayout(activity, attrs),
                new TintableLinearLayout(activity, attrs), new TintableRelativeLayout(activity, attrs)}) {
            TintableBackgroundView tintable = (TintableBackgroundView) layout;
            BlendModeColorFilter tint = drawnTint(layout);
            assertEquals(Color.RED, tint.getColor());
            // The PorterDuff mode from the attribute shows up as the matching BlendMode in the
            // drawn filter.
            assertEquals(BlendMode.SRC_ATOP, tint.getMode());
            assertEquals(PorterDuff.Mode.SRC_ATOP, tintable.getSupportBackgroundTintMode());

            // Tint list and mode set in code replace the attribute values and show in the next
            // draw.
            tintable.setSupportBackgroundTintList(ColorStateList.valueOf(Color.BLUE));
            tintable.setSupportBackgroundTintMode(PorterDuff.Mode.SCREEN);
            tint = drawnTint(layout);
            assertEquals(Color.BLUE, tint.getColor());
            assertEquals(BlendMode.SCREEN, tint.getMode());
            assertEquals(Color.BLUE, tintable.getSupportBackgroundTintList().getDefaultColor());
            assertEquals(PorterDuff.Mode.SCREEN, tintable.getSupportBackgroundTintMode());
        }
    }

    @Test
    public void checkBoxSrcSendsClicksOnly() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        CheckBoxSrc src = new CheckBoxSrc(new CheckBox(activity));
        List<Boolean> events = new ArrayList<>();
        src.getCheckSrc().add(events::add);
        // The click checks the box and sends true; setCheckedNoEvent and setChecked with events
        // turned off change the box without sending, so only one event is recorded.
        src.getCheckBox().performClick();
        src.setCheckedNoEvent(false);
        assertFalse(src.getCheckBox().isChecked());
        src.setCheckEventEnabled(false);
        src.setChecked(true);
        assertTrue(src.getCheckBox().isChecked());
        assertEquals(Arrays.asList(true), events);
    }

    @Test
    public void editTextSrcSendsChangesFocusAndEdits() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        AfEditText editText = new AfEditText(activity, null);
        FrameLayout root = new FrameLayout(activity);
        // A plain EditText is added first, so the AfEditText is not the only focusable view in the
        // root.
        root.addView(new EditText(activity));
        root.addView(editText);
        activity.setContentView(root);
        EditTextSrc src = new EditTextSrc(editText);
        List<TextChangeInfo> changes = new ArrayList<>();
        List<Boolean> focus = new ArrayList<>();
        List<String> edits = new ArrayList<>();
        src.getTextSrc().add(changes::add);
        src.getFocusSrc().add(focus::add);
        src.getEditSrc().add(edits::add);

        // Replacing chars 1 to 3 of abcd, bc, with XYZ gives aXYZd; across these four edits only
        // two text changes are sent, and the second carries both texts and both replaced parts.
        src.setText("abcd");
        src.getText().replace(1, 3, "XYZ");
        src.replaceAll("aXYZd");
        src.replaceAllNoEvent("quiet");
        assertEquals(2, changes.size());
        TextChangeInfo info = changes.get(1);
        assertEquals("abcd", info.oldText);
        assertEquals("aXYZd", info.newText);
        assertEquals("bc", info.partBefore);
        assertEquals("XYZ", info.partAfter);

        editText.requestFocus();
        // The done action does not clear focus at once; focus is lost only after the looper runs.
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(editText.hasFocus());
        runAnimations();
        assertFalse(editText.hasFocus());
        editText.requestFocus();
        // A back key handled before the IME likewise clears focus once the looper runs.
        editText.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runAnimations();
        assertFalse(editText.hasFocus());
        // Focus events follow each gain and loss; each finished edit, by done and by back, sends
        // the current text, which is quiet from the silent replace.
        assertEquals(Arrays.asList(true, false, true, false), focus);
        assertEquals(Arrays.asList("quiet", "quiet"), edits);
    }

    @Test
    public void baseTextInClearsAndTellsListeners() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        EditText editText = new EditText(activity);
        editText.setId(1);
        FrameLayout root = new FrameLayout(activity);
        root.addView(editText);
        List<String> cleared = new ArrayList<>();
        // Finds the EditText by id 1 in root; clear empties it and passes the text it held to the
        // listener.
        BaseTextInImp in = new BaseTextInImp(root, 1, cleared::add);
        in.setText("ab");
        in.addText("c");
        assertEquals("abc", in.getText());
        in.clear();
        assertEquals("", editText.getText().toString());
        assertEquals(Arrays.asList("abc"), cleared);
    }

    @Test
    public void fabImpActsOnChangesAndUtilAnimates() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        FrameLayout root = new FrameLayout(activity);
        FloatingActionButton fab = new FloatingActionButton(activity);
        FloatingActionButton otherFab = new FloatingActionButton(activity);
        fab.setId(1);
        root.addView(fab);
        root.addView(otherFab);
        activity.setContentView(root);
        idle();
        List<String> calls = new ArrayList<>();
        // Finds the fab by id 1 in root and wires its click and long click to the two actions.
        FabImp fabImp = new FabImp(root, 1, () -> calls.add("click"), () -> calls.add("long"));
        fab.performClick();
        assertTrue(fab.performLongClick());
        assertEquals(Arrays.asList("click", "long"), calls);

        fab.setVisibility(View.GONE);
        // Before setVisible(true), show() leaves the gone fab gone; afterwards hide twice then
        // show ends visible once animations finish.
        fabImp.show();
        assertEquals(View.GONE, fab.getVisibility());
        fabImp.setVisible(true);
        fabImp.hide();
        fabImp.hide();
        fabImp.show();
        runAnimations();
        assertEquals(View.VISIBLE, fab.getVisibility());

        otherFab.setVisibility(View.GONE);
        // Hides the first fab and shows the second.
        Fab.Util.switchVisible(fab, otherFab);
        runAnimations();
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals(View.VISIBLE, otherFab.getVisibility());
        Fab.Util.hideAll(otherFab);
        runAnimations();
        assertEquals(View.GONE, otherFab.getVisibility());

        // Added without a layout pass; show starts it at scale 0 and grows it to 1 over the
        // animation.
        FloatingActionButton notLaidOut = new FloatingActionButton(activity);
        root.addView(notLaidOut);
        Fab.Util.show(notLaidOut);
        assertEquals(0f, notLaidOut.getScaleX(), 0f);
        runAnimations();
        assertEquals(1f, notLaidOut.getScaleX(), 0f);
    }

    /**
     * Overlay whose layout id is 7, the id given to the layer view in the overlay test.
     */
    static class Overlay extends AbsBaseOverlay {
        Overlay(View root) {
            super(root);
        }

        @Override
        protected int getLayoutId() {
            return 7;
        }
    }

    @Test
    public void overlayShowsHidesAndCancelsHide() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        FrameLayout root = new FrameLayout(activity);
        FrameLayout layer = new FrameLayout(activity);
        layer.setId(7);
        layer.setVisibility(View.INVISIBLE);
        // Starts invisible and is laid out at 100x100 by idle() before the overlay is built.
        root.addView(layer, 100, 100);
        activity.setContentView(root);
        idle();
        Overlay overlay = new Overlay(root);
        List<String> clicks = new ArrayList<>();
        overlay.addOnClickListener(() -> clicks.add("click"));

        // Without animation show and hide take effect at once, and clicks on the layer reach added
        // listeners.
        overlay.show(false);
        assertTrue(overlay.isShowed());
        layer.performClick();
        assertEquals(Arrays.asList("click"), clicks);
        overlay.hide(false);
        assertEquals(View.INVISIBLE, layer.getVisibility());

        overlay.show(true);
        assertTrue(overlay.isShowed());
        // An animated hide marks the overlay hidden at once while the layer stays visible until
        // the animation ends.
        overlay.hide(true);
        assertFalse(overlay.isShowed());
        assertEquals(View.VISIBLE, layer.getVisibility());
        // Showing again before the hide finishes cancels it, so the layer is still visible after
        // animations run.
        overlay.show(true);
        assertTrue(overlay.isShowed());
        runAnimations();
        assertEquals(View.VISIBLE, layer.getVisibility());

        // A hide left to finish ends with the layer invisible.
        overlay.hide(true);
        runAnimations();
        assertEquals(View.INVISIBLE, layer.getVisibility());
        assertFalse(overlay.isShowed());
    }
}
