package io.element.android.libraries.push.impl.troubleshoot

import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

class CurrentPushProviderTest(
    private val pushService: Any,
    private val sessionId: String,
    private val stringProvider: AndroidStringProvider,
)
