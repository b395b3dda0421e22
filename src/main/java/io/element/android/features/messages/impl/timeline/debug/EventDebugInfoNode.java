/*
 * An Appyx Node with EmptyNodeView, so it draws nothing itself. It passes its build context and
 * plugins to Node and keeps the clipboard and toast helpers it is given.
 */
package io.element.android.features.messages.impl.timeline.debug;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the event debug info screen: it holds the dependencies its factory hands it. */
public final class EventDebugInfoNode extends Node {
    private final Object androidClipboardHelper;
    private final Object androidToastHelper;

    public EventDebugInfoNode(BuildContext buildContext, List<? extends Plugin> plugins, Object androidClipboardHelper, Object androidToastHelper) {
        // super must run first, and the fields are set after the Node is built.
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.androidClipboardHelper = androidClipboardHelper;
        this.androidToastHelper = androidToastHelper;
    }
}
