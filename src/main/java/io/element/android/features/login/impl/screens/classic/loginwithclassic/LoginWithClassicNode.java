/*
 * Shows the classic-login screen: the classic account's id, the change server view, a continue
 * button and a back button. The presenter is made lazily on the first run of View and kept in a
 * field, so the same one serves every recomposition. Continue sends ChangeServer to the presenter.
 * The onLoggedIn lambda given to the change server view clears that change and then tells the
 * Callback plugin; back tells it onBack.
 */
package io.element.android.features.login.impl.screens.classic.loginwithclassic;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.features.login.impl.changeserver.ChangeServerViewKt;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.x.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Node of the login with classic screen: its presenter's state (the classic account, the change to
 * its server, which continue starts and whose success goes on), and back (its Callback plugin).
 */
public final class LoginWithClassicNode extends Node {
    public interface Callback extends Plugin {
        void onBack();

        void onLoggedIn();
    }

    private final Object loginWithClassicPresenterFactory;
    /**
     * Null until the first run of View; built once from the factory there and reused afterwards.
     */
    private LoginWithClassicPresenter presenter;

    public LoginWithClassicNode(BuildContext buildContext, List<? extends Plugin> plugins, Object loginWithClassicPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.loginWithClassicPresenterFactory = loginWithClassicPresenterFactory;
    }

    /**
     * Returns the first plugin that is a Callback. It throws when there is none, but only when a
     * lambda calls it, not when the node is built.
     */
    private Callback callback() {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                return (Callback) plugin;
            }
        }
        throw new IllegalStateException("LoginWithClassicNode needs its Callback plugin");
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1607640441);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            Function0<Unit> onBack = () -> {
                callback().onBack();
                return Unit.INSTANCE;
            };
            if (presenter == null) {
                // The factory must be a LoginWithClassicPresenter.Factory; creating the presenter
                // here delays that until the screen is first drawn.
                presenter = ((LoginWithClassicPresenter.Factory) loginWithClassicPresenterFactory).create();
            }
            // Called on every run of the body, so the lambdas below capture the state of that run
            // and send events to its sink.
            LoginWithClassicState state = presenter.present(c);
            Function0<Unit> onLoggedIn = () -> {
                // The change is reset before the parent is told, so the presenter's change state
                // goes back to Uninitialized.
                state.getEventSink().invoke(LoginWithClassicEvents.ClearChangeServer);
                callback().onLoggedIn();
                return Unit.INSTANCE;
            };
            Function0<Unit> onContinue = () -> {
                state.getEventSink().invoke(LoginWithClassicEvents.ChangeServer);
                return Unit.INSTANCE;
            };
            String userId = state.getClassicUserId();
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                ButtonColumnMoleculeKt.ButtonColumnMolecule(Modifier.Companion, (Function3<ColumnScope, Composer, Integer, Unit>) (column, c2, f2) -> {
                    // A null classic user id shows an empty label rather than the formatted
                    // account string.
                    TextKt.Text(userId == null ? "" : StringResources_androidKt.stringResource(R.string.classic_account, new Object[] {userId}, c2), Modifier.Companion, c2, 0);
                    // The account provider changes to the classic account's server.
                    ChangeServerViewKt.ChangeServerView(state.getChangeServerState(), () -> Unit.INSTANCE, onLoggedIn, Modifier.Companion, c2, 0);
                    IconKt.Button(StringResources_androidKt.stringResource(R.string.action_continue, c2), onContinue, null, true, null, false, false, null, c2, 0, 4);
                    return Unit.INSTANCE;
                }, inner, 0, 0);
                BackButtonKt.BackButton(onBack, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // Registers the restart lambda with this node and modifier, so the runtime can rerun
            // only this view.
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(28, this, modifier));
        }
    }
}
