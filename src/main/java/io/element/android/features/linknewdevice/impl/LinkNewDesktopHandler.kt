package io.element.android.features.linknewdevice.impl

// Handles linking a new desktop device; the link-new-device nodes take it.
class LinkNewDesktopHandler
