package io.element.android.features.linknewdevice.impl

// Opens the link-new-device flow; the logged-in flow node is built with it.
class DefaultLinkNewDeviceEntryPoint
