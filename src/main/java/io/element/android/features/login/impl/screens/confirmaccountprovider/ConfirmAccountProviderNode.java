package io.element.android.features.login.impl.screens.confirmaccountprovider;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the confirm account provider screen: it holds the dependencies its factory hands it. */
public final class ConfirmAccountProviderNode extends Node {
    private final Object confirmAccountProviderPresenterFactory;

    public ConfirmAccountProviderNode(BuildContext buildContext, List<? extends Plugin> plugins, Object confirmAccountProviderPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.confirmAccountProviderPresenterFactory = confirmAccountProviderPresenterFactory;
    }
}
