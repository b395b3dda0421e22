/*
 * Keeps a string provider, an app foreground state service and a client provider as its only
 * state.
 */
package io.element.android.libraries.push.impl.notifications

import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

class DefaultCallNotificationEventResolver(
    private val stringProvider: AndroidStringProvider,
    private val appForegroundStateService: Any,
    private val clientProvider: Any,
)
