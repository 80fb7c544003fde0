package app.config;

/**
 * Stateless singleton posted by startRouteTracking; it runs on the main thread.
 */
final class RouteStartTask implements Runnable {
	public static final RouteStartTask INSTANCE = new RouteStartTask();

	@Override
	public final void run() {
		ServiceLocator.Companion.getMyAccountRepository().getProfile(true);
	}
}
