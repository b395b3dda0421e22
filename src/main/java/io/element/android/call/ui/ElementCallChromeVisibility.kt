package io.element.android.call.ui

import androidx.compose.runtime.MutableState

/** How long the stage chrome waits after scrolling settles before it comes back. */
const val ELEMENT_CALL_CHROME_SCROLL_SETTLE_MILLISECONDS: Long = 1_000L

/**
 * Whether the stage chrome (top bar, controls) shows: it is hidden by a tap or by scrolling
 * toward the end ([hiddenBy]), and always shows while a screen reader runs.
 */
data class ElementCallChromeVisibility(
    val hiddenBy: Reason? = null,
    val isLandscape: Boolean = false,
    val isScreenReaderRunning: Boolean = false,
) {
    val isVisible: Boolean get() = hiddenBy == null

    enum class Reason { TAP, SCROLL }

    sealed interface Event {
        data object Tap : Event
        data object ScrollIdle : Event

        /**
         * Fullscreen ended; [byDeparture] tells whether it ended by departure.
         */
        data class FullscreenEnded(val byDeparture: Boolean) : Event {
            /**
             * Overrides the data-class default, which would print the whole dollar-joined class name.
             */
            override fun toString(): String = "FullscreenEnded(byDeparture=$byDeparture)"
        }

        /**
         * As a data class, equal isLandscape values make two Rotated events equal.
         */
        data class Rotated(val isLandscape: Boolean) : Event {
            override fun toString(): String = "Rotated(isLandscape=$isLandscape)"
        }

        data class ScreenReader(val isRunning: Boolean) : Event {
            /**
             * Short label; the default would print the full escaped class name instead.
             */
            override fun toString(): String = "ScreenReader(isRunning=$isRunning)"
        }

        /**
         * Holds the same flag as Rotated but is a distinct type, so never equal.
         */
        data class StageAppeared(val isLandscape: Boolean) : Event {
            override fun toString(): String = "StageAppeared(isLandscape=$isLandscape)"
        }

        /**
         * Equal towardEnd values make two UserScrolled events compare equal and hash alike.
         */
        data class UserScrolled(val towardEnd: Boolean) : Event {
            override fun toString(): String = "UserScrolled(towardEnd=$towardEnd)"
        }
    }

    // While a screen reader runs, only its own event and orientation events change the chrome.
    fun reduce(event: Event): ElementCallChromeVisibility = if (isScreenReaderRunning && event !is Event.ScreenReader && event !is Event.Rotated && event !is Event.StageAppeared) this else when (event) {
        Event.Tap -> copy(hiddenBy = if (isVisible) Reason.TAP else null)
        Event.ScrollIdle -> if (hiddenBy == Reason.SCROLL) copy(hiddenBy = null) else this
        is Event.UserScrolled -> when {
            event.towardEnd && isVisible -> copy(hiddenBy = Reason.SCROLL)
            !event.towardEnd && hiddenBy == Reason.SCROLL -> copy(hiddenBy = null)
            else -> this
        }
        is Event.FullscreenEnded -> copy(hiddenBy = null)
        is Event.Rotated -> copy(hiddenBy = null, isLandscape = event.isLandscape)
        is Event.StageAppeared -> copy(hiddenBy = null, isLandscape = event.isLandscape)
        is Event.ScreenReader -> copy(hiddenBy = if (event.isRunning) null else hiddenBy, isScreenReaderRunning = event.isRunning)
    }
}

fun applyStageChrome(state: MutableState<ElementCallChromeVisibility>, event: ElementCallChromeVisibility.Event) {
    state.value = state.value.reduce(event)
}
