/*
 * Replays one of nine composable calls when Compose restarts a scope. Each instance keeps two
 * captured arguments in first and second, a Boolean in flag, the caller's change flags in changed,
 * and a selector in classId. The secondary constructors fill these slots in the order their branch
 * reads them and fix classId at 0, 5 or 1; other selectors come only through the primary
 * constructor. On invoke, the stored values are cast back to the types the chosen function needs,
 * so a classId that does not match the stored values fails with a ClassCastException.
 */
package io.element.android.libraries.qrcode

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.ResolvedTextDirection
import io.element.android.features.poll.api.pollcontent.PollAnswers
import io.element.android.features.joinroom.impl.ContentState
import io.element.android.features.joinroom.impl.DefaultLoadedContent
import io.element.android.features.joinroom.impl.IncompleteContent
import io.element.android.features.joinroom.impl.InvitedByView
import io.element.android.features.networkmonitor.api.ui.ConnectivityIndicatorContainer
import io.element.android.features.userprofile.shared.blockuser.PreferenceBlockUser
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.ui.model.InviteSender
import io.element.android.libraries.designsystem.bridge.TextFieldSelectionManagerKt
import io.element.android.libraries.textcomposer.components.PlayerButton
import io.element.android.libraries.textcomposer.components.PlayerButtonType
import kotlinx.collections.immutable.ImmutableList

/**
 * Several merged recompose lambdas of composable functions; [classId] selects which function is called again.
 */
class QrCodeImageKtRecomposeLambda(
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
    val changed: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The string goes into first and the modifier into second, so branch 0 of invoke can cast them
     * back from those slots.
     */
    constructor(value: String, modifier: Modifier, flag: Boolean, changed: Int) :
        this(value, flag, modifier, changed, 0)

    /**
     * The function goes into first and the modifier into second; branch 5 reads them back from the
     * same slots.
     */
    constructor(flag: Boolean, modifier: Modifier, function: Function3<*, *, *, *>, changed: Int) :
        this(function, flag, modifier, changed, 5)

    /**
     * Internal to the module; it puts the text direction in first and the selection manager in
     * second for branch 1.
     */
    internal constructor(flag: Boolean, direction: ResolvedTextDirection, manager: TextFieldSelectionManager, changed: Int) :
        this(direction, flag, manager, changed, 1)

    /**
     * Runs the branch picked by classId and always returns Unit, the result a Function2 restart
     * lambda is expected to give.
     */
    override fun invoke(composerArgument: Any?, changedArgument: Any?): Any? {
        when (classId) {
            0 -> {
                val value = first as String
                val modifier = second as Modifier
                val composer = composerArgument as GapComposer
                // The cast result is unused; it only checks that the second argument is an Int and
                // throws ClassCastException if it is not.
                changedArgument as Int
                // Setting the lowest bit before updateChangedFlags marks the call as forced; for
                // example, changed 6 becomes 7. QrCodeImage takes the flags and composer before
                // its own parameters, unlike the branches that pass them last.
                QrCodeImageKt.QrCodeImage(updateChangedFlags(changed or 1), composer, modifier, value, flag)
            }
            1 -> {
                val direction = first as ResolvedTextDirection
                val manager = second as TextFieldSelectionManager
                val composer = composerArgument as GapComposer
                changedArgument as Int
                TextFieldSelectionManagerKt.TextFieldSelectionHandle(flag, direction, manager, composer, updateChangedFlags(changed or 1))
            }
            2 -> {
                val loaded = first as ContentState.Loaded
                val modifier = second as Modifier
                val composer = composerArgument as GapComposer
                changedArgument as Int
                DefaultLoadedContent(loaded, flag, modifier, composer, updateChangedFlags(changed or 1))
            }
            3 -> {
                val roomIdOrAlias = first as RoomIdOrAlias
                val modifier = second as Modifier
                val composer = composerArgument as GapComposer
                changedArgument as Int
                IncompleteContent(roomIdOrAlias, flag, modifier, composer, updateChangedFlags(changed or 1))
            }
            4 -> {
                val sender = first as InviteSender
                val modifier = second as Modifier
                val composer = composerArgument as GapComposer
                changedArgument as Int
                // Like QrCodeImage, InvitedByView receives the flags and composer ahead of its own
                // parameters.
                InvitedByView(updateChangedFlags(changed or 1), composer, modifier, sender, flag)
            }
            5 -> {
                val modifier = second as Modifier
                val function = first as Function3<*, *, *, *>
                val composer = composerArgument as GapComposer
                changedArgument as Int
                ConnectivityIndicatorContainer(flag, modifier, function, composer, updateChangedFlags(changed or 1))
            }
            6 -> {
                val answers = first as ImmutableList<*>
                val function = second as Function1<*, *>
                val composer = composerArgument as GapComposer
                changedArgument as Int
                PollAnswers(answers, flag, function, composer, updateChangedFlags(changed or 1))
            }
            7 -> {
                // The cast allows null, so a stored null is passed on to PreferenceBlockUser
                // unchanged.
                val blocked = first as Boolean?
                val function = second as Function1<*, *>
                val composer = composerArgument as GapComposer
                changedArgument as Int
                PreferenceBlockUser(blocked, flag, function, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                // Reached for classId 8 and for any selector not matched above, including negative
                // ones, so an unknown selector ends up casting first to PlayerButtonType.
                val type = first as PlayerButtonType
                val function = second as Function0<*>
                val composer = composerArgument as GapComposer
                changedArgument as Int
                PlayerButton(type, flag, function, composer, updateChangedFlags(changed or 1))
            }
        }
        return Unit
    }
}
