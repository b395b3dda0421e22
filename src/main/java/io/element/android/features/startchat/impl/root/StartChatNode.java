package io.element.android.features.startchat.impl.root;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.services.analytics.api.AnalyticsService;
import java.util.List;

/** Starts a chat with a user or opens room creation. */
public final class StartChatNode extends Node {
    private final Object presenter;
    private final AnalyticsService analyticsService;
    private final Object inviteFriendsUseCase;

    public StartChatNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter, AnalyticsService analyticsService, Object inviteFriendsUseCase) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
        this.analyticsService = analyticsService;
        this.inviteFriendsUseCase = inviteFriendsUseCase;
    }
}
