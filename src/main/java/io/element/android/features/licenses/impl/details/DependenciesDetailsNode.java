/*
 * Shows one dependency's licence details. The item arrives as the Inputs plugin and is read once
 * in the constructor. View lays out a column: a remembered top bar lambda built from the item and
 * the back action, then the version, then each licence's name and link as two texts. Back calls
 * navigateUp, so the parent node or the host decides where it leads.
 */
package io.element.android.features.licenses.impl.details;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.features.licenses.impl.model.DependencyLicenseItem;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.bridge.ComposableLambdaKt;

import java.util.List;

import androidx.compose.foundation.layout.ColumnScope;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/** Node of the dependency details screen: the licence of the dependency its inputs name. */
public final class DependenciesDetailsNode extends Node {
    /** The dependency whose licence is shown, handed to the node as a plugin. */
    public static final class Inputs implements Plugin {
        /**
         * The item travels inside the plugin list because the node's constructor takes only a
         * build context and plugins.
         */
        public final DependencyLicenseItem licenseItem;

        public Inputs(DependencyLicenseItem licenseItem) {
            this.licenseItem = licenseItem;
        }
    }

    private final DependencyLicenseItem licenseItem;

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        // navigateUp hands back to the parent, so this node does not need to know which flow it is
        // in.
        navigateUp();
        return Unit.INSTANCE;
    };

    public DependenciesDetailsNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        // single throws when the plugins hold no Inputs or more than one. For example, a list
        // carrying two Inputs fails here instead of showing either item.
        this.licenseItem = CollectionsKt.single(CollectionsKt.filterIsInstance(plugins, Inputs.class)).licenseItem;
    }

    /** The licence details view: the top bar (body 1) with the dependency's name and back, then its version and licences. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1365719863);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // rememberComposableLambda keeps one lambda instance under this key across
            // recompositions and updates it with the current item and back action.
            ComposableLambda topBar = ComposableLambdaKt.rememberComposableLambda(-1365719865, true, new LoginFlowNodeExternalSyntheticLambda2(1, licenseItem, back), c);
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, inner, innerChanged) -> {
                // The top bar is drawn first, inside the column, so it scrolls and lays out with
                // the rest of the content.
                topBar.invoke(inner, 0);
                // With the default version of an empty string, this draws an empty text.
                TextKt.Text(licenseItem.getVersion(), Modifier.Companion, inner, 0);
                // Each pair is drawn as its name, then its link. An item with the default empty
                // list shows only the top bar and the version.
                for (Pair<String, String> license : licenseItem.getLicenses()) {
                    TextKt.Text(license.getFirst(), Modifier.Companion, inner, 0);
                    TextKt.Text(license.getSecond(), Modifier.Companion, inner, 0);
                }
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // The restart sets the low flag bit, which forces View to run again with the same
                // modifier.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
