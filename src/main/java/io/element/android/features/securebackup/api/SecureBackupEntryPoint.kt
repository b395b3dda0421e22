package io.element.android.features.securebackup.api

import android.os.Parcelable

interface SecureBackupEntryPoint {
    // The screen the secure-backup flow opens on.
    interface InitialTarget : Parcelable
}
