package io.element.android.features.linknewdevice.impl.screens.desktop;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Tells how to link a desktop device. Its View is called in compiled form, hence Java. */
public final class DesktopNoticeNode extends Node {
    /** What the screen tells its flow: the user goes on to scan the desktop's code. */
    public interface Callback extends Plugin {
        void onContinue();
    }

    public final Object presenter;

    public DesktopNoticeNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };
    private final Function0 next = () -> {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                ((Callback) plugin).onContinue();
            }
        }
        return Unit.INSTANCE;
    };

    /** Draws the screen; it restarts through its branch (5) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(2088340169);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The presenter shows no state yet.
            DesktopNoticeViewKt.DesktopNoticeView(new DesktopNoticeState(), back, next, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 5));
        }
    }
}
