package io.element.android.features.lockscreen.impl.setup.pin

/**
 * The PIN setup's state: the PIN typed so far, whether it is the confirmation (the same PIN again), whether the last
 * confirmation differed (the setup then started over), and the PIN chosen once typed twice alike; [eventSink] takes the PIN as typed.
 */
data class SetupPinState(
    val pinEntry: String,
    val isConfirmationStep: Boolean,
    val isMismatch: Boolean,
    val chosenPin: String?,
    val eventSink: (String) -> Unit,
)
