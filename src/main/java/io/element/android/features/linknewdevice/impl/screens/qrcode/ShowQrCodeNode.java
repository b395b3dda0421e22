package io.element.android.features.linknewdevice.impl.screens.qrcode;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Shows the QR code the new device scans. Its View is called in compiled form, hence Java. */
public final class ShowQrCodeNode extends Node {
    public final Object presenterFactory;

    public ShowQrCodeNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
