/*
 * Holds the wire converters for notification settings and push rules. The enums
 * RoomNotificationMode and RuleKind become 4-byte ordinal-plus-1 tags. Action, PushCondition and
 * NotificationSettingsException write a 4-byte case tag and then that case's fields. The optional
 * converters add a one-byte presence flag, and NotificationSettings crosses as an 8-byte handle.
 * In each converter, write must emit bytes in the order read consumes them, and allocationSize
 * must count exactly those bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

enum class RoomNotificationMode {
    ALL_MESSAGES, MENTIONS_AND_KEYWORDS_ONLY, MUTE;

    companion object
}

public object FfiConverterTypeRoomNotificationMode : FfiConverterRustBuffer<RoomNotificationMode> {
    override fun read(buf: ByteBuffer) =
        try {
            // Tag 1 is ALL_MESSAGES and tag 3 is MUTE; 0 or anything above 3 misses the list and
            // is rethrown as RuntimeException.
            RoomNotificationMode.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: RoomNotificationMode) = 4UL

    override fun write(value: RoomNotificationMode, buf: ByteBuffer) {
        // Reordering the enum entries would change every tag written here.
        buf.putInt(value.ordinal + 1)
    }
}

// A room's notification mode, and whether it is the default one for rooms of its kind.
data class RoomNotificationSettings(
    var `mode`: RoomNotificationMode,
    var `isDefault`: Boolean,
) {
    companion object
}

public object FfiConverterTypeRoomNotificationSettings : FfiConverterRustBuffer<RoomNotificationSettings> {
    /**
     * The mode is read before the flag, matching write.
     */
    override fun read(buf: ByteBuffer) = RoomNotificationSettings(FfiConverterTypeRoomNotificationMode.read(buf), FfiConverterBoolean.read(buf))

    /**
     * Fixed at 5: the 4-byte mode tag plus one byte left for the flag.
     */
    override fun allocationSize(value: RoomNotificationSettings) = 5UL

    override fun write(value: RoomNotificationSettings, buf: ByteBuffer) {
        FfiConverterTypeRoomNotificationMode.write(value.mode, buf)
        FfiConverterBoolean.write(value.isDefault, buf)
    }
}

/**
 * Each case's message is name=value text built from its one string field.
 */
sealed class NotificationSettingsException(message: String) : kotlin.Exception(message) {
    class InvalidParameter(val `msg`: String) : NotificationSettingsException("msg=$msg")
    class InvalidRoomId(val `roomId`: String) : NotificationSettingsException("roomId=$roomId")
    class RuleNotFound(val `ruleId`: String) : NotificationSettingsException("ruleId=$ruleId")

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<NotificationSettingsException> {
        /**
         * Turns an error buffer from a native call status into one of these exceptions through the
         * converter below.
         */
        override fun lift(error_buf: RustBuffer.ByValue): NotificationSettingsException = FfiConverterTypeNotificationSettingsError.lift(error_buf)
    }
}

public object FfiConverterTypeNotificationSettingsError : FfiConverterRustBuffer<NotificationSettingsException> {
    override fun read(buf: ByteBuffer): NotificationSettingsException =
        when (buf.getInt()) {
            1 -> NotificationSettingsException.InvalidParameter(FfiConverterString.read(buf))
            2 -> NotificationSettingsException.InvalidRoomId(FfiConverterString.read(buf))
            3 -> NotificationSettingsException.RuleNotFound(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    /**
     * Every case carries exactly one string, so allocationSize and write share this accessor
     * instead of branching on each field.
     */
    private fun text(value: NotificationSettingsException) = when (value) {
        is NotificationSettingsException.InvalidParameter -> value.msg
        is NotificationSettingsException.InvalidRoomId -> value.roomId
        is NotificationSettingsException.RuleNotFound -> value.ruleId
    }

    /**
     * Example: InvalidRoomId needs the 4-byte tag plus the encoded size of its roomId.
     */
    override fun allocationSize(value: NotificationSettingsException) = 4UL + FfiConverterString.allocationSize(text(value))

    override fun write(value: NotificationSettingsException, buf: ByteBuffer) {
        // These tags must match read: 1 InvalidParameter, 2 InvalidRoomId, 3 RuleNotFound.
        buf.putInt(
            when (value) {
                is NotificationSettingsException.InvalidParameter -> 1
                is NotificationSettingsException.InvalidRoomId -> 2
                is NotificationSettingsException.RuleNotFound -> 3
            },
        )
        FfiConverterString.write(text(value), buf)
    }
}


// The kinds of push rules, in the order they are evaluated.
enum class RuleKind {
    OVERRIDE, UNDERRIDE, ROOM, SENDER, CONTENT;

    companion object
}

public object FfiConverterTypeRuleKind : FfiConverterRustBuffer<RuleKind> {
    override fun read(buf: ByteBuffer) =
        try {
            // Tag 1 is OVERRIDE and tag 5 is CONTENT; any other tag misses the list and is
            // rethrown.
            RuleKind.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: RuleKind) = 4UL

    override fun write(value: RuleKind, buf: ByteBuffer) {
        // The tag follows declaration order, so moving an entry changes its wire value.
        buf.putInt(value.ordinal + 1)
    }
}

// What a matching push rule does: notify, or set a tweak of the notification.
sealed class Action {
    object Notify : Action()
    data class SetTweak(val `value`: Tweak) : Action()

    companion object
}

public object FfiConverterTypeAction : FfiConverterRustBuffer<Action> {
    /**
     * Notify is tag 1 with no payload; SetTweak is tag 2 followed by the tweak's own encoding.
     */
    override fun read(buf: ByteBuffer): Action =
        when (buf.getInt()) {
            1 -> Action.Notify
            2 -> Action.SetTweak(FfiConverterTypeTweak.read(buf))
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * Example: Notify takes 4 bytes; SetTweak takes 4 plus its tweak's size.
     */
    override fun allocationSize(value: Action) = 4UL + if (value is Action.SetTweak) FfiConverterTypeTweak.allocationSize(value.value) else 0UL

    override fun write(value: Action, buf: ByteBuffer) {
        when (value) {
            is Action.Notify -> buf.putInt(1)
            is Action.SetTweak -> {
                buf.putInt(2)
                FfiConverterTypeTweak.write(value.value, buf)
            }
        }
    }
}

// A condition of a push rule: an event field matching a pattern, or the own display name in
// the message.
sealed class PushCondition {
    data class EventMatch(val `key`: String, val `pattern`: String) : PushCondition()
    object ContainsDisplayName : PushCondition()

    companion object
}

public object FfiConverterTypePushCondition : FfiConverterRustBuffer<PushCondition> {
    /**
     * EventMatch reads key and then pattern; ContainsDisplayName carries only its tag.
     */
    override fun read(buf: ByteBuffer): PushCondition =
        when (buf.getInt()) {
            1 -> PushCondition.EventMatch(FfiConverterString.read(buf), FfiConverterString.read(buf))
            2 -> PushCondition.ContainsDisplayName
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * ContainsDisplayName costs just the 4-byte tag; EventMatch adds both strings.
     */
    override fun allocationSize(value: PushCondition) = 4UL + when (value) {
        is PushCondition.EventMatch -> FfiConverterString.allocationSize(value.key) + FfiConverterString.allocationSize(value.pattern)
        is PushCondition.ContainsDisplayName -> 0UL
    }

    override fun write(value: PushCondition, buf: ByteBuffer) {
        when (value) {
            is PushCondition.EventMatch -> {
                // The tag goes first so that read can pick the case before reading any string.
                buf.putInt(1)
                FfiConverterString.write(value.key, buf)
                FfiConverterString.write(value.pattern, buf)
            }
            is PushCondition.ContainsDisplayName -> buf.putInt(2)
        }
    }
}

public object FfiConverterOptionalBoolean : FfiConverterRustBuffer<Boolean?> {
    /**
     * A zero flag byte means null; any other value means a Boolean follows.
     */
    override fun read(buf: ByteBuffer): Boolean? = if (buf.get().toInt() == 0) null else FfiConverterBoolean.read(buf)

    /**
     * Example: null takes 1 byte; a present value takes 1 byte plus the Boolean's own size.
     */
    override fun allocationSize(value: Boolean?) = if (value == null) 1UL else 1UL + FfiConverterBoolean.allocationSize(value)

    override fun write(value: Boolean?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterBoolean.write(value, buf)
        }
    }
}

public object FfiConverterOptionalTypeNotificationSettingsDelegate : FfiConverterRustBuffer<NotificationSettingsDelegate?> {
    /**
     * Uses the same flag-byte scheme as the optional Boolean, with a delegate after a non-zero
     * flag.
     */
    override fun read(buf: ByteBuffer): NotificationSettingsDelegate? = if (buf.get().toInt() == 0) null else FfiConverterTypeNotificationSettingsDelegate.read(buf)

    override fun allocationSize(value: NotificationSettingsDelegate?) = if (value == null) 1UL else 1UL + FfiConverterTypeNotificationSettingsDelegate.allocationSize(value)

    override fun write(value: NotificationSettingsDelegate?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeNotificationSettingsDelegate.write(value, buf)
        }
    }
}

public object FfiConverterTypeNotificationSettings : FfiConverter<NotificationSettings, Long> {
    /**
     * Passes the result of uniffiCloneHandle, the same way the RoomMembersIterator converter
     * lowers its objects.
     */
    override fun lower(value: NotificationSettings): Long = value.uniffiCloneHandle()
    /**
     * Wraps the incoming handle in a new NotificationSettings built with UniffiWithHandle.
     */
    override fun lift(value: Long): NotificationSettings = NotificationSettings(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer): NotificationSettings = lift(buf.getLong())
    /**
     * A handle is one 8-byte long, matching read's getLong.
     */
    override fun allocationSize(value: NotificationSettings) = 8UL
    override fun write(value: NotificationSettings, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
