/*
 * Holds one push rule's id, enabled and default flags and action list, and converts it to and from
 * a byte buffer field by field.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A push rule named by a room or sender id.
data class SimplePushRule(
    var `ruleId`: String,
    var `enabled`: Boolean,
    var `default`: Boolean,
    var `actions`: List<Action>,
) {
    companion object
}

public object FfiConverterTypeSimplePushRule : FfiConverterRustBuffer<SimplePushRule> {
    /**
     * Reads fields in declaration order; write must emit the same order, or every later field is
     * misread.
     */
    override fun read(buf: ByteBuffer): SimplePushRule = SimplePushRule(
        FfiConverterString.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterSequenceTypeAction.read(buf),
    )

    /**
     * Sum of the four field sizes; it must equal the number of bytes write puts.
     */
    override fun allocationSize(value: SimplePushRule) = (
        FfiConverterString.allocationSize(value.ruleId) +
        FfiConverterBoolean.allocationSize(value.enabled) +
        FfiConverterBoolean.allocationSize(value.default) +
        FfiConverterSequenceTypeAction.allocationSize(value.actions)
    )

    override fun write(value: SimplePushRule, buf: ByteBuffer) {
        FfiConverterString.write(value.ruleId, buf)
        FfiConverterBoolean.write(value.enabled, buf)
        FfiConverterBoolean.write(value.default, buf)
        FfiConverterSequenceTypeAction.write(value.actions, buf)
    }
}
