/*
 * Hosts the app's node tree. attachBaseContext wraps the context for the chosen language, onCreate
 * builds the integration point and sets MainContent as the content, and MainContent wraps the node
 * host in the theme coloured by the enterprise service. The host's factory builds MainNode from
 * the application's graph. An intent that arrives before that node exists waits in pendingIntent
 * and is handed over as soon as the factory runs; later ones go straight to the node.
 */
package io.element.android.x;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.integration.NodeHostKt;
import com.bumble.appyx.core.integrationpoint.ActivityIntegrationPoint;

import io.element.android.compound.colors.SemanticColorsLightDark;
import io.element.android.libraries.designsystem.bridge.SnapshotStateKt;
import io.element.android.libraries.designsystem.theme.AppAppearance;
import io.element.android.libraries.designsystem.theme.AppLanguage;
import io.element.android.libraries.designsystem.theme.ElementThemeAppKt;
import io.element.android.x.di.AppGraph;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/**
 * The launcher activity: in the chosen language and the app theme with the stored accent, it shows
 * MainNode, made with the application's graph, in appyx's node host, and hands it the intents the
 * app is opened with.
 */
public final class MainActivity extends ComponentActivity {
    /**
     * Shared by the node host and onSaveInstanceState; it is made in onCreate before the content
     * is set.
     */
    private ActivityIntegrationPoint integrationPoint;
    private MainNode mainNode;
    /**
     * Only one intent waits: a second one arriving before the node exists replaces the first.
     */
    private Intent pendingIntent;

    @Override
    protected void attachBaseContext(Context base) {
        // Every resource this activity reads goes through the context that
        // AppLanguage.Companion.wrap returns.
        super.attachBaseContext(AppLanguage.Companion.wrap(base));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppAppearance.INSTANCE.ensureLoaded(this);
        // Given the saved bundle so the node host can restore the node tree; onSaveInstanceState
        // writes it back.
        integrationPoint = new ActivityIntegrationPoint(this, savedInstanceState);
        // The graph exists by now: ElementXApplication.onCreate builds it, and the application is
        // created before any activity.
        AppGraph.Impl appGraph = ((ElementXApplication) getApplication()).getAppGraph();
        // A restored activity already showed its start intent.
        if (savedInstanceState == null) {
            pendingIntent = getIntent();
        }
        Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) (Object) ComposableLambdaKt.composableLambdaInstance(
            -1946317093, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    MainContent(appGraph, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });
        // No parent composition is given, so the content starts its own composition.
        ComponentActivityKt.setContent(this, null, content);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mainNode != null) {
            mainNode.handleIntent(intent);
        } else {
            pendingIntent = intent;
        }
    }

    /** The node the host shows; the start command reads the root's target from it. */
    public MainNode getMainNode() {
        // Null until the node host's factory has run.
        return mainNode;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        integrationPoint.onSaveInstanceState(outState);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void MainContent(AppGraph.Impl appGraph, Composer composer, int changed) {
        composer = composer.startRestartGroup(1258374640);
        int dirty = changed;
        // When the caller gave no change bits for appGraph, the instance is compared: a changed
        // graph gives 4 and the same graph gives 2. With changed = 0 and the same graph, dirty =
        // 2, so the body may be skipped.
        if ((changed & 6) == 0) {
            dirty |= composer.changedInstance(appGraph) ? 4 : 2;
        }
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // As PinUnlockActivity's content: the enterprise colours, collected once, then the
            // app theme (with the stored accent) around the node host.
            Object colorsFlow = composer.rememberedValue();
            // The flow is asked for once and remembered; a new flow on each recomposition would
            // restart the collection below.
            if (colorsFlow == Composer.Companion.getEmpty()) {
                colorsFlow = appGraph.enterpriseService().semanticColorsFlow();
                composer.updateRememberedValue(colorsFlow);
            }
            // SemanticColorsLightDark.default_ stands until the flow first emits.
            State colorsState = SnapshotStateKt.collectAsState((Flow) colorsFlow, SemanticColorsLightDark.default_, composer, 0, 2);
            SemanticColorsLightDark colors = (SemanticColorsLightDark) colorsState.getValue();
            Function2 host = (Function2) (Object) ComposableLambdaKt.rememberComposableLambda(-1161236547, true, (Function2<Composer, Integer, Unit>) (c, flags) -> {
                if (c.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // The node host keeps the root node across recompositions; the default
                    // customisations (bit 2 of the defaults mask) are used.
                    NodeHostKt.NodeHost(integrationPoint, Modifier.Companion, null, buildContext -> {
                        // A rebuilt host replaces the field with the new node, so onNewIntent
                        // always targets the latest one.
                        mainNode = new MainNode(buildContext, appGraph);
                        if (pendingIntent != null) {
                            mainNode.handleIntent(pendingIntent);
                            // Cleared after delivery so the same intent is not handled twice.
                            pendingIntent = null;
                        }
                        return mainNode;
                    }, c, 0, 4);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }, composer, 54);
            ElementThemeAppKt.ElementThemeApp(appGraph.preferencesStore(), appGraph.featureFlagService(), colors.getLight(), colors.getDark(), appGraph.buildMeta(), host, composer, 196608);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new MainNodeLambda(18, this, appGraph));
        }
    }
}
