package io.element.android.features.lockscreen.impl.device;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.lockscreen.impl.unlock.PinUnlockNode;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the device unlock screen: the PIN unlock over a presenter of its factory's; the right PIN leaves it. */
public final class DeviceUnlockNode extends Node {
    private final Object loginModePresenter;
    private final Object pinUnlockPresenterFactory;

    public DeviceUnlockNode(BuildContext buildContext, List<? extends Plugin> plugins, Object loginModePresenter, Object pinUnlockPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.loginModePresenter = loginModePresenter;
        this.pinUnlockPresenterFactory = pinUnlockPresenterFactory;
    }

    // Unlocked, the screen is left once: the parent node, or the host, takes it.
    private boolean left;
    private final Function0<Unit> unlocked = () -> {
        if (!left) {
            left = true;
            navigateUp();
        }
        return Unit.INSTANCE;
    };

    /** Draws the screen; it restarts through its branch (15) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1091612303);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            PinUnlockNode.PinUnlock(pinUnlockPresenterFactory, unlocked, modifier, c);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 15));
        }
    }
}
