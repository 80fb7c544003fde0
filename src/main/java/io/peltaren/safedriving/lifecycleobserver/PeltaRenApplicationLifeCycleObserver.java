package io.peltaren.safedriving.lifecycleobserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered on the process lifecycle by the application: logs when the app comes to the
 * foreground and when it goes to the background.
 */
public class PeltaRenApplicationLifeCycleObserver implements LifecycleEventObserver {

    private static final Logger logger = LoggerFactory.getLogger(PeltaRenApplicationLifeCycleObserver.class);

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            logger.debug("The app came to the foreground");
        } else if (event == Lifecycle.Event.ON_STOP) {
            logger.debug("The app went to the background");
        }
    }
}
