package io.peltaren.sdk.android.listener;

/**
 * Used to represent some generic action to perform.
 */
public interface Action {

    /**
     * Called when a simple action should be executed.
     */
    void execute();
}
