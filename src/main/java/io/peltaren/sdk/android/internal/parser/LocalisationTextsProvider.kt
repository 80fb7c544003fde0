/*
 * Picks the four foreground notification texts for the device language. Stored texts keyed by
 * language code override the bundled string resources field by field. Any stored field that is
 * empty or null falls back to its resource, and so does every field of a language with no stored
 * entry.
 */
package io.peltaren.sdk.android.internal.parser

import android.content.Context
import io.peltaren.sdk.android.R
import io.peltaren.sdk.android.internal.preferences.PreferenceStore
import io.peltaren.sdk.android.model.O7LocalisationTexts
import io.peltaren.sdk.android.util.PeltaRenHelper
import java.util.Locale

class LocalisationTextsProvider {

    companion object Helper {

        fun getLanguage(): String {
            // Returns the default locale's language code, such as "en", which is the key used to
            // look up stored texts.
            return Locale.getDefault().language
        }

        fun getLocalisedTexts(context: Context): O7LocalisationTexts {
            val texts =
                PreferenceStore.getForegroundTexts(context)[getLanguage()]
            // Example: with a stored "de" entry whose only filled field is tripRecording, a German
            // locale gets that stored text third and resource strings for the other three.
            return if (texts != null) {
                O7LocalisationTexts(
                    if (!PeltaRenHelper.isStringEmptyOrNull(texts.recordingServiceAssistant)) {
                        texts.recordingServiceAssistant
                    } else {
                        context!!.getString(R.string.recording_service_assistance)
                    },
                    if (!PeltaRenHelper.isStringEmptyOrNull(texts.tapToLearnMore)) {
                        texts.tapToLearnMore
                    } else {
                        context!!.getString(R.string.tap_for_more)
                    },
                    if (!PeltaRenHelper.isStringEmptyOrNull(texts.tripRecording)) {
                        texts.tripRecording
                    } else {
                        context!!.getString(R.string.trip_recording)
                    },
                    if (!PeltaRenHelper.isStringEmptyOrNull(texts.tripInProgress)) {
                        texts.tripInProgress
                    } else {
                        context!!.getString(R.string.trip_recording_notification_message)
                    },
                )
            } else {
                // No stored entry for this language, so all four texts come from resources, in the
                // same order as above.
                O7LocalisationTexts(
                    context!!.getString(R.string.recording_service_assistance),
                    context.getString(R.string.tap_for_more),
                    context.getString(R.string.trip_recording),
                    context.getString(R.string.trip_recording_notification_message),
                )
            }
        }
    }
}
