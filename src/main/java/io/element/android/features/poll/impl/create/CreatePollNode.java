/*
 * Holds the create-poll presenter factory and the analytics service passed in by its factory, and
 * shows nothing of its own.
 */
package io.element.android.features.poll.impl.create;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

/** Node of the create poll screen: it holds the dependencies its factory hands it. */
public final class CreatePollNode extends Node {
    /**
     * The factory is typed Object, so any use must cast it first.
     */
    private final Object createPollPresenterFactory;
    private final AnalyticsService analyticsService;

    public CreatePollNode(BuildContext buildContext, List<? extends Plugin> plugins, Object createPollPresenterFactory, AnalyticsService analyticsService) {
        // EmptyNodeView renders nothing, and the plugins go straight to the base Node.
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.createPollPresenterFactory = createPollPresenterFactory;
        this.analyticsService = analyticsService;
    }
}
