package io.element.android.features.linknewdevice.impl.screens.error

/** What went wrong while linking a new device. */
sealed interface ErrorScreenType {
    /** The code scanned is no new device's login code. */
    data object NotALoginCode : ErrorScreenType

    /** The check code typed on one device is not the one that the other shows. */
    data object CheckCodeMismatch : ErrorScreenType

    /** Another failure, with what the SDK said of it. */
    data class Other(val message: String?) : ErrorScreenType
}
