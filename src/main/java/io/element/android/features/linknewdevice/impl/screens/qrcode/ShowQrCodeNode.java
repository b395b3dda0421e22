package io.element.android.features.linknewdevice.impl.screens.qrcode;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.designsystem.bridge.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Shows the QR code the new device scans. Its View is called in compiled form, hence Java. */
public final class ShowQrCodeNode extends Node {
    public final Object presenterFactory;
    private final ShowQrCodePresenter presenter;

    public ShowQrCodeNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.presenter = ((ShowQrCodePresenter.Factory) presenterFactory).create();
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    /** Draws the screen; it restarts through its branch (8) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1588360902);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Body 9 draws the code once the presenter has it. Its step texts are named only by number.
            ShowQrCodeState state = presenter.present(c, 0);
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1174062547, true, new LoginFlowNodeExternalSyntheticLambda2(9, state, ""), c);
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                content.invoke(inner, 0);
                BackButtonKt.BackButton(back, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 8));
        }
    }
}
