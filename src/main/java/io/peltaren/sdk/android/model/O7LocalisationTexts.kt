/*
 * Groups four optional display strings, each null unless passed or assigned.
 */
package io.peltaren.sdk.android.model

class O7LocalisationTexts(
        var recordingServiceAssistant: String? = null,
        var tapToLearnMore: String? = null,
        var tripRecording: String? = null,
        var tripInProgress: String? = null
)
