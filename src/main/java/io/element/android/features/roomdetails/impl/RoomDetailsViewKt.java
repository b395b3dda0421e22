/*
 * Groups static Compose functions for the room details screen: RoomDetailsTopBar builds a top app
 * bar from a back-button lambda and an optional actions lambda, and InviteItem forwards to
 * InviteItemKt with the same arguments.
 */
package io.element.android.features.roomdetails.impl;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.call.ui.AudioDevicePickerLambda3;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.libraries.designsystem.theme.components.TextKt;
import io.element.android.x.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The room details screen's parts in the form that compiled-form callers use; the screen is RoomDetailsContent.kt's RoomDetailsView. */
public final class RoomDetailsViewKt {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private RoomDetailsViewKt() {
    }

    /** The top bar: a back button, and an edit action (handed on to onActionClick) while showEdit. */
    public static void RoomDetailsTopBar(Function0<Unit> goBack, Function1<Object, Unit> onActionClick, boolean showEdit, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1259946425);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The icon lambda uses the composer that TopAppBar passes in, not the outer one, so
            // the back button is placed within the bar's own groups.
            Function2<Composer, Integer, Unit> navigationIcon = (inner, innerChanged) -> {
                BackButtonKt.BackButton(goBack, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            };
            // With showEdit false the actions slot is null and the bar has no action; with true,
            // the Edit button passes Unit to onActionClick. RoomDetailsView passes false, so its
            // bar shows only the back button.
            Function3<RowScope, Composer, Integer, Unit> actions = showEdit ? (scope, inner, innerChanged) -> {
                IconKt.TextButton(StringResources_androidKt.stringResource(R.string.action_edit, inner), () -> onActionClick.invoke(Unit.INSTANCE),
                        null, true, null, false, false, null, inner, 0, 4);
                return Unit.INSTANCE;
            } : null;
            // The title is empty, so the bar shows only its icon and any actions.
            TextKt.TopAppBar("", null, navigationIcon, actions, null, null, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new AudioDevicePickerLambda3(goBack, onActionClick, showEdit, 0));
        }
    }

    /** The invite entry, as the merged screen parts call it. */
    public static void InviteItem(Function0<Unit> onInviteClick, Composer composer, int changed) {
        // Passing the same composer and flags through makes this behave exactly like a direct call
        // to InviteItemKt.InviteItem.
        InviteItemKt.InviteItem(onInviteClick, composer, changed);
    }
}
