/*
 * Creates the navigation node for the attachments preview screen, keeping what it is built with
 * for the node's lifetime: the presenter factory, database secret provider, session id and
 * enterprise service.
 */
package io.element.android.features.messages.impl.attachments.preview;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the attachments preview screen: it holds the dependencies its factory hands it. */
public final class AttachmentsPreviewNode extends Node {
    private final Object attachmentsPreviewPresenterFactory;
    private final Object databaseSecretProvider;
    private final String sessionId;
    private final Object enterpriseService;

    public AttachmentsPreviewNode(BuildContext buildContext, List<? extends Plugin> plugins, Object attachmentsPreviewPresenterFactory, Object databaseSecretProvider, String sessionId, Object enterpriseService) {
        // EmptyNodeView is passed as the node's view, so nothing here draws content; the build
        // context and plugins go to the base Node unchanged.
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.attachmentsPreviewPresenterFactory = attachmentsPreviewPresenterFactory;
        this.databaseSecretProvider = databaseSecretProvider;
        this.sessionId = sessionId;
        this.enterpriseService = enterpriseService;
    }
}
