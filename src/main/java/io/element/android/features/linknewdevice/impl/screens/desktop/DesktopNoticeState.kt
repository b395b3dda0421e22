package io.element.android.features.linknewdevice.impl.screens.desktop

/** The state of the notice shown before linking a desktop device. */
class DesktopNoticeState
