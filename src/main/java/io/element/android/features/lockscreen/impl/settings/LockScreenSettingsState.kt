package io.element.android.features.lockscreen.impl.settings

/** The state of the lock screen settings: whether removing the PIN waits for its confirmation; [eventSink] takes the screen's events. */
class LockScreenSettingsState(val showRemovePinConfirmation: Boolean, val eventSink: (LockScreenSettingsEvent) -> Unit)

/** What the lock screen settings ask for: to remove the PIN, then to confirm or cancel that. */
enum class LockScreenSettingsEvent { RemovePin, ConfirmRemovePin, CancelRemovePin }
