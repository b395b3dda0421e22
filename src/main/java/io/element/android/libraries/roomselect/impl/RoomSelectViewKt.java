package io.element.android.libraries.roomselect.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import io.element.android.libraries.designsystem.bridge.LazyDslKt;
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo;
import kotlin.jvm.functions.Function1;
import kotlinx.collections.immutable.ImmutableList;

/** The room picker's composables in the form that compiled-form callers use. */
public final class RoomSelectViewKt {
    private RoomSelectViewKt() {
    }

    /** The selected rooms in a row, keyed by room; a click on one reports it to onRoomSelected. */
    public static void SelectedRooms(int changed, Composer composer, Modifier modifier, Function1 onRoomSelected, ImmutableList roomList) {
        LazyDslKt.LazyRow(modifier, new RoomSelectViewLambda10(roomList, onRoomSelected, 0), composer);
    }

    /** One room of the list; a click reports it to onSelected while the row is enabled. */
    public static void RoomSummaryView(SelectRoomInfo info, boolean isSelected, boolean isEnabled, Function1 onSelected, Composer composer, int changed) {
        RoomSelectViewRows.RoomSummaryRow(info.getLabel(), isSelected, isEnabled, new RoomSelectViewLambda19(onSelected, info, 0), composer, 0);
    }
}
