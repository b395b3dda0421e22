package io.element.android.services.toolbox.impl.sdk

import android.os.Build
import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider

// Tells the SDK level of the device it runs on.
class DefaultBuildVersionSdkIntProvider : BuildVersionSdkIntProvider {
    override fun get() = Build.VERSION.SDK_INT
}
