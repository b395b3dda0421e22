@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.textcomposer

import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.DefaultRowMeasurePolicy
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.PlatformHapticFeedback
import androidx.compose.ui.platform.LocalView
import io.element.android.features.space.impl.root.emitNode
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent
import io.element.android.libraries.textcomposer.model.VoiceMessageState
import io.element.android.wysiwyg.compose.RichTextEditor

/** A list item headline whose label the code does not name: an empty line of text. */
@JvmField
val `lambda$135252084`: ComposableLambda = composableLambdaInstance(135252084, false) { composer: Composer, changed: Int ->
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        TextKt.Text_7emL0lc("", Modifier, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 0b1111111111100)
    } else {
        composer.skipToGroupEnd()
    }
}

/** The composer's send button: [onClick] sends, while [canSend]. */
class EndButtonParams(val canSend: Boolean, val onClick: () -> Unit)

/**
 * The message composer: the markdown input of [state], fed [onTyping], [onFocus], [onSelection]
 * and [onSuggestion] ([requestFocus] lets it hand focus on), in [StandardLayout] with [leading]
 * before it; a rich [state] has the rich-text editor as its input, under [TextFormatting]. [onSend]
 * sends while the text isn't blank. When [enableVoiceMessages], an empty
 * composer shows the record button, which hands its events to [onVoiceRecorderEvent]. The other
 * callbacks go to [StandardLayout]; this plain form uses neither [mode] nor the callbacks it has no
 * part for. Restarts through [TextComposerKt$$ExternalSyntheticLambda3].
 */
fun TextComposer(
    state: TextEditorState, voiceMessageState: VoiceMessageState, mode: MessageComposerMode, onSend: Function0<*>,
    secondAction: Function0<*>, thirdAction: Function0<*>, fourthAction: Function0<*>, fifthAction: Function0<*>,
    onVoiceRecorderEvent: Function1<*, *>, secondCallback: Function1<*, *>, onFocus: Function0<*>, seventhAction: Function0<*>,
    onTyping: Function1<*, *>, onSelection: Function1<*, *>, onSuggestion: Function1<*, *>, sixthCallback: Function1<*, *>,
    leading: Function2<*, *, *>, eighthAction: Function0<*>, modifier: Modifier, enableVoiceMessages: Boolean, requestFocus: Boolean,
    composer: Composer, changed: Int, changed1: Int, defaults: Int,
) {
    val c = composer.startRestartGroup(-1429458390)
    val rich = (state as? TextEditorState.Rich)?.richTextEditorState
    val input = if (rich == null) {
        composableLambda(
            c, -1429458391, true,
            `TextComposerKt$$ExternalSyntheticLambda12`(state, "", onTyping, requestFocus, onFocus, onSelection, common(c), onSuggestion),
        )
    } else {
        composableLambda(c, -1429458392, true, { c2: Composer, _: Int -> RichTextEditor(rich, Modifier, c2, 0) })
    }
    val canSend = (rich?.text ?: (state as TextEditorState.Markdown).state.text).isNotBlank()
    emitNode(c, DefaultColumnMeasurePolicy, modifier) {
        c.startReplaceGroup(-1429458393)
        if (rich != null) TextFormatting(rich, Modifier, c, 0)
        c.endReplaceGroup()
        StandardLayout(
            mode, voiceMessageState, enableVoiceMessages, leading, input, EndButtonParams(canSend) { onSend() },
            secondAction, thirdAction, onVoiceRecorderEvent, fourthAction, secondCallback, Modifier, c, 0,
        )
    }
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(
        `TextComposerKt$$ExternalSyntheticLambda3`(
            state, voiceMessageState, mode, onSend, secondAction, thirdAction, fourthAction, fifthAction, onVoiceRecorderEvent,
            secondCallback, onFocus, seventhAction, onTyping, onSelection, onSuggestion, sixthCallback, leading, eighthAction,
            modifier, enableVoiceMessages, requestFocus, changed, changed1, defaults,
        ) as (Composer, Int) -> Unit,
    )
}

/**
 * A row of [leading], the [textInput] taking the width left, and the end button: the send button
 * while [endButtonParams] can send or [voiceMessagesEnabled] isn't true, else the record button,
 * which starts a recording, or stops the one in [voiceMessageState], through
 * [onVoiceRecorderEvent]. The other callbacks have no part in this plain layout. Restarts through
 * [TextComposerKt$$ExternalSyntheticLambda28].
 */
@Suppress("UNCHECKED_CAST")
fun StandardLayout(
    mode: MessageComposerMode, voiceMessageState: VoiceMessageState, voiceMessagesEnabled: Boolean?, leading: Function2<*, *, *>,
    textInput: ComposableLambda, endButtonParams: EndButtonParams, firstAction: Function0<*>, secondAction: Function0<*>,
    onVoiceRecorderEvent: Function1<*, *>, thirdAction: Function0<*>, secondCallback: Function1<*, *>, modifier: Modifier,
    composer: Composer, changed: Int,
) {
    val c = composer.startRestartGroup(-1100427519)
    emitNode(c, DefaultRowMeasurePolicy, modifier) {
        (leading as (Composer, Int) -> Unit)(c, 0)
        emitNode(c, DefaultRowMeasurePolicy, LayoutWeightElement(1f, true)) { textInput(c, 0) }
        if (endButtonParams.canSend || voiceMessagesEnabled != true) {
            c.startReplaceGroup(-1100427520)
            IconKt.Button("", endButtonParams.onClick, Modifier, endButtonParams.canSend, null, false, false, null, c, 0, 0)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(-1100427521)
            val haptics = PlatformHapticFeedback(c.consume(LocalView))
            val event = if (voiceMessageState == VoiceMessageState.Recording) 1 else 0
            val onClick = `TextComposerKt$$ExternalSyntheticLambda15`(
                onVoiceRecorderEvent as Function1<VoiceMessageRecorderEvent, Unit>, haptics, event,
            )
            IconKt.Button("", { onClick() }, Modifier, true, null, false, false, null, c, 0, 0)
            c.endReplaceGroup()
        }
    }
    c.endRestartGroup()?.updateScope(
        `TextComposerKt$$ExternalSyntheticLambda28`(
            mode, voiceMessageState, voiceMessagesEnabled, leading, textInput, endButtonParams, firstAction, secondAction,
            onVoiceRecorderEvent, thirdAction, secondCallback, modifier, changed,
        ) as (Composer, Int) -> Unit,
    )
}
