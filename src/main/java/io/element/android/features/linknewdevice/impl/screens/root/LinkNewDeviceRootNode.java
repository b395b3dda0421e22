package io.element.android.features.linknewdevice.impl.screens.root;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** The first screen of linking a new device. Its View is called in compiled form, hence Java. */
public final class LinkNewDeviceRootNode extends Node {
    public final Object presenter;

    public LinkNewDeviceRootNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
