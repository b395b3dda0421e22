package io.element.android.features.login.impl.qrcode;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.libraries.core.coroutine.CoroutineDispatchers;

import java.util.List;

/** Node of the qr code login flow screen: it holds the dependencies its factory hands it. */
public final class QrCodeLoginFlowNode extends Node {
    private final Object appGraph;
    private final CoroutineDispatchers coroutineDispatchers;

    public QrCodeLoginFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object appGraph, CoroutineDispatchers coroutineDispatchers) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.appGraph = appGraph;
        this.coroutineDispatchers = coroutineDispatchers;
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
