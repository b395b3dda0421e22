/*
 * Converts a draft attachment to and from a RustBuffer as the filename string followed by an
 * optional mimetype.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A file attached to a composer draft: its name and type.
data class DraftAttachment(var `filename`: String, var `mimetype`: String?) {
    companion object
}

public object FfiConverterTypeDraftAttachment : FfiConverterRustBuffer<DraftAttachment> {
    /**
     * A null mimetype goes through the optional string converter in both directions.
     */
    override fun read(buf: ByteBuffer) = DraftAttachment(FfiConverterString.read(buf), FfiConverterOptionalString.read(buf))

    override fun allocationSize(value: DraftAttachment) = FfiConverterString.allocationSize(value.filename) + FfiConverterOptionalString.allocationSize(value.mimetype)

    override fun write(value: DraftAttachment, buf: ByteBuffer) {
        FfiConverterString.write(value.filename, buf)
        FfiConverterOptionalString.write(value.mimetype, buf)
    }
}
