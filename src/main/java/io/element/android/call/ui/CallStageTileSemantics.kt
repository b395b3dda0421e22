/*
 * Sets a call tile's accessibility semantics: its traversal index and its custom actions. When
 * includeAction is set, one extra action requests a fullscreen toggle for this tile.
 */
package io.element.android.call.ui

import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.traversalIndex

/**
 * Semantics of a call tile: sets its traversal index and adds its custom accessibility actions.
 */
internal class CallStageTileSemantics(
    private val traversalIndex: Float,
    private val label: String,
    private val existingActions: List<CustomAccessibilityAction>,
    private val onClick: (ElementCallScreenEvent.ToggleFullscreen) -> Unit,
    private val data: CallTileData,
    private val includeAction: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.traversalIndex = traversalIndex
        // The action's lambda returns true to report that the action was handled.
        val action = if (includeAction) {
            CustomAccessibilityAction(label) {
                onClick(ElementCallScreenEvent.ToggleFullscreen(data.tileId))
                true
            }
        } else {
            null
        }
        // The optional action is added after the existing actions, so those keep their order.
        val merged = listOfNotNull(action)
        val allActions = existingActions + merged
        // customActions is set only when there is at least one action. With includeAction false
        // and no existing actions, the property is left unset.
        if (allActions.isNotEmpty()) {
            semantics.customActions = allActions
        }
    }
}
