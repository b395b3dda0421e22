package io.element.android.features.space.impl.addroom;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import io.element.android.libraries.roomselect.impl.RoomSelectViewKt;
import kotlin.jvm.functions.Function1;
import kotlinx.collections.immutable.ImmutableList;

/** The add-room-to-space screen's composables in the form that compiled-form callers use. */
public final class AddRoomToSpaceViewKt {
    private AddRoomToSpaceViewKt() {
    }

    /** The rooms chosen so far, drawn as the room picker's selected rooms; a click on one reports it. */
    public static void SelectedRoomsRow(int changed, Composer composer, Modifier modifier, Function1 onRoomSelected, ImmutableList roomList) {
        RoomSelectViewKt.SelectedRooms(changed, composer, modifier, onRoomSelected, roomList);
    }
}
