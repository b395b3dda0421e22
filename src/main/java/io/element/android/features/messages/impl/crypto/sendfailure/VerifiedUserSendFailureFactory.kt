package io.element.android.features.messages.impl.crypto.sendfailure

// Explains why a message to a verified user could not be sent.
class VerifiedUserSendFailureFactory
