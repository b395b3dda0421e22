package io.element.android.libraries.push.impl

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret

class DefaultPusherSubscriber(
    private val buildMeta: BuildMeta,
    private val pushClientSecret: DefaultPushClientSecret,
    private val userPushStoreFactory: Any,
)
