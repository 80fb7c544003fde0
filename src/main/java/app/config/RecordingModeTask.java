/*
 * Runnable that, when run, forwards the stored recording mode to the user preference repository's
 * setTripRecordingMode.
 */
package app.config;

import io.peltaren.sdk.android.enumeration.O7TripRecordingMode;

final class RecordingModeTask implements Runnable {
	final O7TripRecordingMode $mode;

	RecordingModeTask(O7TripRecordingMode mode) {
		this.$mode = mode;
	}

	@Override
	public final void run() {
		ServiceLocator.Companion.getUserPreferenceRepository().setTripRecordingMode(this.$mode);
	}
}
