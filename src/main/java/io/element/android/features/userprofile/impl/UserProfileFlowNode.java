package io.element.android.features.userprofile.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import java.util.List;

/** The flow of a user's profile. */
public final class UserProfileFlowNode extends Node {
    private final Object elementCallEntryPoint;
    private final String sessionId;
    private final DefaultMediaViewerEntryPoint mediaViewerEntryPoint;
    private final DefaultOutgoingVerificationEntryPoint outgoingVerificationEntryPoint;

    public UserProfileFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object elementCallEntryPoint, String sessionId, DefaultMediaViewerEntryPoint mediaViewerEntryPoint, DefaultOutgoingVerificationEntryPoint outgoingVerificationEntryPoint) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.elementCallEntryPoint = elementCallEntryPoint;
        this.sessionId = sessionId;
        this.mediaViewerEntryPoint = mediaViewerEntryPoint;
        this.outgoingVerificationEntryPoint = outgoingVerificationEntryPoint;
    }
}
