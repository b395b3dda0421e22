package io.element.android.features.linknewdevice.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Links a new device to the account. Its View is called in compiled form, hence Java. */
public final class LinkNewDeviceFlowNode extends Node {
    public final Object sessionCoroutineScope;
    public final Object linkNewMobileHandler;
    public final Object linkNewDesktopHandler;
    public final Object sessionEnterpriseService;
    public final Object nodeFactory;

    public LinkNewDeviceFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object sessionCoroutineScope, Object linkNewMobileHandler, Object linkNewDesktopHandler, Object sessionEnterpriseService, Object nodeFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.sessionCoroutineScope = sessionCoroutineScope;
        this.linkNewMobileHandler = linkNewMobileHandler;
        this.linkNewDesktopHandler = linkNewDesktopHandler;
        this.sessionEnterpriseService = sessionEnterpriseService;
        this.nodeFactory = nodeFactory;
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
