package io.element.android.features.securebackup.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** The secure backup flow. */
public final class SecureBackupFlowNode extends Node {
    private final DefaultSecureBackupSetupEntryPoint secureBackupSetupEntryPoint;

    public SecureBackupFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, DefaultSecureBackupSetupEntryPoint secureBackupSetupEntryPoint) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.secureBackupSetupEntryPoint = secureBackupSetupEntryPoint;
    }
}
