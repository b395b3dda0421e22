package io.element.android.features.securebackup.impl.disable;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import java.util.List;

/** Turns key backup off. */
public final class SecureBackupDisableNode extends Node {
    private final SignedOutPresenter presenter;

    public SecureBackupDisableNode(BuildContext buildContext, List<? extends Plugin> plugins, SignedOutPresenter presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
}
