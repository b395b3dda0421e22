package io.element.android.call.impl

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The Android context the call runs in. */
class ElementCallPlatform(val mContext: Context)

/** Follows whether the app is in the foreground (its lifecycle at least started). */
class ElementCallLifecycleListener(private val owner: LifecycleOwner) {
    fun isAppInForeground(): Flow<Boolean> = owner.lifecycle.currentStateFlow.map { it.isAtLeast(Lifecycle.State.STARTED) }
}
