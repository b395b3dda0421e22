package io.element.android.features.securebackup.impl.setup;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher;
import java.util.List;

/** Sets up or changes the recovery key. */
public final class SecureBackupSetupNode extends Node {
    private final SecureBackupSetupPresenter.Factory.Impl presenterFactory;
    private final SnackbarDispatcher snackbarDispatcher;

    public SecureBackupSetupNode(BuildContext buildContext, List<? extends Plugin> plugins, SecureBackupSetupPresenter.Factory.Impl presenterFactory, SnackbarDispatcher snackbarDispatcher) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.snackbarDispatcher = snackbarDispatcher;
    }
}
