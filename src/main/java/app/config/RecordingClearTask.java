package app.config;

/**
 * Stateless singleton posted by clearRecordings; it runs on the main thread.
 */
final class RecordingClearTask implements Runnable {
	public static final RecordingClearTask INSTANCE = new RecordingClearTask();

	@Override
	public final void run() {
		ServiceLocator.Companion.getConsentManager().loadConsents();
	}
}
