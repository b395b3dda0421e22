package io.element.android.features.linknewdevice.impl

// Links a new mobile device to the session.
class LinkNewMobileHandler
