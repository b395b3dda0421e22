/*
 * Shows the app developer settings screen as one column: a back button first, then one preference
 * row for each feature flag in the presenter's state, in list order. Each row's toggle sends an
 * UpdateEnabledFeature event into that state's event sink, and the presenter applies it. View runs
 * inside a Compose restart group, so when state it read changes, the runtime can call View again
 * with the same modifier.
 */
package io.element.android.features.preferences.impl.developer.appsettings;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.features.login.impl.LoginFlowNode;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.featureflag.ui.FeaturePreferenceViewKt;
import io.element.android.libraries.featureflag.ui.model.FeatureUiModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Node of the app developer settings screen: back, then the feature flags, each turned on or off
 * through the presenter. Back leaves the screen through the login flow's callback.
 */
public final class AppDeveloperSettingsNode extends Node {
    private final AppDeveloperSettingsPresenter appDeveloperSettingsPresenter;
    private final Object noopExtraDeveloperOptionsRenderer;

    public AppDeveloperSettingsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object appDeveloperSettingsPresenter, Object noopExtraDeveloperOptionsRenderer) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        // The presenter arrives as Object and is cast here, so a value of any other type fails
        // with ClassCastException when the node is built, not when it is drawn.
        this.appDeveloperSettingsPresenter = (AppDeveloperSettingsPresenter) appDeveloperSettingsPresenter;
        this.noopExtraDeveloperOptionsRenderer = noopExtraDeveloperOptionsRenderer;
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1482766271);
        // Runs the body unless the low two bits of changed equal 2 and the composer allows
        // skipping; a skipped call keeps the group's earlier output through skipToGroupEnd.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            AppDeveloperSettingsState state = appDeveloperSettingsPresenter.present(c, 0);
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, inner, innerChanged) -> {
                BackButtonKt.BackButton(() -> {
                    LoginFlowNode.callbackOf(this).onBack();
                    return Unit.INSTANCE;
                }, Modifier.Companion, null, null, true, inner, 0, 30);
                for (FeatureUiModel feature : state.getFeatures()) {
                    FeaturePreferenceViewKt.FeaturePreferenceView(feature, enabled -> {
                        // The event names the flag by its key, not by its row, and carries the
                        // toggle's new value.
                        state.getEventSink().invoke(new AppDeveloperSettingsEvents.UpdateEnabledFeature(feature.getKey(), enabled));
                        return Unit.INSTANCE;
                    }, inner, 0);
                }
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // Setting the low bit makes the rerun execute its body instead of skipping, since
                // a restart means something it read has changed.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
