package app.config;

/**
 * Stateless singleton posted by loadConsents; it runs on the main thread.
 */
final class ConsentLoadTask implements Runnable {
	public static final ConsentLoadTask INSTANCE = new ConsentLoadTask();

	@Override
	public final void run() {
		ServiceLocator.Companion.getConsentManager().loadConsents();
	}
}
