package io.element.android.features.lockscreen.impl

// The lock screen's settings, as the app graph provides them to the lock screen's parts.
class LockScreenConfig
