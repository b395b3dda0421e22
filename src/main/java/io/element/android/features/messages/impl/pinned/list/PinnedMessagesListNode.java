/*
 * A navigation node with an empty view that stores the dependencies its factory hands it and
 * relays list events to its plugins. Each relay method walks the node's plugins and calls the same
 * method on every plugin that implements Callback, so any number of listeners can be attached,
 * including none. A link click opens the URL with an ACTION_VIEW intent, and a long click copies
 * it to the clipboard.
 */
package io.element.android.features.messages.impl.pinned.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.wysiwyg.link.Link;
import java.util.List;

/** Node of the pinned messages list screen: it holds the dependencies its factory hands it. */
public final class PinnedMessagesListNode extends Node {
    private final Object pinnedMessagesListPresenterFactory;
    private final Object defaultActionListPresenterFactory;
    private final Object timelineItemPresenterFactories;
    private final Object permalinkParser;
    public final Object emojiPickerRenderer;
    /**
     * The presenter is made here with its no-argument constructor, not from
     * pinnedMessagesListPresenterFactory.
     */
    public final PinnedMessagesListPresenter presenter = new PinnedMessagesListPresenter();
    private final Object clipboardHelper;
    private final Object toastHelper;

    public PinnedMessagesListNode(BuildContext buildContext, List<? extends Plugin> plugins, Object pinnedMessagesListPresenterFactory, Object defaultActionListPresenterFactory, Object timelineItemPresenterFactories, Object permalinkParser, Object emojiPickerRenderer, Object clipboardHelper, Object toastHelper) {
        // The plugins passed here are the ones getPlugins returns to the relay methods below.
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.pinnedMessagesListPresenterFactory = pinnedMessagesListPresenterFactory;
        this.defaultActionListPresenterFactory = defaultActionListPresenterFactory;
        this.timelineItemPresenterFactories = timelineItemPresenterFactories;
        this.permalinkParser = permalinkParser;
        this.emojiPickerRenderer = emojiPickerRenderer;
        this.clipboardHelper = clipboardHelper;
        this.toastHelper = toastHelper;
    }

    /** Receives what the pinned messages list hands on, unchanged. */
    public interface Callback extends Plugin {
        void onEventClick(boolean flag, Object event);

        /**
         * The two objects are handed on in the order received.
         */
        void onEventAction(boolean flag, Object first, Object second);

        void onUserDataClick(Object user);
    }

    public void onEventClick(boolean flag, Object event) {
        // Calls follow the order of the plugin list; with no Callback plugin the event is dropped.
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) ((Callback) plugin).onEventClick(flag, event);
        }
    }

    public void onEventAction(boolean flag, Object first, Object second) {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) ((Callback) plugin).onEventAction(flag, first, second);
        }
    }

    public void onUserDataClick(Object user) {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) ((Callback) plugin).onUserDataClick(user);
        }
    }

    /** Opens the link's URL. */
    public void onLinkClick(Context context, Link link) {
        // NEW_TASK lets a non-Activity context start the viewer; if no app handles the URL,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Copies the link's URL to the clipboard. */
    public void onLinkLongClick(View view, Link link) {
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link's text becomes the clip label, and its URL becomes the copied content.
        clipboard.setPrimaryClip(ClipData.newPlainText(link.getText(), link.getUrl()));
    }
}
