package io.element.android.features.space.impl.leave;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import io.element.android.call.ui.AudioDevicePickerLambda3;
import io.element.android.features.space.impl.root.SpaceViewKt;
import io.element.android.features.space.impl.root.SpaceViewKtExternalSyntheticLambda24;
import io.element.android.libraries.designsystem.bridge.ColumnKt;
import io.element.android.libraries.roomselect.impl.RoomSelectViewRows;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The leave-space screen's composables in the form that compiled-form callers use. */
public final class LeaveSpaceViewKt {
    private LeaveSpaceViewKt() {
    }

    /** A room of the space: its name, marked when chosen; a click toggles it while enabled. */
    public static void SpaceItem(SelectableSpaceRoom room, boolean isEnabled, Function0<Unit> onClick, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1747364014);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            RoomSelectViewRows.RoomSummaryRow(room.getName(), room.isSelected(), isEnabled, onClick, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new AudioDevicePickerLambda3(room, isEnabled, onClick, 9));
        }
    }

    /**
     * The leave-space screen, asking before the user leaves: the space's rooms that the user is in, each picked to leave
     * too by a click, then the leave and cancel buttons (SpaceViewKtExternalSyntheticLambda24 id 3, its button and its text button).
     */
    public static void LeaveSpaceView(List<SelectableSpaceRoom> rooms, Function1<String, Unit> onRoomClick, Function0<Unit> onLeave, Function0<Unit> onCancel,
            Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1747364015);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            SpaceViewKt.emitNode(c, ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), c, 0), modifier, () -> {
                for (SelectableSpaceRoom room : rooms) {
                    SpaceItem(room, true, () -> onRoomClick.invoke(room.getRoomId()), c, 0);
                }
                new SpaceViewKtExternalSyntheticLambda24(onLeave, onCancel, 3).invoke(Unit.INSTANCE, c, 0);
                return Unit.INSTANCE;
            });
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((next, flags) -> {
                LeaveSpaceView(rooms, onRoomClick, onLeave, onCancel, modifier, next, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }
}
