package io.element.android.libraries.troubleshoot.impl.history;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** The history of received pushes. */
public final class PushHistoryNode extends Node {
    private final PushHistoryPresenter.Factory.Impl presenterFactory;
    private final Object screenTracker;

    public PushHistoryNode(BuildContext buildContext, List<? extends Plugin> plugins, PushHistoryPresenter.Factory.Impl presenterFactory, Object screenTracker) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.screenTracker = screenTracker;
    }

    // Declared here so that compiled-form callers can pass the composer.
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
