/*
 * Checks the composer model's editing round trip and its handling of HTML that cannot be parsed.
 * Formatting a selection changes the HTML and Markdown output and the action states. Undo restores
 * the previous text and the selection, and redo reapplies the change. Setting HTML that cannot be
 * parsed throws a typed error and leaves the earlier content in place.
 */
package uniffi.wysiwyg_composer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ComposerModelTest {
    @Test
    fun typingThenBoldThenUndo() {
        newComposerModel().use { model ->
            model.replaceText("hello world")
            // Selecting 6 to 11 covers exactly world in hello world.
            model.select(6u, 11u)
            model.bold()
            assertEquals("hello <strong>world</strong>", model.getContentAsHtml())
            // With bold applied to the selection, the bold action reads REVERSED.
            assertEquals(ActionState.REVERSED, model.actionStates()[ComposerAction.BOLD])
            assertEquals("hello **world**", model.getContentAsMarkdown())

            model.undo()
            assertEquals("hello world", model.getContentAsHtml())
            // Undo restores the selection 6 to 11 as well as the text.
            assertEquals(ComposerState("hello world", 6u, 11u), model.getCurrentDomState())
            model.redo()
            assertEquals("hello <strong>world</strong>", model.getContentAsHtml())
        }
    }

    @Test
    fun htmlThatCannotBeReadIsATypedErrorAndLeavesTheContent() {
        newComposerModel().use { model ->
            model.setContentFromHtml("<em>kept</em>")
            // The unclosed tag fails as a ParseException.
            assertThrows(DomCreationException.ParseException::class.java) { model.setContentFromHtml("<strong>open") }
            assertEquals("<em>kept</em>", model.getContentAsHtml())
        }
    }
}
