package io.element.android.features.location.impl.show;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

/** Node of the show location screen: it holds the dependencies its factory hands it. */
public final class ShowLocationNode extends Node {
    private final Object showLocationPresenterFactory;
    private final AnalyticsService analyticsService;

    public ShowLocationNode(BuildContext buildContext, List<? extends Plugin> plugins, Object showLocationPresenterFactory, AnalyticsService analyticsService) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.showLocationPresenterFactory = showLocationPresenterFactory;
        this.analyticsService = analyticsService;
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
