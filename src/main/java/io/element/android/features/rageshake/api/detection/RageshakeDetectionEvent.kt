package io.element.android.features.rageshake.api.detection

/** What the rageshake detection is told: start listening for shakes, stop, or close its prompt. */
sealed interface RageshakeDetectionEvent {
    data object StartDetection : RageshakeDetectionEvent

    data object StopDetection : RageshakeDetectionEvent

    data object Dismiss : RageshakeDetectionEvent
}
