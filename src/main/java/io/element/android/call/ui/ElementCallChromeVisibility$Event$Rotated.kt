package io.element.android.call.ui

/**
 * As a data class, equal isLandscape values make two Rotated events equal.
 */
public data class `ElementCallChromeVisibility$Event$Rotated`(val isLandscape: Boolean) : `ElementCallChromeVisibility$Event` {
    override fun toString(): String = "Rotated(isLandscape=$isLandscape)"
}
