/*
 * Declares the operations a composer model exposes. Most calls return a ComposerUpdate, which owns
 * a native handle and is AutoCloseable, so each returned update should be closed or destroyed once
 * used. The rest return strings, a map of action states, or decoded records such as ComposerState,
 * LinkAction and MentionsState. Positions passed to select, deleteIn and replaceTextIn are UInt
 * values, which the native declarations take as Int.
 */
package uniffi.wysiwyg_composer

/**
 * The calls a rich-text composer model offers: editing at the selection, formats, lists, links and
 * mentions, undo and redo, and its content in several forms.
 */
public interface ComposerModelInterface {
    /**
     * The wire form for this map is the one FfiConverterMapTypeComposerActionTypeActionState
     * reads: a count, then each key and value as a 1-based enum position.
     */
    fun actionStates(): Map<ComposerAction, ActionState>

    fun backspace(): ComposerUpdate

    fun bold(): ComposerUpdate

    fun clear(): ComposerUpdate

    fun codeBlock(): ComposerUpdate

    fun debugPanic()

    fun delete(): ComposerUpdate

    fun deleteIn(start: kotlin.UInt, end: kotlin.UInt): ComposerUpdate

    fun enter(): ComposerUpdate

    fun getContentAsHtml(): kotlin.String

    fun getContentAsMarkdown(): kotlin.String

    fun getContentAsMessageHtml(): kotlin.String

    fun getContentAsMessageMarkdown(): kotlin.String

    fun getContentAsPlainText(): kotlin.String

    fun getCurrentDomState(): ComposerState

    fun getLinkAction(): LinkAction

    fun getMentionsState(): MentionsState

    fun indent(): ComposerUpdate

    fun inlineCode(): ComposerUpdate

    fun insertAtRoomMention(): ComposerUpdate

    fun insertAtRoomMentionAtSuggestion(suggestion: SuggestionPattern): ComposerUpdate

    fun insertMention(url: kotlin.String, text: kotlin.String, attributes: List<Attribute>): ComposerUpdate

    fun insertMentionAtSuggestion(url: kotlin.String, text: kotlin.String, suggestion: SuggestionPattern, attributes: List<Attribute>): ComposerUpdate

    fun italic(): ComposerUpdate

    fun orderedList(): ComposerUpdate

    fun quote(): ComposerUpdate

    fun redo(): ComposerUpdate

    fun removeLinks(): ComposerUpdate

    fun replaceText(newText: kotlin.String): ComposerUpdate

    fun replaceTextIn(newText: kotlin.String, start: kotlin.UInt, end: kotlin.UInt): ComposerUpdate

    /**
     * The Boolean corresponds to a Byte argument in the native declaration.
     */
    fun replaceTextSuggestion(newText: kotlin.String, suggestion: SuggestionPattern, appendSpace: kotlin.Boolean): ComposerUpdate

    fun select(startUtf16Codeunit: kotlin.UInt, endUtf16Codeunit: kotlin.UInt): ComposerUpdate

    fun setContentFromHtml(html: kotlin.String): ComposerUpdate

    fun setContentFromMarkdown(markdown: kotlin.String): ComposerUpdate

    /**
     * Unlike the edit calls, this returns nothing, matching a native declaration with no return
     * value.
     */
    fun setCustomSuggestionPatterns(customSuggestionPatterns: List<kotlin.String>)

    fun setLink(url: kotlin.String, attributes: List<Attribute>): ComposerUpdate

    fun setLinkWithText(url: kotlin.String, text: kotlin.String, attributes: List<Attribute>): ComposerUpdate

    fun strikeThrough(): ComposerUpdate

    fun toExampleFormat(): kotlin.String

    fun toTree(): kotlin.String

    fun underline(): ComposerUpdate

    fun undo(): ComposerUpdate

    fun unindent(): ComposerUpdate

    fun unorderedList(): ComposerUpdate

    /**
     * The empty companion lets extension functions be declared on
     * ComposerModelInterface.Companion.
     */
    companion object
}
