package org.maplibre.nativeffi.internal.lifecycle

import android.util.Log
import java.lang.ref.Cleaner

/** Reports host handles that become unreachable without being closed. */
public object HandleLeakCleaner {
    private val cleaner = Cleaner.create()

    @JvmStatic
    public fun register(owner: Any, core: NativeHandleCore) {
        cleaner.register(owner) {
            if (!core.isClosed) Log.w("MapLibre", "${core.label} ${core.id} was not closed")
        }
    }
}
