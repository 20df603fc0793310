/*
 * Defines how dialog fragments report user actions. A dialog casts its context to Host and calls
 * handleDialogEvent with its class and a BaseData subclass. Source describes an object that finds
 * and shows dialogs by tag and registers Consumers for their events.
 */
package su.j2e.af.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import su.j2e.af.base.ContextAware;

public interface DialogEvent {
    interface Source extends ContextAware {
        <T extends DialogFragment> T findDialog(String tag);
        boolean isDialogExist(String tag);
        boolean isDialogVisible(String tag);
        void addDialogEventConsumer(Class<? extends DialogFragment> fr, Consumer consumer);
        void show(DialogFragment dialog, String tag);
        void show(DialogFragment dialog);
    }

    interface Consumer<T> {
        void onDialogEvent(T data);
    }

    interface Host {
        void handleDialogEvent(Class<? extends DialogFragment> dialog, Object data);
    }

    class BaseData {
        public final String srcTag;
        public final Bundle bundle;

        public BaseData(String srcTag, Bundle args) {
            this.srcTag = srcTag;
            bundle = args;
        }
    }
}
