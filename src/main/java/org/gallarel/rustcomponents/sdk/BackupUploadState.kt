/*
 * States of a room key upload: waiting, uploading with the count backed up so far out of the
 * total, failed, or done.
 */
package org.gallarel.rustcomponents.sdk

sealed class BackupUploadState {
    object Waiting : BackupUploadState()
    data class Uploading(val backedUpCount: UInt, val totalCount: UInt) : BackupUploadState()
    object Error : BackupUploadState()
    object Done : BackupUploadState()

    companion object
}
