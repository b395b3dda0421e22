package io.element.android.features.messages.impl.threads.list;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the threads list screen: it holds the dependencies its factory hands it. */
public final class ThreadsListNode extends Node {
    private final Object presenter;

    public ThreadsListNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
}
