package io.element.android.call.ui

/**
 * Fullscreen ended; [byDeparture] tells whether it ended by departure.
 */
public data class `ElementCallChromeVisibility$Event$FullscreenEnded`(val byDeparture: Boolean) : `ElementCallChromeVisibility$Event` {
    /**
     * Overrides the data-class default, which would print the whole dollar-joined class name.
     */
    override fun toString(): String = "FullscreenEnded(byDeparture=$byDeparture)"
}
