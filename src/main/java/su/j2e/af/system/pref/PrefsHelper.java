/*
 * Writes single typed values into a SharedPreferences store and exposes that store for reads.
 */
package su.j2e.af.system.pref;

import android.content.SharedPreferences;

public interface PrefsHelper {
    void putString(String prefsKey, String val);

    void putInt(String prefsKey, int val);

    void putBoolean(String prefsKey, boolean val);

    void putLong(String prefsKey, long val);

    SharedPreferences get();
}
