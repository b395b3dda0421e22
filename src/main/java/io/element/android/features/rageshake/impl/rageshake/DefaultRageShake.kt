package io.element.android.features.rageshake.impl.rageshake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Detects the shake gesture with the application context's accelerometer: a shake is
 * [SHAKE_COUNT] readings stronger than [THRESHOLD] within [WINDOW_NANOS].
 */
class DefaultRageShake(val context: Context) : SensorEventListener {
    private val sensorManager get() = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var onShake: (() -> Unit)? = null
    private var windowStart = 0L
    private var strongReadings = 0

    /** Listens for shakes, calling [onShake] for each, where the device has an accelerometer. */
    fun start(onShake: () -> Unit) {
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        stop()
        this.onShake = onShake
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
    }

    /** Stops listening for shakes. */
    fun stop() {
        sensorManager.unregisterListener(this)
        onShake = null
        strongReadings = 0
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        if (x * x + y * y + z * z < THRESHOLD * THRESHOLD) return
        if (strongReadings == 0 || event.timestamp - windowStart > WINDOW_NANOS) {
            windowStart = event.timestamp
            strongReadings = 0
        }
        if (++strongReadings >= SHAKE_COUNT) {
            strongReadings = 0
            onShake?.invoke()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    private companion object {
        // Twice the gravity of the earth, in m/s².
        const val THRESHOLD = 2 * SensorManager.GRAVITY_EARTH
        const val SHAKE_COUNT = 3
        const val WINDOW_NANOS = 500_000_000L
    }
}
