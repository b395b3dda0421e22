/*
 * Wraps a native composer model, reached through an opaque Long handle, in a Kotlin object whose
 * methods each forward to one UniffiLib function. Every forwarding method runs inside
 * callWithHandle. That method takes a share of callCounter, passes a handle from uniffiCloneHandle
 * to the native call, checks the returned status with uniffiCheckCallStatus, and releases the
 * share. The raw result is then lifted into a Kotlin type by an FfiConverter, and arguments are
 * lowered by FfiConverter objects before the call. The counter starts at 1 as the owner's share,
 * and destroy or close drops it. Whichever decrement reaches zero, the owner's or the last
 * in-flight call's, runs the registered UniffiCleanAction that frees the native object.
 */
package uniffi.wysiwyg_composer

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Implementing AutoCloseable lets callers release the native object with close, for example
 * through Kotlin's use. Disposable routes the same release through destroy.
 */
public open class ComposerModel: Disposable, AutoCloseable, ComposerModelInterface

{

     // Stores the native handle and registers a UniffiCleanAction holding the same value with
     // UniffiLib.CLEANER. The returned Cleanable is kept so that destroy and callWithHandle can
     // run the free exactly when the counter hits zero.
     constructor(withHandle: UniffiWithHandle, handle: Long) {
         this.handle = handle
         this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
     }

     // Builds an instance with handle 0 and no cleanable. Any forwarding method on it passes the
     // counter check but then fails in uniffiCloneHandle with InternalException. Destroy only
     // flips the flag, because there is nothing to clean.
     constructor(noHandle: NoHandle) {
         this.handle = 0
         this.cleanable = null
     }

    // Native handle owned by this instance. The value 0 marks a NoHandle instance, and both
    // uniffiCloneHandle and UniffiCleanAction test for it.
    val handle: Long
    // Null only for NoHandle instances. Calling clean on it runs the UniffiCleanAction registered
    // in the constructor.
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Holds the owner's share (1) plus one per in-flight call, and 0 means the native object has
    // been freed. Example: the owner plus two running calls gives 3. Destroy makes it 2, the first
    // call to finish makes it 1, and the second call takes it to 0 and frees.
    private val callCounter = AtomicLong(1)

    // Drops the owner's share. If no call is running, the count goes from 1 to 0 and the native
    // object is freed right here; otherwise the last call to finish frees it. Until then the
    // counter stays above 0, so calls started after destroy still succeed.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // The safe call leaves a NoHandle instance, which has no cleanable, merely marked
                // as destroyed.
                cleanable?.clean()
            }
        }
    }

    // Serializes concurrent close calls on this instance. The compareAndSet in destroy already
    // turns every call after the first into a no-op.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Runs block while holding one counter share, so destroy cannot free the native object in the
    // middle of a call. Block receives the value returned by uniffiCloneHandle, not handle itself.
    // Exceptions from the checks, the clone or block all propagate to the caller.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Reads a snapshot of the counter. If another thread changes it before the
            // compareAndSet below, the loop rereads and tries again.
            val c = this.callCounter.get()
            // A count of 0 means destroy has run and every in-flight call has ended, so the native
            // object is already freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to a negative value, which would break every later zero
            // test.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // If uniffiCloneHandle or block throws, the finally block still returns the share
            // taken above.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // This decrement reaches zero only when destroy ran while this call was in flight,
                // so the native free falls to this call.
                cleanable?.clean()
            }
        }
    }

    // Captures only the Long handle, so running it needs nothing from the ComposerModel instance
    // itself.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val errorHandler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            // Frees the native object through the free function. A failure reported in status is
            // passed to uniffiCheckCallStatus with the null error handler.
            UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_free_composermodel(handle, status)
            uniffiCheckCallStatus(errorHandler, status)
        }
    }

    // Becomes true as soon as destroy or close runs, even while calls are still in flight and the
    // native object is not yet freed.
    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()
    
    // Shows the pattern every forwarding method uses. It creates a fresh status, passes it with
    // the cloned handle it, checks it, and returns the raw result from the block. The lift runs
    // outside callWithHandle, so the conversion to a map keyed by ComposerAction happens after the
    // counter share is released.
    override fun actionStates(): Map<ComposerAction, ActionState> =
    FfiConverterMapTypeComposerActionTypeActionState.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_action_states(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Returns the native result lifted into a ComposerUpdate. Most editing and formatting methods
    // below share this shape and differ only in the native function they call.
    override fun backspace(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_backspace(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun bold(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_bold(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun clear(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_clear(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun codeBlock(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_code_block(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Returns nothing, so no lift is done. The only observable outcome is the status check, which
    // raises whatever uniffiCheckCallStatus maps the reported status to.
    override fun debugPanic() {
    callWithHandle {
        val status = UniffiRustCallStatus()
        UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_debug_panic(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }
    }
    
    override fun delete(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_delete(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Start and end are lowered with FfiConverterUInt and sent as given. No ordering or bounds
    // check is made here, so any range rules come from the native side.
    override fun deleteIn(start: kotlin.UInt, end: kotlin.UInt): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_delete_in(
            it,
            FfiConverterUInt.lower(start),FfiConverterUInt.lower(end),
            status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun enter(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_enter(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Reads the content without changing it. The native string result is converted with
    // FfiConverterString.
    override fun getContentAsHtml(): kotlin.String =
    FfiConverterString.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_html(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun getContentAsMarkdown(): kotlin.String =
    FfiConverterString.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_markdown(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun getContentAsMessageHtml(): kotlin.String =
    FfiConverterString.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_message_html(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun getContentAsMessageMarkdown(): kotlin.String =
    FfiConverterString.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_message_markdown(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun getContentAsPlainText(): kotlin.String =
    FfiConverterString.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_content_as_plain_text(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Returns a ComposerState snapshot built by FfiConverterTypeComposerState from the native
    // result.
    override fun getCurrentDomState(): ComposerState =
    FfiConverterTypeComposerState.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_current_dom_state(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Lifts the native result into a LinkAction through FfiConverterTypeLinkAction.
    override fun getLinkAction(): LinkAction =
    FfiConverterTypeLinkAction.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_link_action(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
// This returns the current mentions state.
    override fun getMentionsState(): MentionsState =
    FfiConverterTypeMentionsState.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_get_mentions_state(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun indent(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_indent(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun inlineCode(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_inline_code(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun insertAtRoomMention(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_insert_at_room_mention(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // The suggestion is lowered with FfiConverterTypeSuggestionPattern before the call.
    override fun insertAtRoomMentionAtSuggestion(suggestion: SuggestionPattern): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_insert_at_room_mention_at_suggestion(
            it,
            FfiConverterTypeSuggestionPattern.lower(suggestion),
            status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Lowers url, text and attributes in that order, and the order must match the native
    // function's parameters. Attributes go through FfiConverterSequenceTypeAttribute.
    override fun insertMention(url: kotlin.String, text: kotlin.String, attributes: List<Attribute>): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_insert_mention(
            it,
            FfiConverterString.lower(url),FfiConverterString.lower(text),FfiConverterSequenceTypeAttribute.lower(attributes),
            status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Lowers four arguments in the order url, text, suggestion, attributes, matching the native
    // parameter order.
    override fun insertMentionAtSuggestion(url: kotlin.String, text: kotlin.String, suggestion: SuggestionPattern, attributes: List<Attribute>): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_insert_mention_at_suggestion(
            it,
            FfiConverterString.lower(url),FfiConverterString.lower(text),FfiConverterTypeSuggestionPattern.lower(suggestion),FfiConverterSequenceTypeAttribute.lower(attributes),
            status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun italic(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_italic(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun orderedList(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_ordered_list(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun quote(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_quote(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun redo(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_redo(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun removeLinks(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_remove_links(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // NewText is lowered with FfiConverterString. The result is lifted like every other update.
    override fun replaceText(newText: kotlin.String): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_replace_text(
            it,
            FfiConverterString.lower(newText),
            status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Takes the text first and the range after it, and all three are lowered individually. Nothing
    // here checks that start is not greater than end.
    override fun replaceTextIn(newText: kotlin.String, start: kotlin.UInt, end: kotlin.UInt): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_replace_text_in(
            it,
            FfiConverterString.lower(newText),FfiConverterUInt.lower(start),FfiConverterUInt.lower(end),
            status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // AppendSpace is lowered with FfiConverterBoolean, after the text and the suggestion.
    override fun replaceTextSuggestion(newText: kotlin.String, suggestion: SuggestionPattern, appendSpace: kotlin.Boolean): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_replace_text_suggestion(
            it,
            FfiConverterString.lower(newText),FfiConverterTypeSuggestionPattern.lower(suggestion),FfiConverterBoolean.lower(appendSpace),
            status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Both offsets pass through FfiConverterUInt unchanged. No clamping or conversion between
    // string indices happens in this method.
    override fun select(startUtf16Codeunit: kotlin.UInt, endUtf16Codeunit: kotlin.UInt): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_select(
            it,
            FfiConverterUInt.lower(startUtf16Codeunit),FfiConverterUInt.lower(endUtf16Codeunit),
            status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Unlike most methods, this one checks the status with DomCreationException.ErrorHandler.
    // Errors the native side reports here are therefore mapped by that handler instead of the null
    // handler.
    override fun setContentFromHtml(html: kotlin.String): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_content_from_html(
            it,
            FfiConverterString.lower(html),
            status)
        uniffiCheckCallStatus(DomCreationException.ErrorHandler, status)
        result
    })
    
    // Uses the same DomCreationException.ErrorHandler as setContentFromHtml for status errors.
    override fun setContentFromMarkdown(markdown: kotlin.String): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_content_from_markdown(
            it,
            FfiConverterString.lower(markdown),
            status)
        uniffiCheckCallStatus(DomCreationException.ErrorHandler, status)
        result
    })
    
    // The list is lowered with FfiConverterSequenceString. No ComposerUpdate is returned, so the
    // caller receives no update from this call.
    override fun setCustomSuggestionPatterns(customSuggestionPatterns: List<kotlin.String>) {
    callWithHandle {
        val status = UniffiRustCallStatus()
        UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_custom_suggestion_patterns(
            it,
            FfiConverterSequenceString.lower(customSuggestionPatterns),
            status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }
    }
    
    // Url and attributes are lowered in that order. No text argument is sent, unlike
    // setLinkWithText.
    override fun setLink(url: kotlin.String, attributes: List<Attribute>): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_link(
            it,
            FfiConverterString.lower(url),FfiConverterSequenceTypeAttribute.lower(attributes),
            status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Lowers url, text and attributes in that order before the native call.
    override fun setLinkWithText(url: kotlin.String, text: kotlin.String, attributes: List<Attribute>): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_set_link_with_text(
            it,
            FfiConverterString.lower(url),FfiConverterString.lower(text),FfiConverterSequenceTypeAttribute.lower(attributes),
            status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun strikeThrough(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_strike_through(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Returns a native-produced string lifted with FfiConverterString. It has no effect on the
    // model.
    override fun toExampleFormat(): kotlin.String =
    FfiConverterString.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_to_example_format(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Like toExampleFormat, this only reads the model and lifts the returned string.
    override fun toTree(): kotlin.String =
    FfiConverterString.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_to_tree(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun underline(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_underline(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun undo(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_undo(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun unindent(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_unindent(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    override fun unorderedList(): ComposerUpdate =
    FfiConverterTypeComposerUpdate.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_method_composermodel_unordered_list(
            it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    })
    
    // Asks the native side for a new handle to the same object, and each callWithHandle invocation
    // obtains one through this method. A NoHandle instance is rejected with InternalException
    // before any native call is made.
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus();
        val result = UniffiLib.uniffi_uniffi_wysiwyg_composer_fn_clone_composermodel(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return result
    }

    // Declared without members. It still lets code attach extension functions to
    // ComposerModel.Companion.
    companion object
}
