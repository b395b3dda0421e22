/*
 * Composes the selection top bar: a plain top app bar titled with the selected count, and a back
 * button that clears the selection. A restart lambda keeps all five arguments and the changed
 * bits.
 */
package io.element.android.features.messages.impl.topbars;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.features.messages.impl.timeline.SelectionAction;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.designsystem.bridge.LibraryComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The SelectionModeTopBar composable in the form that compiled-form callers use. */
public final class ThreadTopBarKt {
    private ThreadTopBarKt() {
    }

    /** The top bar while timeline items are selected: their count, and a button that ends the selection. */
    public static void SelectionModeTopBar(int count, SelectionAction action, Function0 onClearSelection, Function0 onActionClick, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(923079276);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The count shows as its decimal text, so 3 selected items show "3". The lambda gets
            // its own composer, inner, and the back button is composed with it, not with c.
            LibraryComposables.PlainTopAppBar(String.valueOf(count), modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                // Always enabled, with Modifier.Companion; a click calls onClearSelection.
                BackButtonKt.BackButton(onClearSelection, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(count, action, onClearSelection, onActionClick, modifier, changed));
        }
    }
}
