/*
 * Runnable that hands its stored preference snapshot to the user preference repository's
 * updatePreferences; ServiceLocator.syncDeviceSettings builds that snapshot from the SDK settings.
 */
package app.config;

import io.peltaren.sdk.android.model.O7UserPreference;

final class PreferenceSyncTask implements Runnable {
	final O7UserPreference $preference;

	PreferenceSyncTask(O7UserPreference preference) {
		this.$preference = preference;
	}

	@Override
	public final void run() {
		ServiceLocator.Companion.getUserPreferenceRepository().updatePreferences(this.$preference);
	}
}
