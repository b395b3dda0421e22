package io.element.android.call.ui

/** Toggles fullscreen for a tile of the stage: id 6 names it by id, id 7 by its data. */
internal class CallStageKtExternalSyntheticLambda2(
    val state: ElementCallScreenState,
    val tile: Any,
    val classId: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val tileId = if (classId == 6) tile as String else (tile as CallTileData).tileId
        state.eventSink(ElementCallScreenEvent.ToggleFullscreen(tileId))
        return true
    }
}
