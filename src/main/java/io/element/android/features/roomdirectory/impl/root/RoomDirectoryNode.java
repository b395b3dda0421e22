package io.element.android.features.roomdirectory.impl.root;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import java.util.List;

/** The public room directory. */
public final class RoomDirectoryNode extends Node {
    private final SignedOutPresenter presenter;

    public RoomDirectoryNode(BuildContext buildContext, List<? extends Plugin> plugins, SignedOutPresenter presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
}
