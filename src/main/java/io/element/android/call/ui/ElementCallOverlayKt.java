package io.element.android.call.ui;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.call.api.ElementCallSnapshot;
import io.element.android.call.impl.DefaultElementCallController;
import io.element.android.call.ui.theme.ElementCallStyle;
import io.element.android.libraries.designsystem.bridge.AnimatedVisibilityKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.designsystem.bridge.EffectsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The call shown over the app. */
public final class ElementCallOverlayKt {
    /** The app's content, in the space given by the modifier, that the call is shown over. */
    public static final void ElementCallOverlay(DefaultElementCallController controller, Modifier modifier, ElementCallStyle style, ComposableLambdaImpl content, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(1519427310);
        if (restart.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, content, restart, 0);
        } else {
            restart.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(controller, modifier, style, content, changed, 5));
        }
    }

    /**
     * The maximised call: the call screen for the controller's current snapshot, shown and hidden
     * with visibleState. Nothing is shown while the controller has no call.
     */
    public static final void MaximizedCall(MutableTransitionState<Boolean> visibleState, DefaultElementCallController controller, ElementCallNavigator navigator, CallSpotlightMemory memory, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(-1147020766);
        State<ElementCallSnapshot> snapshot = SnapshotStateKt.collectAsState(controller.get_state(), null, restart, 0, 1);
        Object held = restart.rememberedValue();
        if (held == Composer.Companion.getEmpty()) {
            held = new MaximizedCallState();
            restart.updateRememberedValue(held);
        }
        MaximizedCallState screen = (MaximizedCallState) held;
        CoroutineScope chromeScope = EffectsKt.rememberCoroutineScope(restart);
        ElementCallSnapshot current = snapshot.getValue();
        restart.startReplaceGroup(-1035437190);
        if (current != null) {
            ElementCallScreenState state = screen.screenState(current, controller, navigator, memory, chromeScope);
            // Defaults for the modifier, transitions and label.
            AnimatedVisibilityKt.AnimatedVisibility(visibleState, null, null, null, null, (scope, content, contentChanged) -> {
                ElementCallScreenKt.ElementCallScreen(state, Modifier.Companion, content, 0);
                return Unit.INSTANCE;
            }, restart, 0, 30);
        }
        restart.endReplaceGroup();
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) (Object) (Function2<Composer, Integer, Unit>) (next, nextChanged) -> {
                MaximizedCall(visibleState, controller, navigator, memory, next, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }
}
