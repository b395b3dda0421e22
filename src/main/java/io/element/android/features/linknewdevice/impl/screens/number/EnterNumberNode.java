package io.element.android.features.linknewdevice.impl.screens.number;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.lifecycle.LifecycleOwnerKt;
import io.element.android.features.linknewdevice.impl.LinkNewDeviceStep;
import io.element.android.features.linknewdevice.impl.screens.LinkNewDeviceViewsKt;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/**
 * The check code of the grant's step: shown for the new device's user to type there, or asked for
 * as the new device shows it. Its View is called in compiled form, hence Java.
 */
public final class EnterNumberNode extends Node {
    public final Object presenterFactory;

    private final EnterNumberPresenter presenter;

    public EnterNumberNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.presenter = ((EnterNumberPresenter.Factory) presenterFactory).create(NodeFactoriesKt.input(this, LinkNewDeviceStep.CheckCode.class),
                LifecycleOwnerKt.getLifecycleScope(this));
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    /** Draws the screen; it restarts through its branch (7) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(653072917);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The check code's digits under the back button.
            EnterNumberState state = presenter.present(c, 0);
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                LinkNewDeviceViewsKt.EnterNumberView(state, Modifier.Companion, inner);
                BackButtonKt.BackButton(back, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 7));
        }
    }
}
