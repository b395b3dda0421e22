/*
 * Holds two callbacks and an integer selector, and on invoke renders one of several small Compose
 * bodies that hand those callbacks to buttons, list items or other composables. Every branch
 * follows the same order: cast the composer and change flags from the second and third arguments,
 * ask the composer whether the group must run, and then either emit content or call
 * skipToGroupEnd. Branches that receive a RowScope or ColumnScope first fold the scope's change
 * state into the flags. The last branch also caches a combined handler in the composer's
 * remembered slot.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.space.impl.root

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import io.element.android.features.preferences.impl.developer.`_lambda$_1734195736`
import io.element.android.features.preferences.impl.developer.`_lambda$_360341615`
import io.element.android.features.roomdetails.impl.`RoomDetailsNode$View$16$1`
import io.element.android.libraries.designsystem.theme.components.ButtonSize
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.IconSource.Vector
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt as OperationKt
import io.element.android.libraries.designsystem.bridge.VectorResources_androidKt as DrawableUtils
import io.element.android.libraries.textcomposer.`lambda$135252084`

/**
 * Shared composable body for several screens; [classId] selects which one runs.
 * Each body is skipped when the changed flags show nothing needs recomposing.
 */
class SpaceViewKtExternalSyntheticLambda24(
    val callback0: () -> Unit,
    val callback1: () -> Unit,
    val classId: Int
) : Function3<Any, Any, Any, Unit> {
    /**
     * The first argument is read only as a RowScope or ColumnScope, in branches 2, 4 and 7;
     * passing a composer or flags of another type makes the casts throw ClassCastException.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any) {
        // Every branch builds its modifiers from this base modifier.
        val modifier = Modifier.Companion
        // Any classId outside 0 to 7 falls through to the else branch, so a bad selector renders
        // that list item and does not fail.
        when (classId) {
            0 -> {
                val composer = p2 as Composer
                val step = p3 as Int
                // The run check masks the flags with 0x11; with step = 16 the masked value is 16,
                // so the first argument is false, while step = 17 gives 17 and the body may run;
                // the low bit is passed on as the second argument.
                if (composer.shouldExecute((step and 0x11) != 16, step and 1)) {
                    EmptySpaceView(callback0, callback1, composer, 0)
                } else {
                    // Skipping the group lets the composer keep what this body emitted last time,
                    // so callbacks are not re-bound when nothing changed.
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val composer = p2 as Composer
                val step = p3 as Int
                if (composer.shouldExecute((step and 0x11) != 16, step and 1)) {
                    // Both buttons fill the full width, so they stack at equal width inside the
                    // caller's layout; callback0 goes to the filled button and callback1 to the
                    // text button.
                    val str = OperationKt.stringResource(2131886264, composer)
                    IconKt.Button(
                        str,
                        callback0,
                        modifier.fillMaxWidth(1.0f),
                        false, null, false, false, null,
                        composer,
                        384, 248
                    )
                    val string = OperationKt.stringResource(2131886263, composer)
                    IconKt.TextButton(
                        string,
                        callback1,
                        modifier.fillMaxWidth(1.0f),
                        false, ButtonSize.Medium,
                        false, false, null,
                        composer,
                        24960, 488
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                var step = p3 as Int
                // When bits 1 and 2 are both clear, the caller has not said whether the scope
                // changed, so the composer is asked here.
                if ((step and 6) == 0) {
                    // Example: step = 16 with an unchanged scope becomes 18; if the scope changed
                    // it becomes 20.
                    step = step or (if (composer.changed(rowScope)) 4 else 2)
                }
                // Mask 0x13 keeps bits 0, 1 and 4; step = 18 masks to 18, so the check fails and
                // the body is skipped, while step = 20 masks to 16 and the body can run.
                if (composer.shouldExecute((step and 0x13) != 18, step and 1)) {
                    val str2 = OperationKt.stringResource(2131886273, composer)
                    // The outlined button carries an icon, and callback0 is bound to it.
                    val vec = Vector(DrawableUtils.vectorResource(2131230989, 6, composer))
                    IconKt.OutlinedButton(
                        str2,
                        callback0,
                        with(rowScope) { modifier.weight(1.0f, true) },
                        false, null, false, false, vec,
                        composer,
                        0, 120
                    )
                    val str3 = OperationKt.stringResource(2131886242, composer)
                    val vec2 = Vector(DrawableUtils.vectorResource(2131230980, 6, composer))
                    // Giving each button weight 1 splits the row into equal halves; the test tag
                    // lets UI tests find the second button.
                    val modifier2 = with(rowScope) { modifier.weight(1.0f, true) }.testTag("confirm_invite_unknown")
                    IconKt.Button(
                        str3,
                        callback1,
                        modifier2,
                        false, null, false, false, vec2,
                        composer,
                        0, 120
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3 -> {
                val composer = p2 as Composer
                val step = p3 as Int
                // Same run check as branch 0; this branch ignores the first argument.
                if (composer.shouldExecute((step and 0x11) != 16, step and 1)) {
                    // The outer string is formatted with a second resolved string as its single
                    // argument, and neither button sets a modifier, so both keep their default
                    // width.
                    IconKt.Button(
                        OperationKt.stringResource(
                            2131887175,
                            arrayOf<Any>(OperationKt.stringResource(2131887165, composer)),
                            composer
                        ),
                        callback0,
                        null,
                        false, null, false, false, null,
                        composer,
                        0, 252
                    )
                    IconKt.TextButton(
                        OperationKt.stringResource(2131887176, composer),
                        callback1,
                        null,
                        false, null, false, false, null,
                        composer,
                        0, 508
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            4 -> {
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer
                var step = p3 as Int
                // Same scope check as branch 2, applied to a ColumnScope.
                if ((step and 6) == 0) {
                    step = step or (if (composer.changed(columnScope)) 4 else 2)
                }
                if (composer.shouldExecute((step and 0x13) != 18, step and 1)) {
                    // Masking with 0xe passes on bits 1 to 3, which include the scope change state
                    // just computed, so Buttons can make its own skip decision without asking
                    // again.
                    Buttons(
                        columnScope,
                        callback0,
                        callback1,
                        composer,
                        step and 0xe
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            5 -> {
                val composer = p2 as Composer
                val step = p3 as Int
                // Two list items are emitted in order, callback0 on the first and callback1 on the
                // second; each gets a different content lambda.
                if (composer.shouldExecute((step and 0x11) != 16, step and 1)) {
                    IconKt.ListItem(
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        callback0,
                        `_lambda$_1734195736`,
                        composer,
                        100663296, 127
                    )
                    IconKt.ListItem(
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        callback1,
                        `_lambda$_360341615`,
                        composer,
                        100663296, 127
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            6 -> {
                val composer = p2 as Composer
                val step = p3 as Int
                // Branch 6 stacks a full-width filled button with an icon above a full-width
                // outlined button.
                if (composer.shouldExecute((step and 0x11) != 16, step and 1)) {
                    val str4 = OperationKt.stringResource(2131886190, composer)
                    val vec3 = Vector(DrawableUtils.vectorResource(2131231101, 6, composer))
                    IconKt.Button(
                        str4,
                        callback0,
                        modifier.fillMaxWidth(1.0f),
                        false, null, false, false, vec3,
                        composer,
                        384, 120
                    )
                    val str5 = OperationKt.stringResource(2131886212, composer)
                    IconKt.OutlinedButton(
                        str5,
                        callback1,
                        modifier.fillMaxWidth(1.0f),
                        false, null, false, false, null,
                        composer,
                        384, 248
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            7 -> {
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                var step = p3 as Int
                // Same scope check as branch 2.
                if ((step and 6) == 0) {
                    step = step or (if (composer.changed(rowScope)) 4 else 2)
                }
                if (composer.shouldExecute((step and 0x13) != 18, step and 1)) {
                    // A separate weighted modifier is built for each button, so the row is split
                    // equally between the outlined button on callback0 and the filled button on
                    // callback1.
                    val weighted = with(rowScope) { modifier.weight(1.0f, true) }
                    IconKt.OutlinedButton(
                        OperationKt.stringResource(2131886194, composer),
                        callback0,
                        weighted,
                        false, null, false, false, null,
                        composer,
                        0, 248
                    )
                    val weighted2 = with(rowScope) { modifier.weight(1.0f, true) }
                    IconKt.Button(
                        OperationKt.stringResource(2131886204, composer),
                        callback1,
                        weighted2,
                        false, null, false, false, null,
                        composer,
                        0, 248
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val composer = p2 as Composer
                val step = p3 as Int
                // Same run check as branch 0, guarding one list item.
                if (composer.shouldExecute((step and 0x11) != 16, step and 1)) {
                    // Both callbacks are compared because the cached handler depends on each of
                    // them.
                    val invalid = composer.changed(callback0) or composer.changed(callback1)
                    // The remembered slot holds the handler from the last composition, or
                    // Composer.Empty on the first one.
                    var onClick = composer.rememberedValue()
                    // A new handler is built only on first composition or after a callback
                    // changes; otherwise the same instance is reused, so the list item sees a
                    // stable onClick.
                    if (invalid || onClick == Composer.Empty) {
                        onClick = `RoomDetailsNode$View$16$1`(callback0, callback1)
                        // Storing the handler in the slot is what makes the next composition find
                        // it instead of Composer.Empty.
                        composer.updateRememberedValue(onClick)
                    }
                    // The remembered slot is untyped, so the stored handler is cast back to a
                    // function type here; the cast is unchecked and relies on this branch being
                    // the only writer of the slot.
                    @Suppress("UNCHECKED_CAST")
                    IconKt.ListItem(
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        onClick as () -> Unit,
                        `lambda$135252084`,
                        composer,
                        100663296, 127
                    )
                } else {
                    // When skipped, the cached handler stays in the slot untouched for the next
                    // composition.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
