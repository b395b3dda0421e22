package io.element.android.features.forward.impl

/** The entry point through which other flows open message forwarding. */
class DefaultForwardEntryPoint
