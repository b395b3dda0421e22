/*
 * Shows the notification troubleshooting screen for a node. The presenter is built once from its
 * factory when the node is constructed, and View reads the presenter's two test states, so a
 * change of state recomposes the screen. The test clicks start the presenter's checks in the
 * node's lifecycle scope, and the push history click goes to each plugin that implements Callback.
 */
package io.element.android.libraries.troubleshoot.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwnerKt;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.x.MainNodeLambda;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runs the notification checks. */
public final class TroubleshootNotificationsNode extends Node {
    /** Opens the push history; the parent flow hands it in as a plugin. */
    public interface Callback extends Plugin {
        void onOpenPushHistory();
    }

    private final Object screenTracker;
    private final TroubleshootNotificationsPresenter.Factory.Impl presenterFactory;
    private final TroubleshootNotificationsPresenter presenter;
    private final List<? extends Plugin> plugins;

    public TroubleshootNotificationsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object screenTracker, TroubleshootNotificationsPresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.screenTracker = screenTracker;
        this.presenterFactory = presenterFactory;
        // The presenter is created once per node, so the test states last as long as the node,
        // across recompositions.
        this.presenter = presenterFactory.create();
        this.plugins = plugins;
    }

    private void openPushHistory() {
        // Every plugin that is a Callback is called, in list order; with none, the click does
        // nothing.
        for (Plugin plugin : plugins) {
            if (plugin instanceof Callback) {
                ((Callback) plugin).onOpenPushHistory();
            }
        }
    }

    // Declared here so that compiled-form callers can pass the composer.
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void View(Modifier modifier, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1797624811);
        // Runs the body unless the changed bits say the inputs are unchanged and skipping is
        // allowed; in that case skipToGroupEnd keeps the earlier output.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            TroubleshootNotificationsViewKt.TroubleshootNotificationsView(
                    presenter.getTestPushState().getValue(),
                    presenter.getNotificationTestState().getValue(),
                    () -> {
                        // The lifecycle scope is cancelled when the node is destroyed, and a
                        // running check is cancelled with it.
                        presenter.runTestPush(LifecycleOwnerKt.getLifecycleScope(this));
                        return Unit.INSTANCE;
                    },
                    () -> {
                        presenter.runNotificationTest(LifecycleOwnerKt.getLifecycleScope(this));
                        return Unit.INSTANCE;
                    },
                    () -> {
                        openPushHistory();
                        return Unit.INSTANCE;
                    },
                    modifier, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // When this scope recomposes, View is called again through MainNodeLambda with id 14,
            // this node and the same modifier.
            scope.updateScope((Function2) new MainNodeLambda(14, this, modifier));
        }
    }
}
