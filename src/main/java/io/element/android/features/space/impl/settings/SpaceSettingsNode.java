package io.element.android.features.space.impl.settings;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import java.util.List;

/** A space's settings. */
public final class SpaceSettingsNode extends Node {
    private final LeaveSpacePresenter presenter;

    public SpaceSettingsNode(BuildContext buildContext, List<? extends Plugin> plugins, LeaveSpacePresenter presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
}
