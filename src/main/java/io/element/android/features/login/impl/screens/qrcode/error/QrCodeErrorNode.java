package io.element.android.features.login.impl.screens.qrcode.error;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.libraries.core.meta.BuildMeta;

import java.util.List;

/** Node of the qr code error screen: it holds the dependencies its factory hands it. */
public final class QrCodeErrorNode extends Node {
    private final BuildMeta buildMeta;

    public QrCodeErrorNode(BuildContext buildContext, List<? extends Plugin> plugins, BuildMeta buildMeta) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.buildMeta = buildMeta;
    }
}
