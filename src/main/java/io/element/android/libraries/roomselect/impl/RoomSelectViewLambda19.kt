/*
 * Binds one SelectRoomInfo to a selection callback, so a no-argument click handler reports that
 * room when invoked.
 */
package io.element.android.libraries.roomselect.impl

import io.element.android.libraries.matrix.ui.model.SelectRoomInfo

public class RoomSelectViewLambda19(
    private val onSelected: (SelectRoomInfo) -> Unit,
    private val info: SelectRoomInfo,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        this.onSelected.invoke(this.info)
    }
}
