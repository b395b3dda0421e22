package io.element.android.features.securebackup.impl.root;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** The secure backup overview. */
public final class SecureBackupRootNode extends Node {
    private final Object presenter;

    public SecureBackupRootNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
}
