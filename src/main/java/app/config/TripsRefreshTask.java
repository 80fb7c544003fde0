package app.config;

/**
 * Stateless singleton posted by refreshTrips; it runs on the main thread.
 */
final class TripsRefreshTask implements Runnable {
	public static final TripsRefreshTask INSTANCE = new TripsRefreshTask();

	@Override
	public final void run() {
		ServiceLocator.Companion.getTripsRepository().loadTrips(true, true);
	}
}
