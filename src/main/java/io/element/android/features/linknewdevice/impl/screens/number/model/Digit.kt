package io.element.android.features.linknewdevice.impl.screens.number.model

/** One digit of the code being entered. */
sealed interface Digit {
    data object Empty : Digit
    data class Filled(val value: Char) : Digit
}
