package io.element.android.call.impl

import android.content.Context
import kotlinx.coroutines.flow.Flow

/** The Android context the call runs in. */
class ElementCallPlatform(val mContext: Context)

/** Follows whether the app is in the foreground ([isInForeground], the app's foreground state). */
class ElementCallLifecycleListener(private val isInForeground: Flow<Boolean>) {
    fun isAppInForeground(): Flow<Boolean> = isInForeground
}
