package io.element.android.call.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

/**
 * The call stage: the call's tiles between the top content and the controls (CallStageBodyKt.StageBody).
 * The three insets are Dp values in raw floats. Recomposes through CallStageLambda5 with the arguments it was given.
 */
public final class CallStageKt {
    public static final void CallStage(ElementCallScreenState state, float controlsBottomInset, float topContentOffset, float topContentInset, FloatingInsets floatingInsets, Modifier modifier, Composer composer, int changed) {
        Composer restart = composer.startRestartGroup(-1339540512);
        CallStageBodyKt.StageBody(state, controlsBottomInset, topContentOffset, floatingInsets, modifier, restart, 0);
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new CallStageLambda5(state, controlsBottomInset, topContentOffset, topContentInset, floatingInsets, modifier, 0));
        }
    }
}
