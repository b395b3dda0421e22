package org.gallarel.rustcomponents.sdk

sealed class BackupUploadState {
    object Waiting : BackupUploadState()
    object Uploading : BackupUploadState()
    object Error : BackupUploadState()
    object Done : BackupUploadState()

    companion object
}
