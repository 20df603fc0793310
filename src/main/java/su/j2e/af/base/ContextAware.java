/*
 * Gives access to a Context; BaseActivity returns itself.
 */
package su.j2e.af.base;

import android.content.Context;

public interface ContextAware {
    Context context();
}
