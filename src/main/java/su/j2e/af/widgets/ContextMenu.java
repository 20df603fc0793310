/*
 * Base for a menu shown as a choose dialog through a dialog event source. The constructor
 * subscribes to choose results and passes only those whose source tag equals getEventTag to
 * onMenuClick. show builds the dialog with that same tag, so each subclass needs a tag that
 * differs from other menus on the same source.
 */
package su.j2e.af.widgets;

import android.content.Context;
import android.os.Bundle;

import su.j2e.af.dialog.DChoose;
import su.j2e.af.dialog.DialogEvent;

public abstract class ContextMenu {

    public static String[] initStrings(int[] resArr, Context context) {
        // Resolves each string resource id in order; an empty array gives an empty array.
        String[] stringsArr = new String[resArr.length];
        for (int i = 0; i < stringsArr.length; i++) {
            stringsArr[i] = context.getString(resArr[i]);
        }
        return stringsArr;
    }

    protected DialogEvent.Source mDialogEventSrc;

    protected ContextMenu(DialogEvent.Source dialogEventSrc) {
        mDialogEventSrc = dialogEventSrc;
        mDialogEventSrc.addDialogEventConsumer(DChoose.class, new DialogEvent.Consumer<DChoose.Data>() {
            @Override
            public void onDialogEvent(DChoose.Data data) {
                // getEventTag is called on each event and must not return null, since equals is
                // called on it.
                if (getEventTag().equals(data.srcTag)) onMenuClick(data);
            }
        });
    }

    public void show(Object... data) {
        // All four hooks receive the same varargs array, which is empty rather than null when show
        // is called with no arguments.
        mDialogEventSrc.show(
                new DChoose.Builder(mDialogEventSrc.context())
                        .setItems(getMenuItems(data))
                        .setBundle(getBundle(data))
                        .setTitle(getTitle(data))
                        .setSrcTag(getEventTag())
                        .build());
    }

    protected abstract String getTitle(Object[] data);

    protected abstract String getEventTag();

    protected abstract String[] getMenuItems(Object[] data);

    protected abstract Bundle getBundle(Object[] data);

    protected abstract void onMenuClick(DChoose.Data data);
}
