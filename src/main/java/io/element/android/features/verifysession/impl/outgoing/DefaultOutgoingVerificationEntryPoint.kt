package io.element.android.features.verifysession.impl.outgoing

/** Opens an outgoing verification; the user profile flow is given one. */
class DefaultOutgoingVerificationEntryPoint
