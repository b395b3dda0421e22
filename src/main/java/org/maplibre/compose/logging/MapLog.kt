package org.maplibre.compose.logging

import android.util.Log

public object MapLog {
    public fun error(tag: String, throwable: Throwable?, message: () -> String) {
        Log.e(tag, message(), throwable)
    }
}
