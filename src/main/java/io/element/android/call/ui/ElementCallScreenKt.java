/*
 * Builds the call screen from its parts. ElementCallScreen draws the frame, the remembered screen
 * content inside it and, only while no tile is fullscreen, the top scrim and top bar. The controls
 * bar, connecting placeholder, top bar and screen-reader report each open their own restart group
 * and delegate their drawing to ElementCallScreenParts. Each of them registers a restart lambda
 * with its original arguments, so an invalidated part recomposes on its own without redrawing the
 * whole screen.
 */
package io.element.android.call.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The call screen in compiled form: the screen over its canvas, its controls bar, the connecting
 * placeholder and the screen-reader report. Each recomposes through its restart lambda.
 */
public final class ElementCallScreenKt {
    public static final void ElementCallScreen(ElementCallScreenState state, Modifier modifier, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(-1981307355);
        // The content is the BoxWithConstraints root of ElementCallScreenKtExternalSyntheticLambda0,
        // under the top scrim and top bar (ElementCallScreenKtExternalSyntheticLambda10) while no
        // tile is fullscreen.
        Function2 content = (Function2) ComposableLambdaKt.rememberComposableLambda(-1470195457, true, new ElementCallScreenKtExternalSyntheticLambda0(state), restart, 54);
        ElementCallScreenParts.ElementCallScreenFrame(modifier,
                (Function2) (Object) (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                    // The content is drawn first, so the top bar is emitted after it and layered
                    // over it.
                    content.invoke(inner, innerChanged);
                    inner.startReplaceGroup(-1207493521);
                    // Any fullscreen tile id, even an empty string, removes the top bar.
                    if (state.getFullscreenTileId() == null) {
                        new ElementCallScreenKtExternalSyntheticLambda10(0f, state).invoke(inner, 0);
                    }
                    inner.endReplaceGroup();
                    return Unit.INSTANCE;
                },
                restart, 0);
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            // Restarts ElementCallScreen with the same state, modifier and changed.
            scope.updateScope((Function2) new ElementCallScreenKtExternalSyntheticLambda2(state, modifier, changed, 0));
        }
    }

    public static final void CallControlsBar(ElementCallScreenState state, Modifier modifier, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(1193442817);
        // All drawing happens in the Kotlin CallControlsBar; this wrapper only adds the restart
        // group.
        ElementCallScreenParts.CallControlsBar(state, modifier, restart, 0, 0);
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new ElementCallScreenKtExternalSyntheticLambda2(state, modifier, changed, 1));
        }
    }

    public static final void ConnectingPlaceholder(ElementCallScreenState state, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(-577466130);
        ElementCallScreenParts.ConnectingPlaceholder(state, restart, 0);
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            // Restarting goes through the same lambda class as the screen content, built with a
            // different id.
            scope.updateScope((Function2) new ElementCallScreenKtExternalSyntheticLambda0(state, 1));
        }
    }

    public static final void CallTopBar(ElementCallScreenState state, Modifier modifier, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(-1207493520);
        ElementCallScreenParts.CallTopBar(state, modifier, restart, 0);
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) (Object) (Function2<Composer, Integer, kotlin.Unit>) (next, nextChanged) -> {
                // Calls itself again with the low bit of changed set.
                CallTopBar(state, modifier, next, changed | 1);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    public static final void ReportScreenReader(Function1<? super ElementCallScreenEvent, Unit> eventSink, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(1457021348);
        // The listener is registered and removed inside ReportScreenReader; this wrapper only
        // restarts it.
        ElementCallScreenParts.ReportScreenReader(eventSink, restart, 0);
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new ElementCallScreenKtExternalSyntheticLambda15((Function1) eventSink, 0, 0));
        }
    }
}
