package app.config;

/**
 * Stateless singleton posted by refreshProfile; it runs on the main thread.
 */
final class ProfileRefreshTask implements Runnable {
	public static final ProfileRefreshTask INSTANCE = new ProfileRefreshTask();

	@Override
	public final void run() {
		ServiceLocator.Companion.getMyAccountRepository().getProfile(true);
	}
}
