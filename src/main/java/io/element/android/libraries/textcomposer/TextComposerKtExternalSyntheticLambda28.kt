/*
 * Calls StandardLayout again with the arguments captured in the constructor, so that Compose can
 * rerun the call given only a composer.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.VoiceMessageState

class `TextComposerKt$$ExternalSyntheticLambda28`(
    val mode: MessageComposerMode,
    val voiceMessageState: VoiceMessageState,
    val flag: Boolean?,
    val content: Function2<*, *, *>,
    val composableLambda: ComposableLambda,
    val endButtonParams: EndButtonParams,
    val firstAction: Function0<*>,
    val secondAction: Function0<*>,
    val firstCallback: Function1<*, *>,
    val thirdAction: Function0<*>,
    val secondCallback: Function1<*, *>,
    val modifier: Modifier,
    val changed: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        // changedArg is not read; the stored changed value gets its lowest bit set before
        // updateChangedFlags, so changed=4 becomes 5 and changed=5 stays 5.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        StandardLayout(
            mode, voiceMessageState, flag, content, composableLambda, endButtonParams, firstAction,
            secondAction, firstCallback, thirdAction, secondCallback, modifier, composer, updateChangedFlags
        )
        return Unit
    }
}
