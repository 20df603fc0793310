/*
 * Wraps the app's default SharedPreferences. Each put method opens its own editor, writes one
 * value and finishes the write at once, so every call is a separate write.
 */
package su.j2e.af.system.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

public class PrefsHelperImp implements PrefsHelper {
    private SharedPreferences mPrefs;

    public PrefsHelperImp(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void putString(String key, String value) {
        apply(editor().putString(key, value));
    }

    @Override
    public void putInt(String key, int value) {
        apply(editor().putInt(key, value));
    }

    @Override
    public void putBoolean(String key, boolean value) {
        apply(editor().putBoolean(key, value));
    }

    @Override
    public void putLong(String key, long val) {
        apply(editor().putLong(key, val));
    }

    @Override
    public SharedPreferences get() {
        return mPrefs;
    }

    /**
     * Each call returns a fresh editor, so values from different put calls are not batched
     * together.
     */
    private SharedPreferences.Editor editor() {
        return mPrefs.edit();
    }

    private void apply(SharedPreferences.Editor editor) {
        // From Gingerbread on, apply updates memory at once and saves to disk in the background.
        // Older releases lack apply, so commit writes synchronously there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
