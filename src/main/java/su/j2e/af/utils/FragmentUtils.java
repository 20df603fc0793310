package su.j2e.af.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentUtils {
    /**
     * Sets the arguments and returns the same fragment, so calls can be chained.
     */
    public static <T extends Fragment> T addArgs(T fragment, Bundle args) {
        // This replaces any arguments set before. Set them before the fragment is added.
        fragment.setArguments(args);
        return fragment;
    }
}
