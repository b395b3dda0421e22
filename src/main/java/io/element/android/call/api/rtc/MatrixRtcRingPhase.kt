package io.element.android.call.api.rtc

/** The ring of a direct call. */
public sealed interface MatrixRtcRingPhase {
    public data object Sending : MatrixRtcRingPhase

    public data class Ringing(
        val sentAtMs: Long,
        val lifetimeMs: Long,
    ) : MatrixRtcRingPhase

    /** The callee has to act before the ring goes on. */
    public data object ActionRequired : MatrixRtcRingPhase
}
