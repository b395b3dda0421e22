package io.element.android.libraries.roomselect.impl;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** Merged item contents of the room lists: the class id picks the row drawn for the room at an index. */
public final class RoomSelectViewKt$SelectedRooms$lambda$0$0$$inlined$items$default$4 implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    private final List roomList;
    private final Function1 onRoomSelected;
    private final int classId;

    public RoomSelectViewKt$SelectedRooms$lambda$0$0$$inlined$items$default$4(List roomList, Function1 onRoomSelected, int classId) {
        this.roomList = roomList;
        this.onRoomSelected = onRoomSelected;
        this.classId = classId;
    }

    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        SelectRoomInfo room = (SelectRoomInfo) roomList.get(index);
        switch (classId) {
            case 0:
                RoomSelectViewRows.SelectedRoom(room.getLabel(), new RoomSelectViewLambda19(onRoomSelected, room, 0), composer, 0);
                break;
            // Ids 1, 2, 8 and 11 are rows of lists that no file shows; they draw the plain room row.
            default:
                RoomSelectViewKt.RoomSummaryView(room, false, true, onRoomSelected, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
