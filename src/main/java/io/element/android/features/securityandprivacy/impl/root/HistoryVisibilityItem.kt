package io.element.android.features.securityandprivacy.impl.root

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.call.ui.CallStageLambda35

/** Who can read a room's history. */
enum class SecurityAndPrivacyHistoryVisibility {
    SINCE_SELECTION,
    SINCE_INVITE,
    ANYONE,
}

/** One choice of history visibility: a radio row, selected when it is the room's; a tap picks it. Restarts through [CallStageLambda35] id 1. */
@Suppress("UNCHECKED_CAST")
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
    SecurityAndPrivacyNode.option(visibility.name, selected, enabled, { onClick(visibility) }, c)
    c.endRestartGroup()?.updateScope(CallStageLambda35(visibility, enabled, onClick, modifier, selected, changed, changedOther) as (Composer, Int) -> Unit)
}
