/*
 * Holds every argument of CallTileKt.CallTile plus two flag words, and makes that call again when
 * invoked with a composer. Both branches of invoke make the same call with the same arguments, so
 * classId does not change what happens.
 */
package io.element.android.call.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow

/**
 * Restart lambda that re-invokes [CallTileKt.CallTile] with the captured arguments.
 */
class CallTileLambda2(
    val data: CallTileData,
    val state: Flow<Unit>,
    val modifier: Modifier,
    val layout: CallTileAppearance,
    val stats: TileStats?,
    val overlayOffset: Float,
    val isHovered: Boolean,
    val showOverlay: VideoTransform,
    val shadow: ((Any?) -> Unit)?,
    val transform: ElementCallOwnTileCorner?,
    val changed: Int,
    val changed2: Int,
    val classId: Int,
) : (Any?, Any?) -> Any {

    /**
     * changedArgument is not read, and Unit is returned for every classId.
     */
    override fun invoke(composer: Any?, changedArgument: Any?): Any {
        when (this.classId) {
            0 -> {
                val composer2 = composer as GapComposer
                // Bit 0 of changed is set before updateChangedFlags, so 4 becomes 5. changed2 is
                // passed through unchanged as the second flag word.
                val updateChangedFlags = updateChangedFlags(this.changed or 1)
                CallTileKt.CallTile(
                    data, state, modifier, layout, stats, overlayOffset, isHovered, showOverlay, shadow,
                    transform, composer2, updateChangedFlags, changed2,
                )
                return Unit
            }
            else -> {
                // Reached for any classId other than 0. The composer must be a GapComposer or the
                // cast throws.
                val composer3 = composer as GapComposer
                val updateChangedFlags2 = updateChangedFlags(this.changed or 1)
                CallTileKt.CallTile(
                    data, state, modifier, layout, stats, overlayOffset, isHovered, showOverlay, shadow,
                    transform, composer3, updateChangedFlags2, changed2,
                )
                return Unit
            }
        }
    }
}
