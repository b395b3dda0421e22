package io.element.android.features.login.impl.screens.qrcode.confirmation;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the QR code confirmation screen: it takes nothing but its build context and plugins. */
public final class QrCodeConfirmationNode extends Node {
    public QrCodeConfirmationNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
    }
}
