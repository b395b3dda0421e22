/*
 * Converts BackupUploadState values to and from a RustBuffer byte layout. read decodes the layout,
 * write encodes it, and allocationSize reports how many bytes write will use. Only Uploading
 * carries fields: two unsigned ints handled by FfiConverterUInt.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Each variant is a 4-byte tag from 1 to 4, then that variant's fields. Read, write and
 * allocationSize must agree on tags and field order.
 */
public object FfiConverterTypeBackupUploadState : FfiConverterRustBuffer<BackupUploadState> {
    /**
     * An unknown tag stops decoding with an IllegalStateException from error() instead of falling
     * back to some variant. By then the buffer position has already moved past the 4-byte tag.
     */
    override fun read(buf: ByteBuffer): BackupUploadState = when (buf.getInt()) {
        1 -> BackupUploadState.Waiting
        // backedUpCount comes first, then totalCount, the same order that write
        // uses.
        2 -> BackupUploadState.Uploading(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
        )
        3 -> BackupUploadState.Error
        4 -> BackupUploadState.Done
        else -> error("invalid enum value, something is very wrong!!")
    }

    /**
     * Example: a Waiting value needs 4 bytes. An Uploading value needs those 4 bytes plus whatever
     * FfiConverterUInt reports for backedUpCount and for totalCount.
     */
    override fun allocationSize(value: BackupUploadState) = when (value) {
        is BackupUploadState.Waiting -> 4UL
        is BackupUploadState.Uploading -> (
            4UL +
                FfiConverterUInt.allocationSize(value.backedUpCount) +
                FfiConverterUInt.allocationSize(value.totalCount)
            )
        is BackupUploadState.Error -> 4UL
        is BackupUploadState.Done -> 4UL
    }

    override fun write(value: BackupUploadState, buf: ByteBuffer) {
        when (value) {
            is BackupUploadState.Waiting -> {
                buf.putInt(1)
                Unit
            }
            is BackupUploadState.Uploading -> {
                buf.putInt(2)
                FfiConverterUInt.write(value.backedUpCount, buf)
                FfiConverterUInt.write(value.totalCount, buf)
            }
            is BackupUploadState.Error -> {
                buf.putInt(3)
                Unit
            }
            is BackupUploadState.Done -> {
                buf.putInt(4)
                Unit
            }
        }
    }
}
