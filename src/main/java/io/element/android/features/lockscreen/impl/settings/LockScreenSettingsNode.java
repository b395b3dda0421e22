package io.element.android.features.lockscreen.impl.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.features.login.impl.login.LoginModePresenter;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the lock screen settings screen: its presenter's state in LockScreenSettingsView; a removed PIN leaves the settings. */
public final class LockScreenSettingsNode extends Node {
    private final Object presenter;

    public LockScreenSettingsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    /** What the screen asks its flow for. */
    public interface Callback extends Plugin {
        void onChangePin();
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };
    private final Function0 changePin = () -> {
        NodeFactoriesKt.input(this, Callback.class).onChangePin();
        return Unit.INSTANCE;
    };

    /** Draws the screen; it restarts through its branch (17) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1755402645);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            LockScreenSettingsState state = (LockScreenSettingsState) ((LoginModePresenter) presenter).present(c, 0);
            LockScreenSettingsState shown = new LockScreenSettingsState(state.getShowRemovePinConfirmation(), event -> {
                state.getEventSink().invoke(event);
                if (event == LockScreenSettingsEvent.ConfirmRemovePin) {
                    navigateUp();
                }
                return Unit.INSTANCE;
            });
            LockScreenSettingsViewKt.LockScreenSettingsView(shown, back, changePin, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 17));
        }
    }
}
