package io.element.android.call.ui

import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.call.api.rtc.MatrixRtcDetailWindow
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import org.gallarel.rtc.FfiMediaConstraints

/** What the call screen asks of the call; see handleEvent. */
sealed interface ElementCallScreenEvent {
    data object ToggleCamera : ElementCallScreenEvent
    data object SwitchCamera : ElementCallScreenEvent
    data object ToggleTileStats : ElementCallScreenEvent
    data object ExitFullscreen : ElementCallScreenEvent
    data object ToggleScreenShare : ElementCallScreenEvent
    data object ToggleMicrophoneMuted : ElementCallScreenEvent
    data object ToggleAudioTestTone : ElementCallScreenEvent
    data object Minimize : ElementCallScreenEvent
    data object ToggleRaisedHand : ElementCallScreenEvent
    data object DismissHandRequestFailure : ElementCallScreenEvent
    data object HangUp : ElementCallScreenEvent
    data class SetVideoConstraints(val memberId: String, val kind: MatrixRtcStreamKind, val constraints: FfiMediaConstraints) : ElementCallScreenEvent
    data class SetComposedTiles(val tileIds: List<String>) : ElementCallScreenEvent
    data class SetDetailWindow(val window: MatrixRtcDetailWindow) : ElementCallScreenEvent
    data class ShowHero(val tileId: String) : ElementCallScreenEvent
    data class ToggleFullscreen(val tileId: String) : ElementCallScreenEvent
    data class SelectAudioDevice(val device: CallAudioDevice) : ElementCallScreenEvent
}

/** Events of the stage that show or hide its chrome. */
sealed interface StageChromeEvent : ElementCallScreenEvent {
    data object TapStage : StageChromeEvent
    data object ScrollIdle : StageChromeEvent

    /**
     * Event sent when the stage appears, carrying its orientation. Equality and hash depend only on
     * isLandscape.
     */
    // Two events with the same orientation compare equal, whatever order they arrived in.
    data class StageAppeared(@JvmField val isLandscape: Boolean) : StageChromeEvent

    /**
     * Event for a stage orientation change, carrying the new orientation. Equality and hash depend
     * only on isLandscape.
     */
    // Two rotations to the same orientation compare equal and cannot be told apart by
    // comparison.
    data class StageRotated(@JvmField val isLandscape: Boolean) : StageChromeEvent

    /**
     * Event for a user scroll, carrying only its direction. Equality and hash depend only on
     * towardEnd.
     */
    // Scrolls in the same direction compare equal, because no distance or position is kept.
    data class UserScrolled(@JvmField val towardEnd: Boolean) : StageChromeEvent

    /**
     * Event carrying whether a screen reader is running. Equality and hash depend only on that flag.
     */
    // Two events with the same flag are equal, so they cannot be told apart by comparison.
    data class ScreenReaderChanged(@JvmField val isRunning: Boolean) : StageChromeEvent
}

/** Events of the small-call layout. */
sealed interface SmallCallEvent : ElementCallScreenEvent {
    data class MoveOwnTile(val corner: ElementCallOwnTileCorner) : SmallCallEvent
}

/** The corner the own tile floats in. */
enum class ElementCallOwnTileCorner { TOP_START, TOP_END, BOTTOM_START, BOTTOM_END }
