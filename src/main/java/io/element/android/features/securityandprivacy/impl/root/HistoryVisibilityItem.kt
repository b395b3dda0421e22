package io.element.android.features.securityandprivacy.impl.root

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.bridge.TextKt

/** Who can read a room's history. */
enum class SecurityAndPrivacyHistoryVisibility {
    SINCE_SELECTION,
    SINCE_INVITE,
    ANYONE,
}

/** One choice of history visibility: a radio row, selected when it is the room's; a tap picks it. */
fun HistoryVisibilityItem(
    visibility: SecurityAndPrivacyHistoryVisibility,
    enabled: Boolean,
    onClick: (SecurityAndPrivacyHistoryVisibility) -> Unit,
    modifier: Modifier,
    selected: Boolean,
    p1: Composer,
    changed: Int,
    changedOther: Int,
) {
    val c = p1.startRestartGroup(-1170357541)
    TextKt.Text(
        visibility.name,
        modifier.fillMaxWidth()
            .selectable(selected = selected, enabled = enabled, role = Role.RadioButton) { onClick(visibility) }
            .padding(16.dp),
        c,
        0,
    )
    c.endRestartGroup()?.updateScope { c2, _ ->
        HistoryVisibilityItem(visibility, enabled, onClick, modifier, selected, c2, updateChangedFlags(changed or 1), changedOther)
    }
}
