package io.element.android.features.linknewdevice.impl.screens.root;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** The first screen of linking a new device. Its View is called in compiled form, hence Java. */
public final class LinkNewDeviceRootNode extends Node {
    /** What the screen tells its flow: the kind of the new device, a mobile or a desktop. */
    public interface Callback extends Plugin {
        void onNext(boolean mobile);
    }

    public final Object presenter;

    public LinkNewDeviceRootNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    private final Function1 next = mobile -> {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                ((Callback) plugin).onNext((Boolean) mobile);
            }
        }
        return Unit.INSTANCE;
    };

    /** Draws the screen; it restarts through its branch (10) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1193885722);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The presenter shows no state yet.
            LinkNewDeviceRootViewKt.LinkNewDeviceRootView(new LinkNewDeviceRootState(), back, next, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 10));
        }
    }
}
