/*
 * Stores a chosen theme's name in default preferences. loadTheme later applies the theme from the
 * array with that name. saveTheme leaves the running activity unchanged, and Android needs
 * loadTheme to run before the activity inflates its views.
 */
package su.j2e.af.ui;

import android.app.Activity;
import android.support.annotation.Nullable;

import su.j2e.af.system.pref.PrefsHelper;
import su.j2e.af.system.pref.PrefsHelperImp;

public class ThemeHelperImp implements ThemeHelper {
    /**
     * Prefixed with the class name to keep the key apart from other default preference entries.
     */
    private static final String KEY_PREF_THEME = ThemeHelperImp.class.getName() + ".theme";

    private Activity mActivity;
    private ThemeHelper.Theme[] mThemes;
    private PrefsHelper mPrefsHelper;

    public ThemeHelperImp(Activity activity, Theme[] themes) {
        mActivity = activity;
        mThemes = themes;
        mPrefsHelper = new PrefsHelperImp(mActivity);
    }

    @Override
    public ThemeHelper loadTheme() {
        Theme savedTheme = findTheme(mPrefsHelper.get().getString(KEY_PREF_THEME, ""));
        // If no theme in the array has the saved name, the activity keeps its current theme.
        if (savedTheme != null) {
            mActivity.setTheme(savedTheme.resId);
        }
        return this;
    }

    private ThemeHelper.Theme findTheme(@Nullable String name) {
        for (ThemeHelper.Theme theme : mThemes) {
            // If two themes share a name, the earlier one in the array is used.
            if (theme.name.equals(name)) {
                return theme;
            }
        }
        return null;
    }

    @Override
    public void saveTheme(Theme theme) {
        mPrefsHelper.putString(KEY_PREF_THEME, theme.name);
    }
}
