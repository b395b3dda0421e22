package io.element.android.features.ftue.impl.state

/** The first-use flow's own state, published as the api's FtueState. */
sealed interface InternalFtueState {
    data object Unknown : InternalFtueState
    data object Incomplete : InternalFtueState
    data object Complete : InternalFtueState
}
