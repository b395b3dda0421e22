/*
 * ThreadsListView in call-site form: it takes a Composer and changed flags, opens a restart group
 * and registers itself with the restart scope.
 */
package io.element.android.features.messages.impl.threads.list;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The ThreadsListView composable in the form that compiled-form callers use. */
public final class ThreadsListViewKt {
    private ThreadsListViewKt() {
    }

    /** A room's thread list: back leaves it. */
    public static void ThreadsListView(ThreadsListState state, Function1 onThreadClick, Function0 onBackClick, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1695685557);
        // The body is skipped only when shouldExecute returns false; in that case skipToGroupEnd
        // keeps the last output.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The box's content lambda draws only a back button given onBackClick.
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // The restart scope gets a lambda holding this call's arguments.
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onThreadClick, onBackClick, modifier, changed));
        }
    }
}
