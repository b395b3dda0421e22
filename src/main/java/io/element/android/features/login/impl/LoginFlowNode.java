package io.element.android.features.login.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/** Node of the login flow screen: it holds the dependencies its factory hands it. */
public final class LoginFlowNode extends Node {
    private final Object accountProviderDataSource;
    private final Object oAuthActionFlow;
    private final CoroutineScope coroutineScope;
    private final Object elementClassicConnection;
    private final Object preferencesEntryPoint;

    public LoginFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object accountProviderDataSource, Object oAuthActionFlow, CoroutineScope coroutineScope, Object elementClassicConnection, Object preferencesEntryPoint) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.accountProviderDataSource = accountProviderDataSource;
        this.oAuthActionFlow = oAuthActionFlow;
        this.coroutineScope = coroutineScope;
        this.elementClassicConnection = elementClassicConnection;
        this.preferencesEntryPoint = preferencesEntryPoint;
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
