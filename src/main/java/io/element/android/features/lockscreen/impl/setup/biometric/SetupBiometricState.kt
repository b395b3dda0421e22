package io.element.android.features.lockscreen.impl.setup.biometric

/** The biometric unlock's setup: [eventSink] takes whether the user allows it. */
class SetupBiometricState(val eventSink: (Boolean) -> Unit)
