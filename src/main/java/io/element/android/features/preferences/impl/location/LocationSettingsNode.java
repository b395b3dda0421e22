package io.element.android.features.preferences.impl.location;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the location settings screen: it holds the dependencies its factory hands it. */
public final class LocationSettingsNode extends Node {
    private final Object presenter;

    public LocationSettingsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
}
