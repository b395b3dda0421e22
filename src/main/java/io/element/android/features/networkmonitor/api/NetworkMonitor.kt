package io.element.android.features.networkmonitor.api

/** Tells whether the device is online; the logged-in presenter watches it. */
interface NetworkMonitor
