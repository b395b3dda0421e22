/*
 * Serializes SendToDeviceOutcome, whose single field failures maps strings to lists of strings.
 * Reading, sizing and writing are all delegated to FfiConverterMapStringSequenceString, so the
 * encoding is exactly that map's encoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSendToDeviceOutcome: FfiConverterRustBuffer<SendToDeviceOutcome> {
    override fun read(buf: ByteBuffer): SendToDeviceOutcome {
        return SendToDeviceOutcome(
            failures = FfiConverterMapStringSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: SendToDeviceOutcome) = (
            FfiConverterMapStringSequenceString.allocationSize(value.failures)
    )

    override fun write(value: SendToDeviceOutcome, buf: ByteBuffer) {
        FfiConverterMapStringSequenceString.write(value.failures, buf)
    }
}
