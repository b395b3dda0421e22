package io.element.android.features.space.impl.leave;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.call.ui.AudioDevicePickerLambda3;
import io.element.android.libraries.roomselect.impl.RoomSelectViewRows;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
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
}
