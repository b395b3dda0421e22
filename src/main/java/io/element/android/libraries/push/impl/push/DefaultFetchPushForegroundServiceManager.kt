package io.element.android.libraries.push.impl.push

import android.content.Context

/**
 * Starts and stops the foreground service that fetches pushed events.
 */
class DefaultFetchPushForegroundServiceManager(private val context: Context)
