package io.element.android.features.linknewdevice.impl.screens.confirmation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the link-new-device code confirmation screen. Its View is called in compiled form, hence Java. */
public final class CodeConfirmationNode extends Node {
    public CodeConfirmationNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
