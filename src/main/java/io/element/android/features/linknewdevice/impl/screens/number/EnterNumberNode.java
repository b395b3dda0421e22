package io.element.android.features.linknewdevice.impl.screens.number;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Asks for the number the new device shows. Its View is called in compiled form, hence Java. */
public final class EnterNumberNode extends Node {
    public final Object presenterFactory;

    public EnterNumberNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
