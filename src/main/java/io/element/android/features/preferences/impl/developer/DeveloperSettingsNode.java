/*
 * Shows a back button, then two items that open the app's files and cache folders. The paths come
 * from the presenter's state, read on each composition of View. Choosing an item sends its path to
 * the DeveloperSettingsNode.Callback found among this node's inputs. In the settings flow, that
 * callback stores the path and pushes the folder viewer.
 */
package io.element.android.features.preferences.impl.developer;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.features.space.impl.root.SpaceViewKtExternalSyntheticLambda24;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Node of the developer settings screen: back, then its two list items (SpaceViewKt's merged
 * lambda id 5), which open the app's files folder and its cache folder through the parent's callback.
 */
public final class DeveloperSettingsNode extends Node {
    /** What the parent does to open a folder in the view-folder flow. */
    public interface Callback extends Plugin {
        /**
         * The settings flow stores the path it receives, then pushes its folder viewer.
         */
        void onOpenViewFolder(String rootPath);
    }

    private final DeveloperSettingsPresenter presenter;
    private final Object noopExtraDeveloperOptionsRenderer;

    public DeveloperSettingsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object developerSettingsPresenterFactory, Object noopExtraDeveloperOptionsRenderer) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        // The presenter is built once per node instance. A factory that is not a
        // DeveloperSettingsPresenter.Factory fails here with ClassCastException.
        this.presenter = ((DeveloperSettingsPresenter.Factory) developerSettingsPresenterFactory).create();
        this.noopExtraDeveloperOptionsRenderer = noopExtraDeveloperOptionsRenderer;
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1787447541);
        // The same skip rule as other restartable views: (changed and 3) equal to 2 allows a skip,
        // and bit 0 forces execution.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The state is read on each composition, so both item lambdas capture the folders of
            // the current state.
            DeveloperSettingsState state = presenter.present(c, 0);
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, inner, innerChanged) -> {
                // Back leaves this screen through navigateUp, not through the callback.
                BackButtonKt.BackButton(() -> {
                    navigateUp();
                    return Unit.INSTANCE;
                }, Modifier.Companion, null, null, true, inner, 0, 30);
                // The files folder handler comes first and the cache folder handler second.
                // Swapping them would swap what each item opens.
                new SpaceViewKtExternalSyntheticLambda24(() -> open(state.getFilesFolder()), () -> open(state.getCacheFolder()), 5).invoke(scope, inner, 0);
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // Bit 0 is set so the restarted call runs rather than skips.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Returns Unit so it can be used directly as the body of the Kotlin lambdas passed to the
     * items.
     */
    private Unit open(String rootPath) {
        // Looked up on every click. In the settings flow, it is the callback that resolve passes
        // as this node's only plugin.
        NodeFactoriesKt.input(this, Callback.class).onOpenViewFolder(rootPath);
        return Unit.INSTANCE;
    }
}
