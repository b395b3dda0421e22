/*
 * Builds the call's outputs once, at construction, from the audio manager's communication devices,
 * and keeps the chosen one in a state flow. select sets that flow, routes audio to the device,
 * then refreshes the proximity wake lock. Changing isProximityBlankingAllowed does nothing by
 * itself until updateProximityWakeLock is called again.
 */
package io.element.android.call.impl.audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.PowerManager
import io.element.android.call.api.audio.CallAudioDevice
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The call's audio outputs (the system's communication devices) and the selected one, which
 * becomes the system's communication device. While proximity blanking is allowed and an
 * output is selected, the proximity wake lock turns the screen off at the ear.
 */
class CallAudioDeviceController(context: Context) {
    private val audioManager: AudioManager? = context.getSystemService(AudioManager::class.java)
    /**
     * Devices are keyed by product name, so two devices with the same name collapse into one
     * entry, the last one kept; below API 31 the map is empty.
     */
    private val outputs: Map<CallAudioDevice, AudioDeviceInfo> =
        if (Build.VERSION.SDK_INT >= 31) audioManager?.availableCommunicationDevices.orEmpty().associateBy { CallAudioDevice("${it.productName}") } else emptyMap()
    val devices: MutableStateFlow<ImmutableList<CallAudioDevice>> = MutableStateFlow(outputs.keys.toImmutableList())
    val _selectedDevice: MutableStateFlow<CallAudioDevice?> = MutableStateFlow(null)
    val selectedDevice: StateFlow<CallAudioDevice?> = _selectedDevice
    var isProximityBlankingAllowed: Boolean = false
    private val proximityWakeLock: PowerManager.WakeLock? = context.getSystemService(PowerManager::class.java)
        ?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "ElementCall:proximity")

    fun select(device: CallAudioDevice) {
        _selectedDevice.value = device
        // A device not found in outputs still becomes the selected value but changes no audio
        // routing.
        if (Build.VERSION.SDK_INT >= 31) outputs[device]?.let { audioManager?.setCommunicationDevice(it) }
        updateProximityWakeLock(device)
    }

    @SuppressLint("WakelockTimeout")
    fun updateProximityWakeLock(device: CallAudioDevice?) {
        // Without a power manager or a proximity wake lock, blanking is skipped.
        val lock = proximityWakeLock ?: return
        if (isProximityBlankingAllowed && device != null) {
            // Checking isHeld keeps the lock from being acquired twice, so one release frees it.
            if (!lock.isHeld) lock.acquire()
        } else if (lock.isHeld) {
            lock.release()
        }
    }
}
