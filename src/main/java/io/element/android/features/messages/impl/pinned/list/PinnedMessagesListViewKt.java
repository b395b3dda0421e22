package io.element.android.features.messages.impl.pinned.list;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeComposable;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The pinned messages list screen in the form that compiled-form callers use. */
public final class PinnedMessagesListViewKt {
    private PinnedMessagesListViewKt() {
    }

    /**
     * A back button above the pinned events, one row each; a click on a row hands its event to
     * onEventClick. The other callbacks are handed the values of a row's content, which these plain
     * rows don't show.
     */
    public static void PinnedMessagesListView(int changed, Composer composer, Modifier modifier, PinnedMessagesListState state,
            Object emojiPickerRenderer, Function0<Unit> onBackClick, Function1<Object, Unit> onEventClick, Function1<Object, Unit> onUserDataClick,
            Function1<Object, Unit> onLinkClick, Function1<Object, Unit> onLinkLongClick, Function2<Object, Object, Unit> onEventAction) {
        ButtonColumnMoleculeComposable.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, c, ch) -> {
            BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, c, 0, 30);
            for (Object event : state.getPinnedEvents()) {
                c.startMovableGroup(-1741823360, event);
                IconKt.ListItem(null, null, null, null, null, false, false, () -> onEventClick.invoke(event),
                        (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                            TextKt.Text(String.valueOf(event), Modifier.Companion, inner, 0);
                            return Unit.INSTANCE;
                        }, c, 0, 0);
                c.endMovableGroup();
            }
            return Unit.INSTANCE;
        }, composer, 0, 0);
    }
}
