/*
 * Shows the confirm account provider view with its presenter's state. On continue, it tells the
 * login flow to go to the password login. The presenter is built once in the constructor from its
 * factory, so every recomposition reuses it and calls present again.
 */
package io.element.android.features.login.impl.screens.confirmaccountprovider;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.features.login.impl.LoginFlowNode;

import java.util.List;

import kotlin.Unit;

/** Node of the confirm account provider screen: the user confirms the server and goes on to the password login. */
public final class ConfirmAccountProviderNode extends Node {
    private final ConfirmAccountProviderPresenter presenter;

    public ConfirmAccountProviderNode(BuildContext buildContext, List<? extends Plugin> plugins, Object confirmAccountProviderPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        // The argument must be a ConfirmAccountProviderPresenter.Factory, or the cast throws when
        // the node is built.
        this.presenter = ((ConfirmAccountProviderPresenter.Factory) confirmAccountProviderPresenterFactory).create();
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-392177447);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Looked up on each run of the body; the continue lambda captures this instance.
            LoginFlowNode.Callback callback = LoginFlowNode.callbackOf(this);
            ConfirmAccountProviderViewKt.ConfirmAccountProviderView(presenter.present(c, 0), () -> {
                // Asks the login flow to navigate by target instead of changing a back stack here.
                callback.navigateTo(LoginFlowNode.NavTarget.LoginPassword);
                return Unit.INSTANCE;
            }, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // Reruns View with the same modifier; or-ing 1 into changed keeps shouldExecute
                // from skipping the body.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
