/*
 * Shows the history of received pushes as an appyx node with an empty node view. The constructor
 * asks the presenter factory for one presenter and keeps it. Each composition of View calls its
 * present and hands the resulting state, with the host's modifier, to PushHistoryContent.
 */
package io.element.android.libraries.troubleshoot.impl.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.x.MainNodeLambda;
import java.util.List;
import kotlin.jvm.functions.Function2;

/** The history of received pushes. */
public final class PushHistoryNode extends Node {
    private final PushHistoryPresenter.Factory.Impl presenterFactory;
    private final Object screenTracker;
    private final PushHistoryPresenter presenter;

    public PushHistoryNode(BuildContext buildContext, List<? extends Plugin> plugins, PushHistoryPresenter.Factory.Impl presenterFactory, Object screenTracker) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.screenTracker = screenTracker;
        // Made once here, so every recomposition of View reuses the same presenter and the service
        // it was given.
        this.presenter = presenterFactory.create();
    }

    // Declared here so that compiled-form callers can pass the composer.
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void View(Modifier modifier, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1360962546);
        // With changed = 2 the low two bits read 2, so the composer may skip the body; with 0 or 1
        // it runs.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            PushHistoryViewKt.PushHistoryContent(presenter.present(composer, 0), modifier, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new MainNodeLambda(15, this, modifier));
        }
    }
}
