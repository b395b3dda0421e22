package io.element.android.features.lockscreen.impl.settings;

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

/** Node of the lock screen settings screen: it holds the dependencies its factory hands it. */
public final class LockScreenSettingsNode extends Node {
    private final Object presenter;

    public LockScreenSettingsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };
    private static final Function0 NONE = () -> Unit.INSTANCE;

    /** Draws the screen; it restarts through its branch (17) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1755402645);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The presenter shows no state and the view no change-PIN action yet.
            LockScreenSettingsViewKt.LockScreenSettingsView(new LockScreenSettingsState(), back, NONE, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 17));
        }
    }
}
