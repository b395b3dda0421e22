package io.element.android.features.analytics.impl

// Presents the analytics opt-in screen.
class AnalyticsOptInPresenter(val buildMeta: Any)
