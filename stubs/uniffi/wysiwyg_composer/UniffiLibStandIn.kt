/*
 * A stand-in for the native uniffi_wysiwyg_composer library (the rich-text composer), used where
 * that library is absent. It keeps each composer model's text with per-character formats, the
 * paragraphs' block kinds, the selection and the undo/redo history, and answers in the wire format
 * of the bindings' converters.
 */
package uniffi.wysiwyg_composer

import com.sun.jna.Memory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

internal class UniffiLibStandIn : UniffiLib {
    private val nextHandle = AtomicLong(1)
    private val models = ConcurrentHashMap<Long, Model>()
    private val updates = ConcurrentHashMap.newKeySet<Long>()

    override fun ffi_uniffi_wysiwyg_composer_rustbuffer_alloc(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        RustBuffer.ByValue().also {
            it.data = Memory(maxOf(p0, 1L))
            it.capacity = p0
            it.len = p0
        }

    /**
     * Only drops the pointer: the JNA Memory is left to the garbage collector, whereas the native
     * free releases the buffer at once.
     */
    override fun ffi_uniffi_wysiwyg_composer_rustbuffer_free(p0: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) {
        p0.data = null
    }

    override fun uniffi_uniffi_wysiwyg_composer_fn_func_new_composer_model(uniffiCallStatus: UniffiRustCallStatus): Long =
        nextHandle.getAndIncrement().also { models[it] = Model() }

    override fun uniffi_uniffi_wysiwyg_composer_fn_clone_composermodel(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long =
        nextHandle.getAndIncrement().also { models[it] = model(p0) }

    override fun uniffi_uniffi_wysiwyg_composer_fn_free_composermodel(p0: Long, uniffiCallStatus: UniffiRustCallStatus) {
        models.remove(p0)
    }

    override fun uniffi_uniffi_wysiwyg_composer_fn_free_composerupdate(p0: Long, uniffiCallStatus: UniffiRustCallStatus) {
        updates.remove(p0)
    }

    private fun model(handle: Long) = models[handle] ?: throw IllegalStateException("no composer model $handle")

    // Runs an edit and hands back a new update handle.
    private fun edit(handle: Long, block: Model.() -> Unit): Long {
        // The new update handle records nothing about the edit; in the native library an update
        // carries the change and menu state with it.
        model(handle).block()
        return nextHandle.getAndIncrement().also { updates.add(it) }
    }

    private fun text(v: String) = FfiConverterString.lower(v)

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_action_states(p0: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterMapTypeComposerActionTypeActionState.lower(model(p0).actionStates())

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_backspace(p0: Long, uniffiCallStatus: UniffiRustCallStatus) =
        edit(p0) { if (start != end) replace(start, end, "") else if (start > 0) replace(start - 1, start, "") }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_delete(p0: Long, uniffiCallStatus: UniffiRustCallStatus) =
        edit(p0) { if (start != end) replace(start, end, "") else if (end < text.length) replace(start, end + 1, "") }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_delete_in(p0: Long, p1: Int, p2: Int, uniffiCallStatus: UniffiRustCallStatus) =
        edit(p0) { replace(p1, p2, "") }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_bold(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { toggle("strong") }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_italic(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { toggle("em") }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_underline(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { toggle("u") }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_strike_through(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { toggle("del") }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_inline_code(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { toggle("code") }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_code_block(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { block("pre") }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_quote(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { block("blockquote") }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_ordered_list(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { block("ol") }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_unordered_list(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { block("ul") }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_indent(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { indent(1) }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_unindent(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { indent(-1) }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_clear(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { record(); load(Content()) }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_enter(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { replace(start, end, "\n") }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_undo(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { undo() }
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_redo(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { redo() }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_debug_panic(p0: Long, uniffiCallStatus: UniffiRustCallStatus) {
        uniffiCallStatus.code = 2
        uniffiCallStatus.error_buf = text("composer debug panic")
    }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_html(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = text(model(p0).html())
    /**
     * Gives the same HTML as the composer form above, while the native library builds a separate
     * message form of the content.
     */
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_message_html(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = text(model(p0).html())
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_markdown(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = text(model(p0).markdown())
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_message_markdown(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = text(model(p0).markdown())
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_plain_text(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = text(model(p0).text.toString())
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_to_example_format(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = text(model(p0).exampleFormat())
    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_to_tree(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = text(model(p0).tree())

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_current_dom_state(p0: Long, uniffiCallStatus: UniffiRustCallStatus) =
        model(p0).let { FfiConverterTypeComposerState.lower(ComposerState(it.html(), it.start.toUInt(), it.end.toUInt())) }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_link_action(p0: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterTypeLinkAction.lower(model(p0).linkAction())

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_mentions_state(p0: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterTypeMentionsState.lower(model(p0).mentions())

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_insert_at_room_mention(p0: Long, uniffiCallStatus: UniffiRustCallStatus) =
        edit(p0) { insertFormatted(start, end, "@room", setOf(AT_ROOM)) }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_insert_at_room_mention_at_suggestion(p0: Long, p1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterTypeSuggestionPattern.lift(p1).let { s -> edit(p0) { insertFormatted(s.start.toInt(), s.end.toInt(), "@room", setOf(AT_ROOM)) } }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_insert_mention(p0: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long {
        val url = FfiConverterString.lift(p1)
        val label = FfiConverterString.lift(p2)
        // The attributes are read and then discarded, so the mention is stored as a plain link on
        // the label. The native composer keeps them on the link; set_link below does the same.
        FfiConverterSequenceTypeAttribute.lift(p3)
        return edit(p0) { insertFormatted(start, end, label, setOf(LINK + url)) }
    }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_insert_mention_at_suggestion(p0: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, p4: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long {
        val url = FfiConverterString.lift(p1)
        val label = FfiConverterString.lift(p2)
        val s = FfiConverterTypeSuggestionPattern.lift(p3)
        FfiConverterSequenceTypeAttribute.lift(p4)
        return edit(p0) { insertFormatted(s.start.toInt(), s.end.toInt(), label, setOf(LINK + url)) }
    }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_remove_links(p0: Long, uniffiCallStatus: UniffiRustCallStatus) = edit(p0) { removeLinks() }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_replace_text(p0: Long, p1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterString.lift(p1).let { t -> edit(p0) { replace(start, end, t) } }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_replace_text_in(p0: Long, p1: RustBuffer.ByValue, p2: Int, p3: Int, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterString.lift(p1).let { t -> edit(p0) { replace(p2, p3, t) } }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_replace_text_suggestion(p0: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: Byte, uniffiCallStatus: UniffiRustCallStatus): Long {
        val t = FfiConverterString.lift(p1)
        val s = FfiConverterTypeSuggestionPattern.lift(p2)
        return edit(p0) { replace(s.start.toInt(), s.end.toInt(), if (p3.toInt() != 0) "$t " else t) }
    }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_select(p0: Long, p1: Int, p2: Int, uniffiCallStatus: UniffiRustCallStatus) =
        edit(p0) { select(p1, p2) }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_content_from_html(p0: Long, p1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long {
        val html = FfiConverterString.lift(p1)
        val content = try {
            parseHtml(html)
        } catch (e: IllegalArgumentException) {
            uniffiCallStatus.code = 1
            uniffiCallStatus.error_buf = FfiConverterTypeDomCreationError.lower(DomCreationException.ParseException(e.message ?: html))
            return 0
        }
        return edit(p0) { record(); load(content) }
    }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_content_from_markdown(p0: Long, p1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterString.lift(p1).let { md -> edit(p0) { record(); load(parseMarkdown(md)) } }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_custom_suggestion_patterns(p0: Long, p1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) {
        // The patterns are only stored and nothing here reads them, so custom patterns never yield
        // a suggestion, unlike the native composer, which matches them against typed text.
        model(p0).patterns = FfiConverterSequenceString.lift(p1)
    }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_link(p0: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long {
        val url = FfiConverterString.lift(p1)
        FfiConverterSequenceTypeAttribute.lift(p2)
        return edit(p0) { setLink(url) }
    }

    override fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_link_with_text(p0: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long {
        val url = FfiConverterString.lift(p1)
        val label = FfiConverterString.lift(p2)
        FfiConverterSequenceTypeAttribute.lift(p3)
        return edit(p0) { insertFormatted(start, end, label, setOf(LINK + url)) }
    }
}
