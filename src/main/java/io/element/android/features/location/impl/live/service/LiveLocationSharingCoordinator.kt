package io.element.android.features.location.impl.live.service

import android.content.Context
import io.element.android.services.toolbox.api.systemclock.SystemClock

class LiveLocationSharingCoordinator(
    private val context: Context,
    private val systemClock: SystemClock,
)
