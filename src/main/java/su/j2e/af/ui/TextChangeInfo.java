/*
 * Immutable record of one text edit: the full text before and after, plus the replaced part and
 * its replacement.
 */
package su.j2e.af.ui;

public class TextChangeInfo {
    public final String oldText, newText, partBefore, partAfter;

    public TextChangeInfo(String oldText, String newText, String partBefore, String partAfter) {
        this.oldText = oldText;
        this.newText = newText;
        this.partBefore = partBefore;
        this.partAfter = partAfter;
    }
}
