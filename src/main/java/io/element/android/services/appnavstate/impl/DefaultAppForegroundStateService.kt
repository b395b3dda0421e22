package io.element.android.services.appnavstate.impl

/**
 * Tells whether the app is in the foreground.
 */
class DefaultAppForegroundStateService
