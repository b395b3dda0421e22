/*
 * Hosts the login password screen in the navigation tree. The node builds its presenter once, from
 * the factory it is given, tied to its own lifecycle scope. On each composition it reads the
 * presenter's state and hands it to the view, so sign-in coroutines launched by the presenter live
 * in this node's lifecycle scope.
 */
package io.element.android.features.login.impl.screens.loginpassword;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

import kotlin.Unit;

/** Node of the login password screen: the user signs in with a login and a password. */
public final class LoginPasswordNode extends Node {
    private final LoginPasswordPresenter presenter;

    /**
     * The factory arrives as Object and is cast, so anything but a LoginPasswordPresenter.Factory
     * throws ClassCastException here, at construction.
     */
    public LoginPasswordNode(BuildContext buildContext, List<? extends Plugin> plugins, Object loginPasswordPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        // A lifecycle scope is cancelled when its lifecycle is destroyed, so a sign-in still
        // running when the node goes away is stopped with it.
        this.presenter = ((LoginPasswordPresenter.Factory) loginPasswordPresenterFactory).create(LifecycleOwnerKt.getLifecycleScope(this));
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(2071566203);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // present is called on every composition; the state it returns carries the event sink
            // the view uses for edits and submit.
            LoginPasswordViewKt.LoginPasswordView(presenter.present(c, 0), modifier, c, 0);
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
