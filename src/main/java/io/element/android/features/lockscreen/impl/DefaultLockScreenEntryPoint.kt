package io.element.android.features.lockscreen.impl

/** The entry point through which other flows open the lock screen. */
class DefaultLockScreenEntryPoint
