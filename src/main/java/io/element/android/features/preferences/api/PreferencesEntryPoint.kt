package io.element.android.features.preferences.api

import android.os.Parcelable
import com.bumble.appyx.core.plugin.Plugin

interface PreferencesEntryPoint {
    // The settings screen the preferences flow opens on.
    interface InitialTarget : Parcelable

    /** What the settings hand to the flow that opened them. */
    interface Callback : Plugin {
        fun onLinkNewDevice()

        fun onSecureBackupClick()

        fun onOpenUserProfile()
    }
}
