/*
 * Declares one JNA binding per native function of the composer library and makes them callable as
 * members of UniffiLib's companion. The companion delegates every function to uniffiLibInstance,
 * so a call written as UniffiLib.name(...) reaches the loaded library. The companion also holds
 * the CLEANER that ComposerUpdate registers with. Each function ends with a UniffiRustCallStatus
 * for the native side to fill. The composermodel methods take a Long handle as p0; UInt positions
 * cross as Int, Boolean as Byte, and strings, lists and records as RustBuffer.ByValue.
 */
package uniffi.wysiwyg_composer

import com.sun.jna.Library
import com.sun.jna.Native

/**
 * The functions of the native uniffi_wysiwyg_composer library, loaded through JNA. Where that library is not
 * present, the JVM stand-in UniffiLibStandIn (in stubs/) takes its place. Calls name the
 * functions on UniffiLib itself; this library has no callback interfaces.
 */
internal interface UniffiLib : Library {
    /**
     * Delegation reads uniffiLibInstance when the companion is initialized, so the library is
     * loaded then, not separately for each function.
     */
    companion object : UniffiLib by uniffiLibInstance {
        /**
         * Returns the same instance the companion delegates to, so INSTANCE.name(...) and
         * UniffiLib.name(...) reach the same library.
         */
        val INSTANCE: UniffiLib get() = uniffiLibInstance
        /**
         * Created once with the companion and shared by every object that registers a cleanup
         * action with it.
         */
        val CLEANER: UniffiCleaner = UniffiCleaner.create()
    }

    /**
     * RustBuffer.alloc checks the status of this call and then rejects a null data pointer.
     */
    fun ffi_uniffi_wysiwyg_composer_rustbuffer_alloc(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun ffi_uniffi_wysiwyg_composer_rustbuffer_free(p0: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_uniffi_wysiwyg_composer_fn_clone_composermodel(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_free_composermodel(p0: Long, uniffiCallStatus: UniffiRustCallStatus)
    /**
     * Each free function takes one handle of its own type. This one is what ComposerUpdate's
     * UniffiCleanAction calls.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_free_composerupdate(p0: Long, uniffiCallStatus: UniffiRustCallStatus)
    /**
     * The only function whose sole argument is the status. newComposerModel wraps the Long it
     * returns.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_func_new_composer_model(uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * The returned buffer has the layout FfiConverterMapTypeComposerActionTypeActionState reads.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_action_states(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_backspace(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_bold(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_clear(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_code_block(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Declared with no return value, so its outcome shows only through the status code.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_debug_panic(p0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_delete(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * UInt positions such as deleteIn's start and end are declared here as Int, the 32-bit type
     * JNA maps directly.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_delete_in(p0: Long, p1: Int, p2: Int, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_enter(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_html(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_markdown(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_message_html(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_message_markdown(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_plain_text(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * The returned buffer matches FfiConverterTypeComposerState's layout: a length-prefixed dom
     * string, then two 4-byte positions.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_current_dom_state(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * The buffer starts with a 4-byte tag from 1 to 4, as FfiConverterTypeLinkAction reads it.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_link_action(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Three string sequences and then a one-byte flag, per FfiConverterTypeMentionsState.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_mentions_state(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_indent(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_inline_code(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_insert_at_room_mention(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_insert_at_room_mention_at_suggestion(p0: Long, p1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Three buffer arguments follow the handle. A list of attributes travels as a single buffer in
     * the FfiConverterSequenceTypeAttribute layout.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_insert_mention(p0: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_insert_mention_at_suggestion(p0: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, p4: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_italic(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_ordered_list(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_quote(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_redo(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_remove_links(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_replace_text(p0: Long, p1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_replace_text_in(p0: Long, p1: RustBuffer.ByValue, p2: Int, p3: Int, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * p3 is a Byte where replaceTextSuggestion takes a Boolean.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_replace_text_suggestion(p0: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: Byte, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_select(p0: Long, p1: Int, p2: Int, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_content_from_html(p0: Long, p1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_content_from_markdown(p0: Long, p1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Returns nothing, unlike the other setters here, which return a Long.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_custom_suggestion_patterns(p0: Long, p1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_link(p0: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_link_with_text(p0: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_strike_through(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * A string result arrives as a whole buffer whose len is the byte count, the form
     * FfiConverterString.lift expects.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_to_example_format(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_to_tree(p0: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_underline(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_undo(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_unindent(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_unordered_list(p0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
}

/**
 * Initialized once when this file's top-level class loads. If Native.load fails, the named class
 * is built by reflection. If that throws as well, class initialization fails, and later uses of
 * UniffiLib fail with it.
 */
private val uniffiLibInstance: UniffiLib =
    try {
        Native.load("uniffi_wysiwyg_composer", UniffiLib::class.java)
    } catch (e: UnsatisfiedLinkError) {
        Class.forName("uniffi.wysiwyg_composer.UniffiLibStandIn").getDeclaredConstructor().newInstance() as UniffiLib
    }
