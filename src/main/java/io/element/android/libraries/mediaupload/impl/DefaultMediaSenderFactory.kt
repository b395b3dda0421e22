package io.element.android.libraries.mediaupload.impl

class DefaultMediaSenderFactory(
    private val preProcessor: Any,
    private val mediaOptimizationConfigProviderFactory: DefaultMediaOptimizationConfigProviderFactory,
)
