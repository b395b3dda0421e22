/*
 * Holds a push rule with its id, enabled and default flags, actions and match pattern. Converts it
 * to and from RustBuffer bytes, field by field in declaration order. The read, allocationSize and
 * write methods must all follow that same order, or the bytes after the first mismatch are
 * misread.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A push rule that applies when its pattern matches.
data class PatternedPushRule(
    var `ruleId`: String,
    var `enabled`: Boolean,
    var `default`: Boolean,
    var `actions`: List<Action>,
    var `pattern`: String,
) {
    companion object
}

public object FfiConverterTypePatternedPushRule : FfiConverterRustBuffer<PatternedPushRule> {
    /**
     * The constructor arguments are evaluated left to right, so each read consumes the buffer in
     * field order: ruleId, enabled, default, actions, pattern.
     */
    override fun read(buf: ByteBuffer): PatternedPushRule = PatternedPushRule(
        FfiConverterString.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterSequenceTypeAction.read(buf),
        FfiConverterString.read(buf),
    )

    /**
     * The total is the sum of each field's encoded size, so the buffer fits the whole rule however
     * long its action list or strings are.
     */
    override fun allocationSize(value: PatternedPushRule) = (
        FfiConverterString.allocationSize(value.ruleId) +
        FfiConverterBoolean.allocationSize(value.enabled) +
        FfiConverterBoolean.allocationSize(value.default) +
        FfiConverterSequenceTypeAction.allocationSize(value.actions) +
        FfiConverterString.allocationSize(value.pattern)
    )

    /**
     * Mirrors read exactly. Adding a field means adding it at the same spot in all three methods.
     */
    override fun write(value: PatternedPushRule, buf: ByteBuffer) {
        FfiConverterString.write(value.ruleId, buf)
        FfiConverterBoolean.write(value.enabled, buf)
        FfiConverterBoolean.write(value.default, buf)
        FfiConverterSequenceTypeAction.write(value.actions, buf)
        FfiConverterString.write(value.pattern, buf)
    }
}
