/*
 * Builds the network monitor from an Android context and an app-wide coroutine scope.
 */
package io.element.android.features.networkmonitor.impl

import android.content.Context
import io.element.android.features.networkmonitor.api.NetworkMonitor
import kotlinx.coroutines.CoroutineScope

class DefaultNetworkMonitor(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
) : NetworkMonitor
