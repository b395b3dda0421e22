package io.element.android.libraries.push.impl.notifications

import android.content.Context

// Loads the bitmaps shown in notifications.
class DefaultNotificationBitmapLoader(val context: Context, val sdkIntProvider: Any, val avatarBitmapSource: Any)
