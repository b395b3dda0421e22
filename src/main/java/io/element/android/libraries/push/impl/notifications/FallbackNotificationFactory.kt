package io.element.android.libraries.push.impl.notifications

import io.element.android.services.toolbox.api.systemclock.SystemClock

// Makes the notification shown when an event can't be resolved.
class FallbackNotificationFactory(private val clock: SystemClock)
