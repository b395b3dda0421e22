/*
 * Defines the values a composer model hands across the native boundary and the converters that
 * serialize them. Handle types such as ComposerUpdate travel as an 8-byte Long and are freed
 * through the shared CLEANER. Records, enums, sealed classes and sequences are written field by
 * field into a RustBuffer and read back in the same order, each 4-byte count or tag preceding its
 * data. DomCreationException's ErrorHandler turns a code-1 status buffer into a typed exception,
 * and newComposerModel opens a model through a checked native call.
 */
package uniffi.wysiwyg_composer

import java.nio.ByteBuffer

/**
 * The result of one edit, held by the native side until it is destroyed.
 */
public open class ComposerUpdate(withHandle: UniffiWithHandle, val handle: Long) : Disposable, AutoCloseable {
    /**
     * Registration happens in the constructor, so every instance has its free action registered
     * with the shared CLEANER from the start. destroy and close both go through this one
     * cleanable.
     */
    private val cleanable: UniffiCleaner.Cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))

    override fun destroy() = cleanable.clean()

    override fun close() = destroy()

    /**
     * Holds only the handle, not the ComposerUpdate, so the registered action keeps no reference
     * back to the object it frees. A nonzero status from the free becomes an InternalException.
     */
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_free_composerupdate(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }
}

public object FfiConverterTypeComposerUpdate : FfiConverter<ComposerUpdate, Long> {
    override fun lift(value: Long) = ComposerUpdate(UniffiWithHandle, value)
    /**
     * Returns the stored handle as is, without a native clone, so ownership stays with the
     * ComposerUpdate.
     */
    override fun lower(value: ComposerUpdate) = value.handle
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: ComposerUpdate) = 8UL
    override fun write(value: ComposerUpdate, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

// The content in its HTML form and the selection, in UTF-16 code units.
data class ComposerState(val dom: String, val start: UInt, val end: UInt)

public object FfiConverterTypeComposerState : FfiConverterRustBuffer<ComposerState> {
    /**
     * Field order must match write: dom first, then start, then end.
     */
    override fun read(buf: ByteBuffer) =
        ComposerState(FfiConverterString.read(buf), FfiConverterUInt.read(buf), FfiConverterUInt.read(buf))

    /**
     * The fixed 8 adds 4 bytes for each of start and end. For example, dom "ab" reserves 2*3+4+8 =
     * 18 bytes, while write fills 4+2+4+4 = 14.
     */
    override fun allocationSize(value: ComposerState) =
        FfiConverterString.allocationSize(value.dom) + 8UL

    override fun write(value: ComposerState, buf: ByteBuffer) {
        FfiConverterString.write(value.dom, buf)
        FfiConverterUInt.write(value.start, buf)
        FfiConverterUInt.write(value.end, buf)
    }
}

enum class ComposerAction {
    BOLD, ITALIC, STRIKE_THROUGH, UNDERLINE, INLINE_CODE, LINK, UNDO, REDO, ORDERED_LIST, UNORDERED_LIST,
    INDENT, UNINDENT, CODE_BLOCK, QUOTE;
    companion object
}

enum class ActionState {
    ENABLED, REVERSED, DISABLED;
    companion object
}

// Enums cross as their 1-based position.
public object FfiConverterMapTypeComposerActionTypeActionState : FfiConverterRustBuffer<Map<ComposerAction, ActionState>> {
    /**
     * Indexing with position minus 1 throws IndexOutOfBoundsException for 0 or for a position past
     * the enum. toMap keeps the last value if a key repeats.
     */
    override fun read(buf: ByteBuffer): Map<ComposerAction, ActionState> =
        List(buf.getInt()) { ComposerAction.entries[buf.getInt() - 1] to ActionState.entries[buf.getInt() - 1] }.toMap()

    /**
     * Each entry is two 4-byte positions. For example, {BOLD to REVERSED} reserves 4+8 = 12 bytes
     * and writes the count 1, then 1 and 2.
     */
    override fun allocationSize(value: Map<ComposerAction, ActionState>) = 4UL + 8UL * value.size.toULong()

    override fun write(value: Map<ComposerAction, ActionState>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            buf.putInt(k.ordinal + 1)
            buf.putInt(v.ordinal + 1)
        }
    }
}

sealed class LinkAction {
    object CreateWithText : LinkAction()
    object Create : LinkAction()
    data class Edit(val url: String) : LinkAction()
    object Disabled : LinkAction()
    companion object
}

public object FfiConverterTypeLinkAction : FfiConverterRustBuffer<LinkAction> {
    override fun read(buf: ByteBuffer): LinkAction =
        when (buf.getInt()) {
            1 -> LinkAction.CreateWithText
            2 -> LinkAction.Create
            3 -> LinkAction.Edit(FfiConverterString.read(buf))
            4 -> LinkAction.Disabled
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * The object cases need only the 4-byte tag. Edit("x") reserves 4+(3+4) = 11 bytes and writes
     * 4+4+1 = 9.
     */
    override fun allocationSize(value: LinkAction) =
        4UL + if (value is LinkAction.Edit) FfiConverterString.allocationSize(value.url) else 0UL

    override fun write(value: LinkAction, buf: ByteBuffer) {
        when (value) {
            is LinkAction.CreateWithText -> buf.putInt(1)
            is LinkAction.Create -> buf.putInt(2)
            is LinkAction.Edit -> {
                buf.putInt(3)
                FfiConverterString.write(value.url, buf)
            }
            is LinkAction.Disabled -> buf.putInt(4)
        }
    }
}

data class MentionsState(
    val userIds: List<String>,
    val roomIds: List<String>,
    val roomAliases: List<String>,
    val hasAtRoomMention: Boolean,
)

public object FfiConverterTypeMentionsState : FfiConverterRustBuffer<MentionsState> {
    /**
     * Read order is userIds, roomIds, roomAliases, then the flag, the same order write uses.
     */
    override fun read(buf: ByteBuffer) = MentionsState(
        FfiConverterSequenceString.read(buf),
        FfiConverterSequenceString.read(buf),
        FfiConverterSequenceString.read(buf),
        FfiConverterBoolean.read(buf),
    )

    /**
     * The trailing 1 reserves a single byte for hasAtRoomMention.
     */
    override fun allocationSize(value: MentionsState) =
        FfiConverterSequenceString.allocationSize(value.userIds) +
            FfiConverterSequenceString.allocationSize(value.roomIds) +
            FfiConverterSequenceString.allocationSize(value.roomAliases) + 1UL

    override fun write(value: MentionsState, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.userIds, buf)
        FfiConverterSequenceString.write(value.roomIds, buf)
        FfiConverterSequenceString.write(value.roomAliases, buf)
        FfiConverterBoolean.write(value.hasAtRoomMention, buf)
    }
}

// A pattern being typed (key "@", "#", "/" or a custom one) with the text after the key and the
// range it covers, in UTF-16 code units.
data class SuggestionPattern(val key: String, val text: String, val start: UInt, val end: UInt)

public object FfiConverterTypeSuggestionPattern : FfiConverterRustBuffer<SuggestionPattern> {
    override fun read(buf: ByteBuffer) = SuggestionPattern(
        FfiConverterString.read(buf), FfiConverterString.read(buf), FfiConverterUInt.read(buf), FfiConverterUInt.read(buf),
    )

    override fun allocationSize(value: SuggestionPattern) =
        FfiConverterString.allocationSize(value.key) + FfiConverterString.allocationSize(value.text) + 8UL

    override fun write(value: SuggestionPattern, buf: ByteBuffer) {
        FfiConverterString.write(value.key, buf)
        FfiConverterString.write(value.text, buf)
        FfiConverterUInt.write(value.start, buf)
        FfiConverterUInt.write(value.end, buf)
    }
}

data class Attribute(val key: String, val value: String)

public object FfiConverterSequenceTypeAttribute : FfiConverterRustBuffer<List<Attribute>> {
    /**
     * A 4-byte count precedes the pairs, each read key first then value. An empty list is just the
     * count 0.
     */
    override fun read(buf: ByteBuffer) = List(buf.getInt()) { Attribute(FfiConverterString.read(buf), FfiConverterString.read(buf)) }

    override fun allocationSize(value: List<Attribute>) =
        4UL + value.sumOf { FfiConverterString.allocationSize(it.key) + FfiConverterString.allocationSize(it.value) }

    override fun write(value: List<Attribute>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterString.write(it.key, buf)
            FfiConverterString.write(it.value, buf)
        }
    }
}

public object FfiConverterSequenceString : FfiConverterRustBuffer<List<String>> {
    override fun read(buf: ByteBuffer) = List(buf.getInt()) { FfiConverterString.read(buf) }

    /**
     * Each element keeps its own 4-byte length after the list count. For example, ["a", "bc"]
     * reserves 4+7+10 = 21 bytes and writes 4+5+6 = 15.
     */
    override fun allocationSize(value: List<String>) = 4UL + value.sumOf { FfiConverterString.allocationSize(it) }

    override fun write(value: List<String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterString.write(it, buf) }
    }
}

sealed class DomCreationException(message: String) : Exception(message) {
    class ParseException(message: String) : DomCreationException(message)

    /**
     * Serves as the error handler for calls whose code-1 status carries this error. Lifting
     * through the converter also frees the buffer.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<DomCreationException> {
        override fun lift(error_buf: RustBuffer.ByValue): DomCreationException = FfiConverterTypeDomCreationError.lift(error_buf)
    }
}

public object FfiConverterTypeDomCreationError : FfiConverterRustBuffer<DomCreationException> {
    override fun read(buf: ByteBuffer): DomCreationException =
        when (buf.getInt()) {
            // Tag 1 is the only variant, so any other value is rejected.
            1 -> DomCreationException.ParseException(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    override fun allocationSize(value: DomCreationException) = 4UL + FfiConverterString.allocationSize(value.message ?: "")

    override fun write(value: DomCreationException, buf: ByteBuffer) {
        // Always writes tag 1, since ParseException is the only subclass. A null message is
        // written as an empty string.
        buf.putInt(1)
        FfiConverterString.write(value.message ?: "", buf)
    }
}

// Creates an empty composer model.
fun newComposerModel(): ComposerModel =
    ComposerModel(UniffiWithHandle, uniffiRustCall { UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_func_new_composer_model(it) })
