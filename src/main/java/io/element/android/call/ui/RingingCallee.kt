/*
 * Shows the callee of a ringing direct call as a column: a 96 dp avatar over the id as text. The
 * column's semantics come from a lambda built with the callee. The body is skipped when Compose
 * reports the inputs unchanged, and the function registers itself to be rerun on recomposition.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.call.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import io.element.android.call.ui.theme.ElementCallAvatar
import io.element.android.libraries.designsystem.bridge.ColumnKt
import io.element.android.libraries.designsystem.bridge.TextKt

/** The callee of a direct call while it rings: their avatar over their id, described by the id. */
@Suppress("UNCHECKED_CAST")
fun RingingCallee(callee: String, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-2023410187)
    // (changed and 3) != 2 is true unless the low bits report the parameters unchanged. For
    // example, changed = 2 gives false and the body may be skipped, while changed = 3 gives true.
    // The lowest bit still forces execution.
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        ColumnKt.Column(
            modifier.semantics(properties = `RingingCalleeKt$$ExternalSyntheticLambda0`(callee, 0) as (SemanticsPropertyReceiver) -> Unit),
            composableLambdaInstance(-2023410188, true, { c2: Composer, _: Int -> ElementCallAvatar(callee, null, 96.dp, c2, 0) }),
            composableLambdaInstance(-2023410189, true, { c2: Composer, _: Int -> TextKt.Text(callee, Modifier, c2, 0) }),
            c, 0,
        )
    } else {
        // When skipping, the previous output of this group stays in place.
        c.skipToGroupEnd()
    }
    // Reruns the function with the same callee and modifier, with the force bit set in the changed
    // flags.
    c.endRestartGroup()?.updateScope { c2, _ -> RingingCallee(callee, modifier, c2, updateChangedFlags(changed or 1)) }
}
