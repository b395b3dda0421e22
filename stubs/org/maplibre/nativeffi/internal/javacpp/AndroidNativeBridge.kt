/*
 * Stand-in for the native bridge's Android setup (a native library not served here): it keeps
 * the application context that the native side would hold.
 */
package org.maplibre.nativeffi.internal.javacpp

import android.content.Context

public object AndroidNativeBridge {
    @Volatile public var context: Context? = null
        private set

    public fun initialize(context: Context): Boolean {
        this.context = context.applicationContext ?: context
        return true
    }
}
