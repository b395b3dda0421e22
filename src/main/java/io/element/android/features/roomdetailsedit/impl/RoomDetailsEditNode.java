/*
 * A node for editing a room's details that stores the presenter and analytics service it is given,
 * and hands EmptyNodeView and its plugins to Node.
 */
package io.element.android.features.roomdetailsedit.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.services.analytics.api.AnalyticsService;
import java.util.List;

/** Edits a room's name, topic and avatar. */
public final class RoomDetailsEditNode extends Node {
    /**
     * Typed as Object, so any presenter instance is accepted; nothing here checks its type.
     */
    private final Object presenter;
    private final AnalyticsService analyticsService;

    public RoomDetailsEditNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter, AnalyticsService analyticsService) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
        this.analyticsService = analyticsService;
    }
}
