package io.element.android.features.linknewdevice.impl.screens.error

/** What went wrong while linking a new device. */
class ErrorScreenType
