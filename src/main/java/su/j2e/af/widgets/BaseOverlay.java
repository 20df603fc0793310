package su.j2e.af.widgets;

/**
 * A view laid over the content that can be shown, hidden and clicked.
 */
public interface BaseOverlay {
    interface OnClickListener {
        void onOverlayClick();
    }

    void addOnClickListener(OnClickListener listener);
    /**
     * The animate flag chooses between an animated change and an instant one.
     */
    void show(boolean animate);
    void hide(boolean animate);
    boolean isShowed();
}
