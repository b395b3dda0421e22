/*
 * Stores two arguments, a Boolean and two flag words, and when called with a composer re-runs one
 * of four composables chosen by classId. The secondary constructors fix classId at 1 or 2, and ids
 * 0 or any other value come only through the primary constructor. Each branch casts the stored
 * arguments to the types its composable needs, so a classId that does not match them throws
 * ClassCastException.
 */
package io.element.android.call.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import io.element.android.features.createroom.impl.configureroom.RoomAddress
import io.element.android.features.poll.impl.PollTitleView
import io.element.android.libraries.designsystem.bridge.AppAppearanceKt

/**
 * Restart lambda shared by several composables; [classId] selects which one is re-invoked.
 */
internal class CallTileLambda1(
    val firstArgument: Any,
    val secondArgument: Any,
    val flag: Boolean,
    val changedFlags: Int,
    val defaultFlags: Int,
    val classId: Int,
) : (Any?, Any?) -> Any {

    /**
     * Reorders (s, z, impl) into firstArgument = s, secondArgument = impl and flag = z, which is
     * the layout branch 1 of invoke casts back.
     */
    constructor(s: String, z: Boolean, impl: ComposableLambdaImpl, changed: Int, defaults: Int) :
        this(s, impl, z, changed, defaults, 1)

    /**
     * Same reordering with a Modifier as the second argument, matching what branch 2 expects.
     */
    constructor(s: String, z: Boolean, modifier: Modifier, changed: Int, defaults: Int) :
        this(s, modifier, z, changed, defaults, 2)

    /**
     * The second parameter is not read, because the stored changedFlags are used instead, and
     * every branch returns Unit.
     */
    override fun invoke(composer: Any?, changed: Any?): Any {
        when (this.classId) {
            0 -> {
                val data = this.firstArgument as CallTileData
                val modifier = this.secondArgument as Modifier
                val composer2 = composer as GapComposer
                // Bit 0 is set before the flags go through updateChangedFlags, so changedFlags 6
                // becomes 7. Every branch repeats this step.
                val updateChangedFlags = updateChangedFlags(this.changedFlags or 1)
                CallTileKt.NamePill(data, modifier, this.flag, composer2, updateChangedFlags, this.defaultFlags)
                return Unit
            }
            1 -> {
                val selected = this.firstArgument as String
                val onChange = this.secondArgument as ComposableLambdaImpl
                val composer3 = composer as GapComposer
                val updateChangedFlags2 = updateChangedFlags(this.changedFlags or 1)
                RoomAddress.ConfigureRoomOptions(selected, this.flag, onChange, composer3, updateChangedFlags2, this.defaultFlags)
                return Unit
            }
            2 -> {
                val questionText = this.firstArgument as String
                val modifier = this.secondArgument as Modifier
                val composer4 = composer as GapComposer
                val updateChangedFlags3 = updateChangedFlags(this.changedFlags or 1)
                PollTitleView(questionText, this.flag, modifier, composer4, updateChangedFlags3, this.defaultFlags)
                return Unit
            }
            else -> {
                // Any classId other than 0, 1 or 2 lands here, negative values included.
                val text = this.firstArgument as String
                // The warning is suppressed because the generic parts of a function-type cast are
                // not checked at runtime.
                @Suppress("UNCHECKED_CAST")
                val onAction = this.secondArgument as () -> Unit
                val composer5 = composer as GapComposer
                val updateChangedFlags4 = updateChangedFlags(this.changedFlags or 1)
                AppAppearanceKt.DialogAction(text, onAction, this.flag, composer5, updateChangedFlags4, this.defaultFlags)
                return Unit
            }
        }
    }
}
