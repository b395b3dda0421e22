package io.element.android.features.linknewdevice.impl.screens.root;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import androidx.compose.ui.platform.TestTagKt;
import io.element.android.libraries.designsystem.bridge.ColumnKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The LinkNewDeviceRootView composable in the form that compiled-form callers use. */
public final class LinkNewDeviceRootViewKt {
    private LinkNewDeviceRootViewKt() {
    }

    /**
     * The first screen of linking a new device: back leaves it; the new device is a mobile
     * (onNext(true)) or a desktop (onNext(false)). The buttons' texts are named by number only,
     * so they are known by their test tags.
     */
    public static void LinkNewDeviceRootView(LinkNewDeviceRootState state, Function0 onBackClick, Function1 onNext, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(40087076);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ColumnKt.Column(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                IconKt.OutlinedButton("", () -> {
                    onNext.invoke(Boolean.TRUE);
                    return Unit.INSTANCE;
                }, TestTagKt.testTag(Modifier.Companion, "link_mobile"), true, null, false, false, null, inner, 0, 0);
                IconKt.OutlinedButton("", () -> {
                    onNext.invoke(Boolean.FALSE);
                    return Unit.INSTANCE;
                }, TestTagKt.testTag(Modifier.Companion, "link_desktop"), true, null, false, false, null, inner, 0, 0);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onBackClick, onNext, modifier, changed, 15));
        }
    }
}
