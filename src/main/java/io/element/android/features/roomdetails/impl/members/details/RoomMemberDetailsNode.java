/*
 * Keeps the analytics service, permalink builder and presenter factory it is built with, and gives
 * appyx EmptyNodeView as its view along with the given plugins.
 */
package io.element.android.features.roomdetails.impl.members.details;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.features.roomdetails.impl.di.RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1;
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder;
import java.util.List;

/** The details of one room member. */
public final class RoomMemberDetailsNode extends Node {
    private final AnalyticsService analyticsService;
    private final DefaultPermalinkBuilder permalinkBuilder;
    private final RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1 presenterFactory;

    /**
     * The build context and plugins go unchanged to Node; the three services are only stored in
     * final fields.
     */
    public RoomMemberDetailsNode(BuildContext buildContext, List<? extends Plugin> plugins, AnalyticsService analyticsService, DefaultPermalinkBuilder permalinkBuilder, RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1 presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.analyticsService = analyticsService;
        this.permalinkBuilder = permalinkBuilder;
        this.presenterFactory = presenterFactory;
    }
}
