package io.element.android.features.login.impl.screens.qrcode.intro;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the qr code intro screen: it holds the dependencies its factory hands it. */
public final class QrCodeIntroNode extends Node {
    private final Object presenter;

    public QrCodeIntroNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
}
