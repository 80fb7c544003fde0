package app.config;

/**
 * Stateless singleton posted by syncConsents; it runs on the main thread.
 */
final class ConsentSyncTask implements Runnable {
	public static final ConsentSyncTask INSTANCE = new ConsentSyncTask();

	@Override
	public final void run() {
		ServiceLocator.Companion.getConsentManager().syncConsents();
	}
}
