package io.element.android.features.login.impl.screens.loginpassword;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the login password screen: it holds the dependencies its factory hands it. */
public final class LoginPasswordNode extends Node {
    private final Object loginPasswordPresenterFactory;

    public LoginPasswordNode(BuildContext buildContext, List<? extends Plugin> plugins, Object loginPasswordPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.loginPasswordPresenterFactory = loginPasswordPresenterFactory;
    }
}
