package su.j2e.af;

import android.os.Bundle;

import su.j2e.af.base.BaseActivity;

/**
 * An app's activity: a BaseActivity with an AppCompat theme.
 */
public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }
}
