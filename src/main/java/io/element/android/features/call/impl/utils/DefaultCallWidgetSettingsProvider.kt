/*
 * Keeps the build meta, the call widget's entry point and the analytics service it is built with.
 */
package io.element.android.features.call.impl.utils

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.services.analytics.api.AnalyticsService

class DefaultCallWidgetSettingsProvider(
    private val buildMeta: BuildMeta,
    private val callWidgetEntryPoint: Any,
    private val analyticsService: AnalyticsService,
)
