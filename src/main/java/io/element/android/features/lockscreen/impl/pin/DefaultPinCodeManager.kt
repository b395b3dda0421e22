package io.element.android.features.lockscreen.impl.pin

class DefaultPinCodeManager(
    private val secretKeyRepository: Any,
    private val encryptionDecryptionService: Any,
    private val lockScreenStore: Any,
)
