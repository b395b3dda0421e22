/*
 * Carries a conditional push rule across the native boundary as a RustBuffer. The converter writes
 * ruleId, enabled, default, actions and conditions in that order with no tag or length prefix.
 * read must take them back in the same order, and allocationSize must sum the same five parts.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A push rule that applies when all its conditions hold.
data class ConditionalPushRule(
    var `ruleId`: String,
    var `enabled`: Boolean,
    var `default`: Boolean,
    var `actions`: List<Action>,
    var `conditions`: List<PushCondition>,
) {
    companion object
}

public object FfiConverterTypeConditionalPushRule : FfiConverterRustBuffer<ConditionalPushRule> {
    /**
     * Constructor arguments are evaluated left to right, so each read takes the next field from
     * buf.
     */
    override fun read(buf: ByteBuffer): ConditionalPushRule = ConditionalPushRule(
        FfiConverterString.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterSequenceTypeAction.read(buf),
        FfiConverterSequenceTypePushCondition.read(buf),
    )

    /**
     * Each size comes from the same converter that writes the field, so the total matches what
     * write puts into the buffer.
     */
    override fun allocationSize(value: ConditionalPushRule) = (
        FfiConverterString.allocationSize(value.ruleId) +
        FfiConverterBoolean.allocationSize(value.enabled) +
        FfiConverterBoolean.allocationSize(value.default) +
        FfiConverterSequenceTypeAction.allocationSize(value.actions) +
        FfiConverterSequenceTypePushCondition.allocationSize(value.conditions)
    )

    override fun write(value: ConditionalPushRule, buf: ByteBuffer) {
        FfiConverterString.write(value.ruleId, buf)
        FfiConverterBoolean.write(value.enabled, buf)
        FfiConverterBoolean.write(value.default, buf)
        FfiConverterSequenceTypeAction.write(value.actions, buf)
        FfiConverterSequenceTypePushCondition.write(value.conditions, buf)
    }
}
