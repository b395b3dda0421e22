/*
 * Lets one Function2 class stand in for three composable restart callbacks. Each constructor
 * stores a classId with its arguments in shared untyped fields, and invoke uses that id to cast
 * the fields back and call ReportVideoConstraints, HistoryVisibilityItem or CheckableUserRow with
 * the composer it is given. The branches differ in which of the two flag ints carries the extra
 * bit. Each case rewrites only that one through Updater.updateChangedFlags and forwards the other
 * unchanged.
 */
package io.element.android.call.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import io.element.android.features.securityandprivacy.impl.root.HistoryVisibilityItem
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyHistoryVisibility
import io.element.android.libraries.matrix.ui.components.CheckableUserRow
import io.element.android.libraries.matrix.ui.components.CheckableUserRowData

/**
 * value and other hold the branch's main data and its Rect or Modifier. onClick is stored under
 * the history-visibility function type for all three branches, so branch 0 casts it back to the
 * event sink type before calling.
 */
internal class CallStageLambda35 private constructor(
    private val classId: Int,
    private val value: Any?,
    private val other: Any?,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val onClick: (SecurityAndPrivacyHistoryVisibility) -> Unit,
    private val changed: Int,
    private val changedOther: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Branch 0 puts the CallTileData in value and the Rect in other. The unchecked cast of onClick
     * succeeds because function parameter types are erased at runtime.
     */
    constructor(
        data: CallTileData,
        rect: Rect,
        enabled: Boolean,
        selected: Boolean,
        onClick: (ElementCallScreenEvent) -> Unit,
        changed: Int,
        changedOther: Int,
    ) : this(
        classId = 0,
        value = data,
        other = rect,
        enabled = enabled,
        selected = selected,
        onClick = onClick as (SecurityAndPrivacyHistoryVisibility) -> Unit,
        changed = changed,
        changedOther = changedOther,
    )

    /**
     * Branch 1 stores the visibility option and its Modifier, and onClick already has the stored
     * type.
     */
    constructor(
        visibility: SecurityAndPrivacyHistoryVisibility,
        enabled: Boolean,
        onClick: (SecurityAndPrivacyHistoryVisibility) -> Unit,
        modifier: Modifier,
        selected: Boolean,
        changed: Int,
        changedOther: Int,
    ) : this(
        classId = 1,
        value = visibility,
        other = modifier,
        enabled = enabled,
        selected = selected,
        onClick = onClick,
        changed = changed,
        changedOther = changedOther,
    )

    /**
     * Branch 2 stores the row data in value and the Modifier in other.
     */
    constructor(
        enabled: Boolean,
        onClick: (SecurityAndPrivacyHistoryVisibility) -> Unit,
        data: CheckableUserRowData,
        modifier: Modifier,
        selected: Boolean,
        changed: Int,
        changedOther: Int,
    ) : this(
        classId = 2,
        value = data,
        other = modifier,
        enabled = enabled,
        selected = selected,
        onClick = onClick,
        changed = changed,
        changedOther = changedOther,
    )

    /**
     * A classId other than 0 or 1 falls into the CheckableUserRow branch. A field whose value has
     * the wrong type for its branch throws ClassCastException at these casts.
     */
    override operator fun invoke(p1: Composer, p2: Int) {
        when (classId) {
            0 -> {
                val data = value as CallTileData
                val rect = other as Rect
                val currentcomposer = p1
                // Unlike the other branches, the low bit is set on changedOther, and changed
                // passes through as captured. For example, a captured changedOther of 6 becomes 7
                // before the update.
                val transformed = updateChangedFlags(changedOther or 1)
                ReportVideoConstraints(
                    data,
                    rect,
                    enabled,
                    selected,
                    onClick as (ElementCallScreenEvent) -> Unit,
                    changed,
                    currentcomposer,
                    transformed,
                )
            }
            1 -> {
                val visibility = value as SecurityAndPrivacyHistoryVisibility
                val modifier = other as Modifier
                val currentcomposer = p1
                // Here the bit goes into changed and changedOther is forwarded untouched. A
                // captured changed of 0 enters updateChangedFlags as 1.
                val transformed = updateChangedFlags(changed or 1)
                HistoryVisibilityItem(
                    visibility = visibility,
                    enabled = enabled,
                    onClick = onClick,
                    modifier = modifier,
                    selected = selected,
                    p1 = currentcomposer,
                    changed = transformed,
                    changedOther = changedOther,
                )
            }
            else -> {
                // Flag handling matches branch 1, but the values go to CheckableUserRow, and
                // onClick is handed over under its stored function type.
                val data = value as CheckableUserRowData
                val modifier = other as Modifier
                val currentcomposer = p1
                val transformed = updateChangedFlags(changed or 1)
                CheckableUserRow(
                    enabled = enabled,
                    onClick = onClick,
                    data = data,
                    modifier = modifier,
                    selected = selected,
                    p1 = currentcomposer,
                    changed = transformed,
                    changedOther = changedOther,
                )
            }
        }
    }
}
