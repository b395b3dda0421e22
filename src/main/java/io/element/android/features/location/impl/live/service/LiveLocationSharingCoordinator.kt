package io.element.android.features.location.impl.live.service

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import io.element.android.services.toolbox.api.systemclock.SystemClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

/**
 * Keeps the live location shares by room, with the time each ends. Starting one starts
 * [LiveLocationSharingService], which shows its ongoing notification while shares last.
 */
class LiveLocationSharingCoordinator(
    private val context: Context,
    private val systemClock: SystemClock,
) {
    private val _activeShares = MutableStateFlow<Map<String, Long>>(emptyMap())

    /** The rooms shared with, each with the time (epoch ms) its share ends. */
    val activeShares: StateFlow<Map<String, Long>> = _activeShares

    fun startSharing(roomId: String, durationMillis: Long) {
        _activeShares.update { it + (roomId to systemClock.epochMillis() + durationMillis) }
        ContextCompat.startForegroundService(context, Intent(context, LiveLocationSharingService::class.java))
    }

    fun stopSharing(roomId: String) = _activeShares.update { it - roomId }

    /** Drops the shares whose time is over; gives the time until the next one ends, null when none is left. */
    fun removeEndedShares(): Long? {
        val now = systemClock.epochMillis()
        return _activeShares.updateAndGet { shares -> shares.filterValues { it > now } }.values.minOrNull()?.minus(now)
    }
}
