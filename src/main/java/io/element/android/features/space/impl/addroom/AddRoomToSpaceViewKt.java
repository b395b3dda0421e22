package io.element.android.features.space.impl.addroom;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.call.ui.AudioDevicePickerLambda3;
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo;
import io.element.android.libraries.roomselect.impl.RoomSelectViewKt;
import io.element.android.libraries.roomselect.impl.RoomSelectViewLambda11;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.collections.immutable.ImmutableList;

/** The add-room-to-space screen's composables in the form that compiled-form callers use. */
public final class AddRoomToSpaceViewKt {
    private AddRoomToSpaceViewKt() {
    }

    /** The rooms chosen so far, drawn as the room picker's selected rooms; a click on one reports it. */
    public static void SelectedRoomsRow(int changed, Composer composer, Modifier modifier, Function1 onRoomSelected, ImmutableList roomList) {
        Composer c = composer.startRestartGroup(-1431785521);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            RoomSelectViewKt.SelectedRooms(0, c, modifier, onRoomSelected, roomList);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RoomSelectViewLambda11(roomList, onRoomSelected, modifier, changed, 1));
        }
    }

    /** A room that can be added to the space, marked when selected; a click reports it. */
    public static void RoomListItem(SelectRoomInfo info, boolean isSelected, Function1 onClick, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-597514474);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            RoomSelectViewKt.RoomSummaryView(info, isSelected, true, onClick, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new AudioDevicePickerLambda3(info, isSelected, onClick, 8));
        }
    }
}
