/*
 * Pairs a public untyped pre-processor with a private optimization config provider factory.
 */
package io.element.android.libraries.mediaupload.impl

class DefaultMediaSenderFactory(
    val preProcessor: Any,
    private val mediaOptimizationConfigProviderFactory: DefaultMediaOptimizationConfigProviderFactory,
)
