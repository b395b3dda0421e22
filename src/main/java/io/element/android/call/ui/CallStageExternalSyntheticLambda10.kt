/*
 * Wraps a captured ElementCallScreenState and an integer as a no-argument function. Calling it
 * sends one fixed ElementCallScreenEvent to the state's eventSink, and the integer chosen at
 * construction decides which event, so one class backs many separate actions.
 */
package io.element.android.call.ui

import kotlin.Unit

// Forwards a fixed call screen event to the state's event sink; classId selects the event.
internal class CallStageExternalSyntheticLambda10(
    public val state: ElementCallScreenState,
    public val classId: Int
) : Function0<Unit> {
    /**
     * The sink is read from state on every call, and exactly one event is sent per call. Ids
     * outside 0 to 10 fall to the else branch and send ToggleTileStats, the same as id 1.
     */
    public override fun invoke(): Unit =
        when (classId) {
            0 -> state.eventSink.invoke(ElementCallScreenEvent.SwitchCamera)
            1 -> state.eventSink.invoke(ElementCallScreenEvent.ToggleTileStats)
            2 -> state.eventSink.invoke(ElementCallScreenEvent.Minimize)
            3 -> state.eventSink.invoke(ElementCallScreenEvent.DismissHandRequestFailure)
            4 -> state.eventSink.invoke(ElementCallScreenEvent.ToggleMicrophoneMuted)
            5 -> state.eventSink.invoke(ElementCallScreenEvent.ToggleCamera)
            6 -> state.eventSink.invoke(ElementCallScreenEvent.ToggleScreenShare)
            7 -> state.eventSink.invoke(ElementCallScreenEvent.HangUp)
            8 -> state.eventSink.invoke(ElementCallScreenEvent.ToggleScreenShare)
            9 -> state.eventSink.invoke(ElementCallScreenEvent.ToggleRaisedHand)
            10 -> state.eventSink.invoke(ElementCallScreenEvent.ExitFullscreen)
            else -> state.eventSink.invoke(ElementCallScreenEvent.ToggleTileStats)
        }
}
