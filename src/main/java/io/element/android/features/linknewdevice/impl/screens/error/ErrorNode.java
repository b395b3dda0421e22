package io.element.android.features.linknewdevice.impl.screens.error;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.linknewdevice.impl.LinkNewDeviceStep;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the link-new-device error screen. Its View is called in compiled form, hence Java. */
public final class ErrorNode extends Node {
    public ErrorNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };
    // Retry starts the linking again: the flow is told.
    private final Function0 retry = () -> {
        NodeFactoriesKt.input(this, Callback.class).onRetry();
        return Unit.INSTANCE;
    };

    /** Told when the user tries again. */
    public interface Callback extends Plugin {
        void onRetry();
    }

    /** Draws the screen; it restarts through its branch (6) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1320904535);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // What went wrong: the error of the grant's failed step.
            ErrorViewKt.ErrorView(NodeFactoriesKt.input(this, LinkNewDeviceStep.Failed.class).getError(), back, retry, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 6));
        }
    }
}
