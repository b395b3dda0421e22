/*
 * Draws the home screen's bottom bar by placing the given content in a Box with the given
 * modifier, inside a Compose restart group that can skip when its arguments are marked unchanged.
 */
package io.element.android.features.home.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The HomeBottomBar composable in the form that compiled-form callers use. */
public final class HomeBottomBarKt {
    private HomeBottomBarKt() {
    }

    /** The home screen's bottom bar, drawn by its content. */
    public static void HomeBottomBar(int selectedIndex, HomeNavigationBarItem item, Function1 onItemClick, Modifier modifier, ComposableLambdaImpl content, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1175080435);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Only modifier and content reach the drawing, while selectedIndex, item and
            // onItemClick are carried into the restart alone.
            BoxKt.Box(modifier, content, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // The restart object captures every argument and the changed flags as given.
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(selectedIndex, item, onItemClick, modifier, content, changed));
        }
    }
}
