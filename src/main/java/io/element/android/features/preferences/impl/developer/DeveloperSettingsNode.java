package io.element.android.features.preferences.impl.developer;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the developer settings screen: it holds the dependencies its factory hands it. */
public final class DeveloperSettingsNode extends Node {
    private final Object developerSettingsPresenterFactory;
    private final Object noopExtraDeveloperOptionsRenderer;

    public DeveloperSettingsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object developerSettingsPresenterFactory, Object noopExtraDeveloperOptionsRenderer) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.developerSettingsPresenterFactory = developerSettingsPresenterFactory;
        this.noopExtraDeveloperOptionsRenderer = noopExtraDeveloperOptionsRenderer;
    }
}
