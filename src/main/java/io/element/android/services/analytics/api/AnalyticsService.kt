package io.element.android.services.analytics.api

// Where the app reports analytics; the app graph hands out one.
interface AnalyticsService
