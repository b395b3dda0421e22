package io.element.android.features.login.impl.screens.classic.loginwithclassic;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the login with classic screen: it holds the dependencies its factory hands it. */
public final class LoginWithClassicNode extends Node {
    private final Object loginWithClassicPresenterFactory;

    public LoginWithClassicNode(BuildContext buildContext, List<? extends Plugin> plugins, Object loginWithClassicPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.loginWithClassicPresenterFactory = loginWithClassicPresenterFactory;
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
