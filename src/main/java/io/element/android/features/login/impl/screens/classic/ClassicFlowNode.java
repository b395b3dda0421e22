package io.element.android.features.login.impl.screens.classic;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the classic flow screen: it holds the dependencies its factory hands it. */
public final class ClassicFlowNode extends Node {
    private final Object androidSvg;

    public ClassicFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object androidSvg) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.androidSvg = androidSvg;
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
