package io.element.android.features.ftue.api.state

/** Whether the first-use flow is done. */
sealed interface FtueState {
    data object Unknown : FtueState
    data object Incomplete : FtueState
    data object Complete : FtueState
}
