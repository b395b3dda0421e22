package io.element.android.call.ui

/**
 * Equal towardEnd values make two UserScrolled events compare equal and hash alike.
 */
public data class `ElementCallChromeVisibility$Event$UserScrolled`(val towardEnd: Boolean) : `ElementCallChromeVisibility$Event` {
    override fun toString(): String = "UserScrolled(towardEnd=$towardEnd)"
}
