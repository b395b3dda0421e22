package io.element.android.features.login.impl.screens.onboarding;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the on boarding screen: it holds the dependencies its factory hands it. */
public final class OnBoardingNode extends Node {
    private final Object onBoardingPresenterFactory;

    public OnBoardingNode(BuildContext buildContext, List<? extends Plugin> plugins, Object onBoardingPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.onBoardingPresenterFactory = onBoardingPresenterFactory;
    }
}
