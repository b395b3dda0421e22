/*
 * A node for a room's notification settings that stores the presenter factory and analytics
 * service it is built with, passing EmptyNodeView and its plugins to Node.
 */
package io.element.android.features.roomdetails.impl.notificationsettings;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.services.analytics.api.AnalyticsService;
import java.util.List;

/** A room's notification settings. */
public final class RoomNotificationSettingsNode extends Node {
    /**
     * Typed as the concrete Impl class rather than the Factory interface, so the graph must supply
     * that class.
     */
    private final RoomNotificationSettingsPresenter.Factory.Impl presenterFactory;
    private final AnalyticsService analyticsService;

    public RoomNotificationSettingsNode(BuildContext buildContext, List<? extends Plugin> plugins, RoomNotificationSettingsPresenter.Factory.Impl presenterFactory, AnalyticsService analyticsService) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.analyticsService = analyticsService;
    }
}
