package io.element.android.call.ui

/**
 * Holds the same flag as Rotated but is a distinct type, so never equal.
 */
public data class `ElementCallChromeVisibility$Event$StageAppeared`(val isLandscape: Boolean) : `ElementCallChromeVisibility$Event` {
    override fun toString(): String = "StageAppeared(isLandscape=$isLandscape)"
}
