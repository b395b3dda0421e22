package io.element.android.features.verifysession.impl.incoming

/**
 * The entry point of the incoming verification request screens.
 */
class DefaultIncomingVerificationEntryPoint
