/*
 * Converts FfiFrameEncryptionDiagnostic, a three-state result, as a 4-byte tag from 1 to 3. Only
 * KeysInstalled carries a payload after the tag. NotApplicable and NoKeyInstalled are bare tags,
 * while KeysInstalled carries a sequence of unsigned shorts handled by FfiConverterSequenceUShort.
 * The tag numbers must match between read and write.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiFrameEncryptionDiagnostic : FfiConverterRustBuffer<FfiFrameEncryptionDiagnostic> {
    override fun read(buf: ByteBuffer): FfiFrameEncryptionDiagnostic {
        // getInt consumes the 4 tag bytes before dispatching. A tag outside 1 to 3 throws a
        // RuntimeException, so no fallback state is ever produced.
        return when(buf.getInt()) {
            1 -> FfiFrameEncryptionDiagnostic.NotApplicable
            2 -> FfiFrameEncryptionDiagnostic.NoKeyInstalled
            3 -> FfiFrameEncryptionDiagnostic.KeysInstalled(
                FfiConverterSequenceUShort.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The two payload-free variants each cost exactly 4 bytes. KeysInstalled adds whatever the
     * sequence converter reports for keyIndices.
     */
    override fun allocationSize(value: FfiFrameEncryptionDiagnostic) = when(value) {
        is FfiFrameEncryptionDiagnostic.NotApplicable -> 4UL
        is FfiFrameEncryptionDiagnostic.NoKeyInstalled -> 4UL
        is FfiFrameEncryptionDiagnostic.KeysInstalled -> 4UL +
            FfiConverterSequenceUShort.allocationSize(value.keyIndices)
    }

    override fun write(value: FfiFrameEncryptionDiagnostic, buf: ByteBuffer) {
        when(value) {
            is FfiFrameEncryptionDiagnostic.NotApplicable -> {
                buf.putInt(1)
                Unit
            }
            is FfiFrameEncryptionDiagnostic.NoKeyInstalled -> {
                buf.putInt(2)
                Unit
            }
            is FfiFrameEncryptionDiagnostic.KeysInstalled -> {
                buf.putInt(3)
                FfiConverterSequenceUShort.write(value.keyIndices, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
