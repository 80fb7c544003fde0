package app.ui.listeners;

/**
 * The interface Action callback.
 */
public interface ActionCallback {
    /**
     * On action confirmed.
     */
    void onActionConfirmed();
}
