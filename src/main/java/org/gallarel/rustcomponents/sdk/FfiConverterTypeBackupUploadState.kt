package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Each variant is a 4-byte tag from 1 to 4, then that variant's fields. Read, write and
 * allocationSize_I7RO_PI must agree on tags and field order.
 */
public object FfiConverterTypeBackupUploadState : FfiConverterRustBuffer<BackupUploadState> {
    /**
     * An unknown tag throws through error() rather than picking a variant, since the bytes after
     * it could not be parsed.
     */
    override fun read(buf: ByteBuffer): BackupUploadState = when (buf.getInt()) {
        1 -> BackupUploadState.Waiting
        // backedUpCount_pVg5ArA comes first, then totalCount_pVg5ArA, the same order that write
        // uses.
        2 -> BackupUploadState.Uploading(
            FfiConverterUInt.read_OGnWXxg(buf),
            FfiConverterUInt.read_OGnWXxg(buf),
        )
        3 -> BackupUploadState.Error
        4 -> BackupUploadState.Done
        else -> error("invalid enum value, something is very wrong!!")
    }

    /**
     * Payloadless variants need only the 4-byte tag. Uploading adds the sizes of both counts.
     */
    override fun allocationSize_I7RO_PI(value: BackupUploadState) = when (value) {
        is BackupUploadState.Waiting -> 4L
        is BackupUploadState.Uploading -> (
            4 +
                FfiConverterUInt.allocationSize_j8A87jM(value.backedUpCount_pVg5ArA) +
                FfiConverterUInt.allocationSize_j8A87jM(value.totalCount_pVg5ArA)
            )
        is BackupUploadState.Error -> 4L
        is BackupUploadState.Done -> 4L
    }

    override fun write(value: BackupUploadState, buf: ByteBuffer) {
        when (value) {
            is BackupUploadState.Waiting -> {
                buf.putInt(1)
                Unit
            }
            is BackupUploadState.Uploading -> {
                buf.putInt(2)
                FfiConverterUInt.write_qim9Vi0(value.backedUpCount_pVg5ArA, buf)
                FfiConverterUInt.write_qim9Vi0(value.totalCount_pVg5ArA, buf)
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
