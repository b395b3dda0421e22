package io.element.android.libraries.troubleshoot.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** Runs the notification checks. */
public final class TroubleshootNotificationsNode extends Node {
    private final Object screenTracker;
    private final TroubleshootNotificationsPresenter.Factory.Impl presenterFactory;

    public TroubleshootNotificationsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object screenTracker, TroubleshootNotificationsPresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.screenTracker = screenTracker;
        this.presenterFactory = presenterFactory;
    }

    // Declared here so that compiled-form callers can pass the composer.
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
