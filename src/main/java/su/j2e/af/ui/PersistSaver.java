/*
 * Registers views under field names for persistence, with one saver per source key from a
 * Provider.
 */
package su.j2e.af.ui;

import android.view.View;

public interface PersistSaver {
    PersistSaver add(String key, View view);

    interface Provider {
        PersistSaver get(String sourceKey);
    }
}
