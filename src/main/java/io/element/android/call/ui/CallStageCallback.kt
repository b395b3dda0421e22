/*
 * Holds a no-argument callback whose behaviour is chosen by the integer tag fixed at construction;
 * first and second are untyped slots that are cast back to the types each tag expects when
 * invoked, so a mismatched pair throws ClassCastException. The two secondary constructors fix tags
 * 2 and 4 and map their named arguments into those slots. Tag 3 returns a Boolean, and every other
 * tag returns Unit.
 */
package io.element.android.call.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.savedstate.SavedStateRegistry
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter
import io.element.android.libraries.matrix.api.room.join.JoinRule

/**
 * Callback shared by several screens; [tag] selects what it does.
 */
internal class CallStageCallback(
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val tag: Int,
) : () -> Any {
    /**
     * Puts the click callback in first and the reaction in second, under tag 2.
     */
    constructor(
        reaction: AggregatedReaction,
        flag: Boolean,
        onClick: (String) -> Unit,
    ) : this(flag, onClick, reaction, 2)

    /**
     * Puts the toggle callback in first and the state in second, under tag 4.
     */
    constructor(
        onToggle: (Boolean) -> Unit,
        flag: Boolean,
        state: MutableState<Boolean>,
    ) : this(flag, onToggle, state, 4)

    @Suppress("UNCHECKED_CAST", "CyclomaticComplexMethod")
    override fun invoke(): Any = when (tag) {
        // Tag 0 asks for a fullscreen toggle of the tile in second, but only when flag is true.
        0 -> {
            if (flag) {
                (first as (ElementCallScreenEvent) -> Unit)(
                    ElementCallScreenEvent.ToggleFullscreen((second as CallTileData).tileId)
                )
            }
            Unit
        }
        1 -> {
            // Tag 1 removes the provider registered under the key in second.
            if (flag) {
                (first as SavedStateRegistry).unregisterSavedStateProvider(second as String)
            }
            Unit
        }
        2 -> {
            val reaction = second as AggregatedReaction
            // Fires with the reaction key if the reaction is highlighted or flag is set, so an
            // unhighlighted reaction with flag false does nothing.
            if (reaction.isHighlighted || flag) {
                (first as (String) -> Unit)(reaction.key)
            }
            Unit
        }
        3 -> {
            // Tag 3 is false whenever flag is true. Otherwise it passes false and the current join
            // rule to the permissions' hasAny check.
            !flag && (first as MutableState<RoomDetailsPresenter.Permissions>).value
                .securityAndPrivacyPermissions
                .hasAny(false, (second as State<JoinRule>).value)
        }
        else -> {
            (second as MutableState<Boolean>).value = false
            (first as (Boolean) -> Unit)(!flag)
            // The state is set to false before the callback runs, and the callback receives the
            // inverted flag: flag true sends false.
            Unit
        }
    }
}
