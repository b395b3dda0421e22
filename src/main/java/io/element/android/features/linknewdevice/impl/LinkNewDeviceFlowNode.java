package io.element.android.features.linknewdevice.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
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

/** Links a new device to the account. Its View is called in compiled form, hence Java. */
public final class LinkNewDeviceFlowNode extends Node {
    public final Object sessionCoroutineScope;
    public final Object linkNewMobileHandler;
    public final Object linkNewDesktopHandler;
    public final Object sessionEnterpriseService;
    public final Object nodeFactory;

    public LinkNewDeviceFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object sessionCoroutineScope, Object linkNewMobileHandler, Object linkNewDesktopHandler, Object sessionEnterpriseService, Object nodeFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.sessionCoroutineScope = sessionCoroutineScope;
        this.linkNewMobileHandler = linkNewMobileHandler;
        this.linkNewDesktopHandler = linkNewDesktopHandler;
        this.sessionEnterpriseService = sessionEnterpriseService;
        this.nodeFactory = nodeFactory;
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    /** Draws the screen; it restarts through its branch (3) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1760511373);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // No body for this screen yet: the plainest view, whose back button leaves it.
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                BackButtonKt.BackButton(back, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 3));
        }
    }
}
