package io.element.android.features.preferences.api

import android.os.Parcelable

interface PreferencesEntryPoint {
    // The settings screen the preferences flow opens on.
    interface InitialTarget : Parcelable
}
