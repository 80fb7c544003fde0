/*
 * Lets a message list adapter ask its host for a reload.
 */
package app.messages.callbacks;

public interface MessageAdapterCallback {
    void onRetry();
}
