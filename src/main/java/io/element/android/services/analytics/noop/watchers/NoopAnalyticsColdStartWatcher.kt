package io.element.android.services.analytics.noop.watchers

// Watches the app's cold start for a build that reports nothing.
class NoopAnalyticsColdStartWatcher
