package io.element.android.features.messages.impl.pinned.list;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the pinned messages list screen: it holds the dependencies its factory hands it. */
public final class PinnedMessagesListNode extends Node {
    private final Object pinnedMessagesListPresenterFactory;
    private final Object defaultActionListPresenterFactory;
    private final Object timelineItemPresenterFactories;
    private final Object permalinkParser;
    private final Object emojiPickerRenderer;
    private final Object clipboardHelper;
    private final Object toastHelper;

    public PinnedMessagesListNode(BuildContext buildContext, List<? extends Plugin> plugins, Object pinnedMessagesListPresenterFactory, Object defaultActionListPresenterFactory, Object timelineItemPresenterFactories, Object permalinkParser, Object emojiPickerRenderer, Object clipboardHelper, Object toastHelper) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.pinnedMessagesListPresenterFactory = pinnedMessagesListPresenterFactory;
        this.defaultActionListPresenterFactory = defaultActionListPresenterFactory;
        this.timelineItemPresenterFactories = timelineItemPresenterFactories;
        this.permalinkParser = permalinkParser;
        this.emojiPickerRenderer = emojiPickerRenderer;
        this.clipboardHelper = clipboardHelper;
        this.toastHelper = toastHelper;
    }
}
