package io.element.android.call.impl.audio

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager
import io.element.android.call.api.audio.CallAudioDevice
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The call's audio outputs and the selected one. While proximity blanking is allowed and an
 * output is selected, the proximity wake lock turns the screen off at the ear.
 */
class CallAudioDeviceController(context: Context) {
    val devices: MutableStateFlow<ImmutableList<CallAudioDevice>> = MutableStateFlow(persistentListOf())
    val _selectedDevice: MutableStateFlow<CallAudioDevice?> = MutableStateFlow(null)
    val selectedDevice: StateFlow<CallAudioDevice?> = _selectedDevice
    var isProximityBlankingAllowed: Boolean = false
    private val proximityWakeLock: PowerManager.WakeLock? = context.getSystemService(PowerManager::class.java)
        ?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "ElementCall:proximity")

    fun select(device: CallAudioDevice) {
        _selectedDevice.value = device
        updateProximityWakeLock(device)
    }

    @SuppressLint("WakelockTimeout")
    fun updateProximityWakeLock(device: CallAudioDevice?) {
        val lock = proximityWakeLock ?: return
        if (isProximityBlankingAllowed && device != null) {
            if (!lock.isHeld) lock.acquire()
        } else if (lock.isHeld) {
            lock.release()
        }
    }
}
