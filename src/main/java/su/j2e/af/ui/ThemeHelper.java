package su.j2e.af.ui;

import android.support.annotation.StyleRes;

/**
 * Remembers the theme the user chose and applies it to an activity.
 */
public interface ThemeHelper {
    /**
     * Applies the saved theme; call it before the content view is created.
     */
    ThemeHelper loadTheme();

    /**
     * The saved theme takes effect only in an activity created afterwards, as the tests show.
     */
    void saveTheme(Theme theme);

    /**
     * A style resource together with the name it is saved under.
     */
    class Theme {
        public final String name;
        @StyleRes public final int resId;

        public Theme(String name, @StyleRes int resId) {
            this.name = name;
            this.resId = resId;
        }
    }
}
