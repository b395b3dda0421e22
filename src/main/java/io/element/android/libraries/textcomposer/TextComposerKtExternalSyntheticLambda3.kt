/*
 * Calls TextComposer again with every argument captured in the constructor, including its two
 * changed-flag words and its defaults mask, so that Compose can rerun the call given only a
 * composer.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.libraries.textcomposer.model.VoiceMessageState

class `TextComposerKt$$ExternalSyntheticLambda3`(
    val state: TextEditorState,
    val voiceMessageState: VoiceMessageState,
    val mode: MessageComposerMode,
    val firstAction: Function0<*>,
    val secondAction: Function0<*>,
    val thirdAction: Function0<*>,
    val fourthAction: Function0<*>,
    val fifthAction: Function0<*>,
    val firstCallback: Function1<*, *>,
    val secondCallback: Function1<*, *>,
    val sixthAction: Function0<*>,
    val seventhAction: Function0<*>,
    val thirdCallback: Function1<*, *>,
    val fourthCallback: Function1<*, *>,
    val fifthCallback: Function1<*, *>,
    val sixthCallback: Function1<*, *>,
    val content: Function2<*, *, *>,
    val eighthAction: Function0<*>,
    val modifier: Modifier,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val changed: Int,
    val changedExtra: Int,
    val defaults: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        // Only the first flags word gets its lowest bit set, so changed=8 becomes 9 before
        // updateChangedFlags, while changedExtra goes through updateChangedFlags unchanged.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        val updateChangedFlagsExtra = updateChangedFlags(changedExtra)
        // defaults is passed through untouched, so TextComposer sees the same default parameters
        // it used the first time.
        TextComposer(
            state, voiceMessageState, mode, firstAction, secondAction, thirdAction, fourthAction, fifthAction,
            firstCallback, secondCallback, sixthAction, seventhAction, thirdCallback, fourthCallback, fifthCallback,
            sixthCallback, content, eighthAction, modifier, firstFlag, secondFlag, composer, updateChangedFlags,
            updateChangedFlagsExtra, defaults
        )
        return Unit
    }
}
