package io.element.android.features.rageshake.api.detection

/** What the rageshake detection is told: start listening for shakes, or stop. */
sealed interface RageshakeDetectionEvent {
    data object StartDetection : RageshakeDetectionEvent

    data object StopDetection : RageshakeDetectionEvent
}
