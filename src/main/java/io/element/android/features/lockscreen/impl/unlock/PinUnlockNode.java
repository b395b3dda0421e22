package io.element.android.features.lockscreen.impl.unlock;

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

/** Node of the pin unlock screen: the PIN unlock over a presenter of its factory's. */
public final class PinUnlockNode extends Node {
    /** What the screen tells its flow: the right PIN was typed. */
    public interface Callback extends Plugin {
        void onUnlocked();
    }

    private final Object pinUnlockPresenterFactory;

    public PinUnlockNode(BuildContext buildContext, List<? extends Plugin> plugins, Object pinUnlockPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.pinUnlockPresenterFactory = pinUnlockPresenterFactory;
    }

    private final Function0<Unit> unlocked = () -> {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                ((Callback) plugin).onUnlocked();
            }
        }
        return Unit.INSTANCE;
    };

    /** Draws the screen; it restarts through its branch (21) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-617930771);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            PinUnlock(pinUnlockPresenterFactory, unlocked, modifier, c);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 21));
        }
    }

    /**
     * The PIN unlock screen over a presenter that the factory makes each time the screen shows (the
     * attempts left as they are then); onUnlocked runs once the right PIN is typed.
     */
    public static void PinUnlock(Object presenterFactory, Function0<Unit> onUnlocked, Modifier modifier, Composer c) {
        Object presenter = c.rememberedValue();
        if (presenter == Composer.Companion.getEmpty()) {
            presenter = ((PinUnlockPresenter.Factory) presenterFactory).create();
            c.updateRememberedValue(presenter);
        }
        PinUnlockState state = ((PinUnlockPresenter) presenter).present(c, 0);
        if (state.isUnlocked()) {
            c.recordSideEffect(onUnlocked);
        }
        PinUnlockViewKt.PinUnlockView(state, modifier, c, 0);
    }
}
