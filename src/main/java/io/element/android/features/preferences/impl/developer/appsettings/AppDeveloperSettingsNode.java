package io.element.android.features.preferences.impl.developer.appsettings;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the app developer settings screen: it holds the dependencies its factory hands it. */
public final class AppDeveloperSettingsNode extends Node {
    private final Object appDeveloperSettingsPresenter;
    private final Object noopExtraDeveloperOptionsRenderer;

    public AppDeveloperSettingsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object appDeveloperSettingsPresenter, Object noopExtraDeveloperOptionsRenderer) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.appDeveloperSettingsPresenter = appDeveloperSettingsPresenter;
        this.noopExtraDeveloperOptionsRenderer = noopExtraDeveloperOptionsRenderer;
    }
}
