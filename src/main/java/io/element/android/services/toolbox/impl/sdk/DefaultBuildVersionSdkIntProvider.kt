package io.element.android.services.toolbox.impl.sdk

import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider

// Tells the SDK level of the device it runs on.
class DefaultBuildVersionSdkIntProvider : BuildVersionSdkIntProvider
