/*
 * Shows the labs screen: its view gets a state cast from the presenter's result and a back action
 * that calls navigateUp. View sits in a Compose restart group, so when state it read changes, the
 * runtime reruns it with the same modifier.
 */
package io.element.android.features.preferences.impl.labs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.appnav.root.RootPresenter;

import java.util.List;

import kotlin.Unit;

/** Node of the labs screen: the features its presenter (RootPresenter id 8) presents. Back leaves it. */
public final class LabsNode extends Node {
    private final RootPresenter presenter;

    public LabsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        // The presenter arrives as Object; anything but a RootPresenter fails the cast when the
        // node is built.
        this.presenter = (RootPresenter) presenter;
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1433722011);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The result must be a LabsState, or the cast throws ClassCastException during
            // composition.
            LabsViewKt.LabsView((LabsState) presenter.present(c, 0), () -> {
                navigateUp();
                return Unit.INSTANCE;
            }, modifier, c);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
