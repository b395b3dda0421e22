package io.element.android.features.preferences.impl.root;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the preferences root screen: it holds the dependencies its factory hands it. */
public final class PreferencesRootNode extends Node {
    private final Object homePresenter;
    private final Object defaultEmojiPickerRenderer;

    public PreferencesRootNode(BuildContext buildContext, List<? extends Plugin> plugins, Object homePresenter, Object defaultEmojiPickerRenderer) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.homePresenter = homePresenter;
        this.defaultEmojiPickerRenderer = defaultEmojiPickerRenderer;
    }
}
