/*
 * Draws a user's name as a full-width row that toggles like a check box. It manages its own
 * restart group on the passed composer, so the row can be redrawn on its own.
 */
package io.element.android.libraries.matrix.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.bridge.TextKt

/** What a checkable user row shows. */
data class CheckableUserRowData(val name: String)

/** A user's row with a check box: checked when [selected]; a tap hands the new checked value to [onClick]. */
fun CheckableUserRow(
    enabled: Boolean,
    onClick: (Nothing) -> Unit,
    data: CheckableUserRowData,
    modifier: Modifier,
    selected: Boolean,
    p1: Composer,
    changed: Int,
    changedOther: Int,
) {
    /**
     * Opens a restart group under a fixed key, which endRestartGroup below must close.
     */
    val c = p1.startRestartGroup(1957207719)
    TextKt.Text(
        data.name,
        modifier.fillMaxWidth()
            .toggleable(value = selected, enabled = enabled, role = Role.Checkbox) {
                // toggleable hands over the flipped value: when selected is false, a tap calls
                // onClick(true).
                @Suppress("UNCHECKED_CAST")
                (onClick as (Boolean) -> Unit)(it)
            }
            .padding(16.dp),
        c,
        0,
    )
    /**
     * When the group can restart, the scope runs this function again with the same arguments and
     * the new composer.
     */
    c.endRestartGroup()?.updateScope { c2, _ ->
        CheckableUserRow(enabled, onClick, data, modifier, selected, c2, updateChangedFlags(changed or 1), changedOther)
    }
}
