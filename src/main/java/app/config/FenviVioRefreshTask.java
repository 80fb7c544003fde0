package app.config;

/**
 * Stateless singleton posted by refreshFenviVio; it runs on the main thread.
 */
final class FenviVioRefreshTask implements Runnable {
	public static final FenviVioRefreshTask INSTANCE = new FenviVioRefreshTask();

	@Override
	public final void run() {
		ServiceLocator.Companion.getFenviVioRepository().getFenviVio(true);
	}
}
