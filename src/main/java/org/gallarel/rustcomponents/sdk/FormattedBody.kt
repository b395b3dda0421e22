/*
 * Converts a FormattedBody as its format then its body. A nullable one gets a leading presence
 * byte.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A message body in a markup format, beside its plain-text form.
data class FormattedBody(
    var `format`: MessageFormat,
    var `body`: String,
) {
    companion object
}

public object FfiConverterTypeFormattedBody : FfiConverterRustBuffer<FormattedBody> {
    /**
     * Format is read before body, matching write; swapping the order in either place corrupts both
     * fields.
     */
    override fun read(buf: ByteBuffer) = FormattedBody(FfiConverterTypeMessageFormat.read(buf), FfiConverterString.read(buf))

    override fun allocationSize(value: FormattedBody) =
        FfiConverterTypeMessageFormat.allocationSize(value.format) + FfiConverterString.allocationSize(value.body)

    override fun write(value: FormattedBody, buf: ByteBuffer) {
        FfiConverterTypeMessageFormat.write(value.format, buf)
        FfiConverterString.write(value.body, buf)
    }
}

public object FfiConverterOptionalTypeFormattedBody : FfiConverterRustBuffer<FormattedBody?> {
    /**
     * 0 means null, and any other byte means a FormattedBody follows.
     */
    override fun read(buf: ByteBuffer): FormattedBody? = if (buf.get().toInt() == 0) null else FfiConverterTypeFormattedBody.read(buf)

    /**
     * Null costs 1 byte, and a value costs 1 more than the FormattedBody itself.
     */
    override fun allocationSize(value: FormattedBody?) = if (value == null) 1UL else 1UL + FfiConverterTypeFormattedBody.allocationSize(value)

    override fun write(value: FormattedBody?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeFormattedBody.write(value, buf)
        }
    }
}
