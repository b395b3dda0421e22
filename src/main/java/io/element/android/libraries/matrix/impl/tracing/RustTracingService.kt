package io.element.android.libraries.matrix.impl.tracing

import io.element.android.libraries.core.meta.BuildMeta

// Sets up the SDK's tracing for this build.
class RustTracingService(private val buildMeta: BuildMeta)
