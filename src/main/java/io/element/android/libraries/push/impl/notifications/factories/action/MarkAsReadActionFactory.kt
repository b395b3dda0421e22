package io.element.android.libraries.push.impl.notifications.factories.action

import android.content.Context

// Makes a notification action.
class MarkAsReadActionFactory(
    val context: Context,
    val actionIds: Any,
    val stringProvider: Any,
    val clock: Any,
)
