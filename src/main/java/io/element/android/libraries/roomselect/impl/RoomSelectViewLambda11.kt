/*
 * Calls one of three composables with the stored roomList, onRoomSelected and modifier, chosen by
 * classId. A classId of 0 calls RoomSelectViewKt.SelectedRooms, 1 calls
 * AddRoomToSpaceViewKt.SelectedRoomsRow, and any other value calls
 * UserRowKt.AvatarActionBottomSheetContent.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.roomselect.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.features.space.impl.addroom.AddRoomToSpaceViewKt
import io.element.android.libraries.matrix.ui.components.UserRowKt
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo
import kotlinx.collections.immutable.ImmutableList

public class RoomSelectViewLambda11(
    private val roomList: ImmutableList<SelectRoomInfo>,
    private val onRoomSelected: (SelectRoomInfo) -> Unit,
    private val modifier: Modifier,
    @Suppress("UNUSED_PARAMETER") ignored: Int,
    private val classId: Int
) : Function2<Composer, Int, Unit> {

    // This constructor always selects the last branch.
    public constructor(
        roomList: ImmutableList<SelectRoomInfo>,
        modifier: Modifier,
        onRoomSelected: (SelectRoomInfo) -> Unit,
        ignored: Int
    ) : this(roomList, onRoomSelected, modifier, ignored, 2)

    /**
     * The changed argument is never read. The flags each call receives come from
     * updateChangedFlags with a fixed input: 385 for the first two branches and 1 for the last.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (this.classId) {
            // Arguments go flags first, then composer, modifier, callback and list, in the same
            // order in all three branches.
            0 -> RoomSelectViewKt.SelectedRooms(updateChangedFlags(385), composer, this.modifier, this.onRoomSelected, this.roomList)
            1 -> AddRoomToSpaceViewKt.SelectedRoomsRow(updateChangedFlags(385), composer, this.modifier, this.onRoomSelected, this.roomList)
            else -> UserRowKt.AvatarActionBottomSheetContent(updateChangedFlags(1), composer, this.modifier, this.onRoomSelected, this.roomList)
        }
    }
}
