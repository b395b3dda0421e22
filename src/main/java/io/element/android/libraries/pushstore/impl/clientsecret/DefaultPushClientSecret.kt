package io.element.android.libraries.pushstore.impl.clientsecret

class DefaultPushClientSecret(
    private val secretGenerator: Any,
    private val pushClientSecretStore: Any,
)
