package app.config;

/**
 * Stateless singleton posted by startMessageSync; it runs on the main thread.
 */
final class MessageSyncTask implements Runnable {
	public static final MessageSyncTask INSTANCE = new MessageSyncTask();

	@Override
	public final void run() {
		ServiceLocator.Companion.getTripsRepository().loadTrips(true, true);
	}
}
