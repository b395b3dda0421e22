/*
 * Draws the notice shown before linking a desktop device as one Compose restart group: a box
 * holding a back button and an outlined continue button, whose clicks go straight to the caller's
 * callbacks. When the caller marks nothing changed, the body is skipped, and the group restarts
 * through branch 13 of the root view's merged lambda.
 */
package io.element.android.features.linknewdevice.impl.screens.desktop;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import androidx.compose.ui.platform.TestTagKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The DesktopNoticeView composable in the form that compiled-form callers use. */
public final class DesktopNoticeViewKt {
    private DesktopNoticeViewKt() {
    }

    /** The notice shown before linking a desktop device: back leaves it, continue (test tag "continue": its text is named by number only) goes on. */
    public static void DesktopNoticeView(DesktopNoticeState state, Function0 onBackClick, Function0 onContinue, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(143258846);
        // Runs the body unless the caller marks the inputs unchanged (low bits equal to 2) and the
        // composer may skip; the lowest bit forces a run.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                // Box stacks its children in order, so the continue button, drawn next, sits above
                // the back button where they overlap.
                BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, inner, 0, 30);
                IconKt.OutlinedButton("", onContinue, TestTagKt.testTag(Modifier.Companion, "continue"), true, null, false, false, null, inner, 0, 0);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // The restart scope keeps this call's state, callbacks, modifier and change flags, so
            // a restart redraws with the same inputs.
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onBackClick, onContinue, modifier, changed, 13));
        }
    }
}
