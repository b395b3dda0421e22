package io.element.android.call.ui

public data class `ElementCallChromeVisibility$Event$ScreenReader`(val isRunning: Boolean) : `ElementCallChromeVisibility$Event` {
    /**
     * Short label; the default would print the full escaped class name instead.
     */
    override fun toString(): String = "ScreenReader(isRunning=$isRunning)"
}
