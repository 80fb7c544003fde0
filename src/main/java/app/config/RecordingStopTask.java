package app.config;

/**
 * Stateless singleton posted by stopRecording; it runs on the main thread.
 */
final class RecordingStopTask implements Runnable {
	public static final RecordingStopTask INSTANCE = new RecordingStopTask();

	@Override
	public final void run() {
		ServiceLocator.Companion.getConsentManager().syncConsents();
	}
}
