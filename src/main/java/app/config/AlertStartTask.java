package app.config;

/**
 * Stateless singleton posted by startAlertMonitoring; it runs on the main thread.
 */
final class AlertStartTask implements Runnable {
	public static final AlertStartTask INSTANCE = new AlertStartTask();

	@Override
	public final void run() {
		ServiceLocator.Companion.getFenviVioRepository().getFenviVio(true);
	}
}
