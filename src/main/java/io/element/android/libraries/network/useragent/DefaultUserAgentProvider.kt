package io.element.android.libraries.network.useragent

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.impl.RustSdkMetadata

// Makes the user agent the app's HTTP clients send, from the build and the SDK versions.
class DefaultUserAgentProvider(private val buildMeta: BuildMeta, private val sdkMetadata: RustSdkMetadata)
