package io.element.android.features.networkmonitor.impl

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class DefaultNetworkMonitor(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
)
