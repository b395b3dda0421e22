/*
 * Hosts the onboarding screen. The node creates its presenter once from the factory it is given.
 * On every composition it reads the presenter's state and passes it to the view with two actions:
 * a callback that sends the chosen target into the login flow, and a back action that navigates up
 * from this node.
 */
package io.element.android.features.login.impl.screens.onboarding;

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

/** Node of the on boarding screen: it shows the actions that lead into the login flow. */
public final class OnBoardingNode extends Node {
    private final OnBoardingPresenter presenter;

    /**
     * Casting the Object factory fails at construction if it is not an
     * OnBoardingPresenter.Factory.
     */
    public OnBoardingNode(BuildContext buildContext, List<? extends Plugin> plugins, Object onBoardingPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = ((OnBoardingPresenter.Factory) onBoardingPresenterFactory).create();
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1497321592);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            OnBoardingState state = presenter.present(c, 0);
            // Back calls navigateUp on this node directly; it does not go through the login flow
            // callback that the action buttons use.
            OnBoardingViewKt.OnBoardingView(state, LoginFlowNode.callbackOf(this), () -> {
                navigateUp();
                return Unit.INSTANCE;
            }, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
