package io.element.android.features.securebackup.impl.enter;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import java.util.List;

/** Takes the recovery key. */
public final class SecureBackupEnterRecoveryKeyNode extends Node {
    private final LeaveSpacePresenter presenter;

    public SecureBackupEnterRecoveryKeyNode(BuildContext buildContext, List<? extends Plugin> plugins, LeaveSpacePresenter presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
}
