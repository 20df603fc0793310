package su.j2e.af;

import android.os.Bundle;
import android.os.Looper;

import su.j2e.af.base.BaseActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * An app's activity: a BaseActivity with an AppCompat theme.
 */
public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, because AppCompat views need an AppCompat
        // theme.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs what is posted to the main looper, as the app's main thread would.
     */
    public static void idle() {
        // DialogFragment.show commits its transaction later, so tests call this before looking a
        // dialog up.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
