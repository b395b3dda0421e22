package io.element.android.features.userprofile.impl.root;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder;
import java.util.List;

/** A user's profile. */
public final class UserProfileNode extends Node {
    private final AnalyticsService analyticsService;
    private final DefaultPermalinkBuilder permalinkBuilder;
    private final UserProfilePresenter.Factory.Impl presenterFactory;

    public UserProfileNode(BuildContext buildContext, List<? extends Plugin> plugins, AnalyticsService analyticsService, DefaultPermalinkBuilder permalinkBuilder, UserProfilePresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.analyticsService = analyticsService;
        this.permalinkBuilder = permalinkBuilder;
        this.presenterFactory = presenterFactory;
    }
}
