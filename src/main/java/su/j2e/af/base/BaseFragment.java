package su.j2e.af.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.HashSet;
import java.util.Set;

import su.j2e.afcommon.IntEventConsumer;

/**
 * Fragment that tells its event consumers when its views are ready and before they go.
 */
public class BaseFragment extends Fragment implements FragmentEvent.Source {
    /**
     * This is a set, so a consumer added twice still hears each event once.
     */
    private final Set<IntEventConsumer> mEventConsumers = new HashSet<>();

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Comes after onCreateView, onViewCreated and onActivityCreated, where subclasses register.
        acceptAll(FragmentEvent.VIEW_CREATED);
    }

    @Override
    public void onDestroyView() {
        // Consumers run before super, while the views still exist.
        acceptAll(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    private void acceptAll(int event) {
        for (IntEventConsumer consumer : mEventConsumers) consumer.accept(event);
    }

    @Override
    public boolean add(IntEventConsumer consumer) {
        return mEventConsumers.add(consumer);
    }
}
