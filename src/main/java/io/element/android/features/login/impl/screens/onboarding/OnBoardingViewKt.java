package io.element.android.features.login.impl.screens.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The AddOtherAccountScaffold composable in the form that compiled-form callers use. */
public final class OnBoardingViewKt {
    private OnBoardingViewKt() {
    }

    /** The scaffold of the screens that add another account: its header, its content and back. */
    public static void AddOtherAccountScaffold(ComposableLambdaImpl content, ComposableLambdaImpl header, Function0 onBackClick, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1837868684);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                header.invoke(inner, 0);
                content.invoke(inner, 0);
                BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(content, header, onBackClick, (Object) modifier, changed, 19));
        }
    }
}
