package io.element.android.features.linknewdevice.impl.screens.root

/** The state of the link-new-device root screen. */
class LinkNewDeviceRootState
