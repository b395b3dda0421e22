/*
 * Puts an active call over the app's content: ElementCallOverlay draws the content and then
 * CallInApp, with the given call style provided only to the call. CallInApp collects the
 * controller's state and builds the screen's helpers once: a navigator holding the
 * camera-permission and screen-capture launchers, whose results go back to the controller, and a
 * saveable spotlight memory. While a call runs but is not maximised, CallInApp shows the
 * picture-in-picture content. In every other case it hands off to MaximizedCall. MaximizedCall
 * keeps a MaximizedCallState that turns each snapshot into the screen state, and animates the
 * screen in or out with the shared visibility state.
 */
package io.element.android.call.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import io.element.android.call.api.ElementCallConnection;
import io.element.android.call.api.rtc.MatrixRtcTile;
import io.element.android.call.ui.theme.ElementCallStyleKt;
import io.element.android.libraries.designsystem.bridge.CompositionLocalKt;
import kotlinx.coroutines.flow.FlowKt;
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
    /** The app's content, in the space given by the modifier, with the controller's call shown over it. */
    public static final void ElementCallOverlay(DefaultElementCallController controller, Modifier modifier, ElementCallStyle style, ComposableLambdaImpl content, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(1519427310);
        // The body runs unless the low two bits of changed are 2 and the composer allows skipping;
        // otherwise the whole group is skipped.
        if (restart.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, new ComposableLambdaImpl(1519427311, true, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                // The app content is emitted before the call, so the call comes after it inside
                // the same box.
                content.invoke(inner, 0);
                // The call style is provided only around the call, so the app content above never
                // sees it.
                CompositionLocalKt.CompositionLocalProvider(ElementCallStyleKt.getLocalElementCallStyle().provides(style), (Function2<Composer, Integer, Unit>) (call, callChanged) -> {
                    CallInApp(controller, call, 0);
                    return Unit.INSTANCE;
                }, inner, 0);
                return Unit.INSTANCE;
            }), restart, 0);
        } else {
            restart.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            // The restart lambda rebuilds this call from the same arguments when the scope is
            // invalidated.
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(controller, modifier, style, content, changed, 5));
        }
    }

    /**
     * The call of the controller while there is one: maximised over the app, or, once minimised,
     * in the picture-in-picture window. The window's navigator and the spotlight memory (saved and
     * restored through CallStageDispatch) live as long as this does.
     */
    static void CallInApp(DefaultElementCallController controller, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(-1640731092);
        Context context = restart.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        ActivityResultLauncher<String> camera = ActivityResultRegistryKt.rememberLauncherForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            // The permission result goes straight to the controller, so a denial turns the camera
            // off as well.
            controller.setCameraPermissionGranted(granted);
            return Unit.INSTANCE;
        }, restart, 0);
        ActivityResultLauncher<Intent> capture = ActivityResultRegistryKt.rememberLauncherForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Screen sharing is only enabled on RESULT_OK; a cancelled capture prompt sets it to
            // false.
            controller.setScreenShareEnabled(result.getResultCode() == Activity.RESULT_OK);
            return Unit.INSTANCE;
        }, restart, 0);
        Object held = restart.rememberedValue();
        // The navigator is created only on the first composition and reused after that, so it
        // keeps the first context, controller and launchers.
        if (held == Composer.Companion.getEmpty()) {
            held = new ElementCallNavigator(context, controller, camera, capture);
            restart.updateRememberedValue(held);
        }
        ElementCallNavigator navigator = (ElementCallNavigator) held;
        // With no inputs, the memory is restored through its Saver after recreation; a fresh one
        // starts with the own tile in the bottom-end corner.
        CallSpotlightMemory memory = RememberSaveableKt.rememberSaveable(new Object[0], CallSpotlightMemory.Saver, null,
            () -> new CallSpotlightMemory(null, null, null, null, ElementCallOwnTileCorner.BOTTOM_END, null), restart, 0, 4);
        ElementCallSnapshot snapshot = SnapshotStateKt.collectAsState(controller.get_state(), null, restart, 0, 1).getValue();
        // A null snapshot or an Ended connection both count as no call.
        boolean inCall = snapshot != null && snapshot.getConnection() != ElementCallConnection.Ended.INSTANCE;
        boolean maximized = inCall && snapshot.isMaximized();
        Object visible = restart.rememberedValue();
        if (visible == Composer.Companion.getEmpty()) {
            // The initial value equals the current target, so the first composition shows or hides
            // the screen without an enter animation.
            visible = new MutableTransitionState<>(maximized);
            restart.updateRememberedValue(visible);
        }
        MutableTransitionState<Boolean> visibleState = (MutableTransitionState<Boolean>) visible;
        // The target follows maximized on every recomposition; for example, minimising makes
        // maximized false, and AnimatedVisibility then plays its exit.
        if (visibleState.getTargetState() != maximized) {
            visibleState.setTargetState(maximized);
        }
        restart.startReplaceGroup(-1640731093);
        // When no call runs, this takes the else branch; maximized is false there, so the screen
        // animates out instead of vanishing at once.
        if (inCall && !snapshot.isMaximized()) {
            MatrixRtcTile own = snapshot.getOwnTile();
            // Every member and stream kind requested here gets an empty flow.
            CallTileKt.ElementCallPictureInPictureContent(snapshot, (Function2) (member, kind) -> FlowKt.emptyFlow(),
                MaximizedCallStateKt.pictureInPictureWindow(() -> {
                    // Acting on the window asks the controller to maximise again, which flips the
                    // next snapshot back to the full screen.
                    controller.setMaximized(true);
                    return Unit.INSTANCE;
                }), own != null ? own.getId() : null, restart, 0);
        } else {
            // The same visibleState is passed on, so the picture-in-picture and maximised paths
            // share one transition.
            MaximizedCall(visibleState, controller, navigator, memory, restart, 0);
        }
        restart.endReplaceGroup();
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) (Object) (Function2<Composer, Integer, Unit>) (next, nextChanged) -> {
                // Recomposes with the same controller; the low bit of changed is set.
                CallInApp(controller, next, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The maximised call: the call screen for the controller's current snapshot, shown and hidden
     * with visibleState. Nothing is shown while the controller has no call.
     */
    public static final void MaximizedCall(MutableTransitionState<Boolean> visibleState, DefaultElementCallController controller, ElementCallNavigator navigator, CallSpotlightMemory memory, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(-1147020766);
        // Collects the controller's state again here, so this composable recomposes on its own
        // snapshots.
        State<ElementCallSnapshot> snapshot = SnapshotStateKt.collectAsState(controller.get_state(), null, restart, 0, 1);
        Object held = restart.rememberedValue();
        if (held == Composer.Companion.getEmpty()) {
            // The screen-state builder is kept across recompositions, so whatever it holds
            // outlives individual snapshots.
            held = new MaximizedCallState();
            restart.updateRememberedValue(held);
        }
        MaximizedCallState screen = (MaximizedCallState) held;
        // This scope belongs to this composition and is cancelled when MaximizedCall leaves; it is
        // handed to the screen state for chrome work.
        CoroutineScope chromeScope = EffectsKt.rememberCoroutineScope(restart);
        ElementCallSnapshot current = snapshot.getValue();
        restart.startReplaceGroup(-1035437190);
        if (current != null) {
            // A screen state is rebuilt from each non-null snapshot, together with the navigator,
            // the memory and the scope.
            ElementCallScreenState state = screen.screenState(current, controller, navigator, memory, chromeScope);
            // Defaults for the modifier, transitions and label.
            String callee = MaximizedCallStateKt.ringingCallee(current);
            // The screen and the ringing callee share one visibility transition, so they appear
            // and disappear together.
            AnimatedVisibilityKt.AnimatedVisibility(visibleState, null, null, null, null, (scope, content, contentChanged) -> {
                ElementCallScreenKt.ElementCallScreen(state, Modifier.Companion, content, 0);
                // While a direct call rings, its callee is shown over the screen.
                content.startReplaceGroup(-1035437191);
                if (callee != null) {
                    RingingCalleeKt.RingingCallee(callee, Modifier.Companion, content, 0);
                }
                content.endReplaceGroup();
                return Unit.INSTANCE;
            }, restart, 0, 30);
        }
        restart.endReplaceGroup();
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            // The restart lambda rebuilds this call from the same four arguments and changed.
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(visibleState, controller, navigator, memory, changed, 4));
        }
    }
}
