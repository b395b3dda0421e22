package io.element.android.services.toolbox.api.sdk

// Tells which Android SDK level the device runs.
interface BuildVersionSdkIntProvider {
    fun get(): Int
}
