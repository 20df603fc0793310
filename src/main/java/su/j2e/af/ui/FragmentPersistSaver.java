/*
 * A Provider holds the shared PrefsHelper and fragment event source and hands out one saver per
 * source key. Each saver subscribes to the source in its constructor and collects views through
 * add. On each lifecycle event it walks its map and dispatches on view type to read or write one
 * preference per view. Only views added before VIEW_CREATED is delivered are restored at that
 * point.
 */
package su.j2e.af.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import su.j2e.af.base.FragmentEvent;
import su.j2e.af.system.pref.PrefsHelper;
import su.j2e.afcommon.IntEventConsumer;

/**
 * Stores the values of the registered views in preferences under sourceKey+fieldName, restoring
 * them on FragmentEvent.VIEW_CREATED and saving them on FragmentEvent.DESTROY_VIEW.
 */
public class FragmentPersistSaver implements PersistSaver {
    /**
     * Maps full preference keys to views. Adding the same field name again replaces the earlier
     * view.
     */
    private final Map<String, View> mViewsMap = new HashMap<>();
    private final PrefsHelper mPrefsHelper;
    private final String mSourceKey;

    private FragmentPersistSaver(PrefsHelper prefsHelper, FragmentEvent.Source fragEventSrc, String sourceKey) {
        mPrefsHelper = prefsHelper;
        mSourceKey = sourceKey;
        // Each constructed saver registers its own listener, so every Provider.get call adds one
        // more subscription.
        fragEventSrc.add(new IntEventConsumer() {
            @Override
            public void accept(int event, Object... extData) {
                if (event == FragmentEvent.VIEW_CREATED) {
                    restoreAll();
                } else if (event == FragmentEvent.DESTROY_VIEW) {
                    saveAll();
                }
            }
        });
    }

    @Override
    public PersistSaver add(String fieldName, View view) {
        // Example: source key settings. and field name name give the preference key settings.name.
        mViewsMap.put(mSourceKey + fieldName, view);
        return this;
    }

    private void saveAll() {
        for (String key : mViewsMap.keySet()) {
            View view = mViewsMap.get(key);
            // CompoundButton is tested before TextView because it extends TextView. In the other
            // order a checkbox would be saved as text.
            if (view instanceof RadioGroup) {
                mPrefsHelper.putInt(key, ((RadioGroup) view).getCheckedRadioButtonId());
            } else if (view instanceof CompoundButton) {
                mPrefsHelper.putBoolean(key, ((CompoundButton) view).isChecked());
            } else if (view instanceof TextView) {
                mPrefsHelper.putString(key, ((TextView) view).getText().toString());
            } else {
                throw new UnsupportedOperationException(view.getClass().getName() + " not supported");
            }
        }
    }

    private void restoreAll() {
        for (String key : mViewsMap.keySet()) {
            View view = mViewsMap.get(key);
            if (view instanceof RadioGroup) {
                // A missing key yields -1. findViewById only finds an id carried by the group or a
                // descendant, so a missing or unknown id leaves the selection unchanged.
                int checkedId = mPrefsHelper.get().getInt(key, -1);
                if (view.findViewById(checkedId) != null) {
                    ((RadioGroup) view).check(checkedId);
                }
            } else if (view instanceof CompoundButton) {
                // The contains checks keep the layout's own values when nothing has been saved
                // yet.
                if (mPrefsHelper.get().contains(key)) {
                    ((CompoundButton) view).setChecked(mPrefsHelper.get().getBoolean(key, false));
                }
            } else if (view instanceof TextView) {
                if (mPrefsHelper.get().contains(key)) {
                    ((TextView) view).setText(mPrefsHelper.get().getString(key, ""));
                }
            } else {
                // An unsupported view type here raises IllegalArgumentException, while saveAll
                // raises UnsupportedOperationException.
                throw new IllegalArgumentException(view.getClass().getName() + " not supported");
            }
        }
    }

    public static class Provider implements PersistSaver.Provider {
        private final PrefsHelper mPrefsHelper;
        private final FragmentEvent.Source mEventSrc;

        public Provider(PrefsHelper prefsHelper, FragmentEvent.Source eventSrc) {
            mPrefsHelper = prefsHelper;
            mEventSrc = eventSrc;
        }

        @Override
        public PersistSaver get(String sourceKey) {
            return new FragmentPersistSaver(mPrefsHelper, mEventSrc, sourceKey);
        }
    }
}
