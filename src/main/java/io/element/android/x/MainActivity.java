package io.element.android.x;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.integration.NodeHostKt;
import com.bumble.appyx.core.integrationpoint.ActivityIntegrationPoint;

import io.element.android.x.di.AppGraph;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The launcher activity: it shows MainNode, made with the application's graph, in appyx's node
 * host.
 */
public final class MainActivity extends ComponentActivity {
    private ActivityIntegrationPoint integrationPoint;
    private MainNode mainNode;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        integrationPoint = new ActivityIntegrationPoint(this, savedInstanceState);
        AppGraph.Impl appGraph = ((ElementXApplication) getApplication()).getAppGraph();
        Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) (Object) ComposableLambdaKt.composableLambdaInstance(
            -1946317093, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    MainContent(appGraph, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });
        ComponentActivityKt.setContent(this, null, content);
    }

    /** The node the host shows; the start command reads the root's target from it. */
    public MainNode getMainNode() {
        return mainNode;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        integrationPoint.onSaveInstanceState(outState);
    }

    public final void MainContent(AppGraph.Impl appGraph, Composer composer, int changed) {
        composer = composer.startRestartGroup(1258374640);
        int dirty = changed;
        if ((changed & 6) == 0) {
            dirty |= composer.changedInstance(appGraph) ? 4 : 2;
        }
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // The node host keeps the root node across recompositions; the default customisations
            // (bit 2 of the defaults mask) are used.
            NodeHostKt.NodeHost(integrationPoint, Modifier.Companion, null, buildContext -> mainNode = new MainNode(buildContext, appGraph), composer, 0, 4);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                MainContent(appGraph, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
