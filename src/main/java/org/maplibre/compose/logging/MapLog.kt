package org.maplibre.compose.logging

import android.util.Log

public object MapLog {
    public fun error(tag: String, throwable: Throwable?, message: () -> String) {
        Log.e(tag, message(), throwable)
    }

    /** Logs [message] at [level]; a null tag is the [source]'s name. */
    public fun log(level: MapLogLevel, tag: String?, message: () -> String, source: MapLogSource, throwable: Throwable?) {
        when (level) {
            MapLogLevel.Debug -> Log.d(tag ?: source.name, message(), throwable)
        }
    }
}
