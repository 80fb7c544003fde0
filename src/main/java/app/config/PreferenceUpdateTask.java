/*
 * Runnable that passes its stored preference to the user preference repository's
 * registerPreferences; ServiceLocator.uploadUserPreference fills it from the app's UserPrefs
 * before posting.
 */
package app.config;

import io.peltaren.sdk.android.model.O7UserPreference;

final class PreferenceUpdateTask implements Runnable {
	final O7UserPreference $userPreference;

	PreferenceUpdateTask(O7UserPreference userPreference) {
		this.$userPreference = userPreference;
	}

	@Override
	public final void run() {
		ServiceLocator.Companion.getUserPreferenceRepository().registerPreferences(this.$userPreference);
	}
}
