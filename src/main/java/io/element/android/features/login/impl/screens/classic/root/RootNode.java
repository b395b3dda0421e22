/*
 * Shows the first classic login screen: a continue button and a back button, with no state of its
 * own. Each button looks up the Callback plugin only when pressed. Continue asks to log in with
 * the classic account, and back reports cancel. View restarts itself through updateScope with its
 * own modifier.
 */
package io.element.android.features.login.impl.screens.classic.root;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.x.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Node of the classic login root screen: it takes nothing but its build context and plugins;
 * continue goes on to the login with the classic account, back leaves (its Callback plugin).
 */
public final class RootNode extends Node {
    public interface Callback extends Plugin {
        void onCancelClicked();

        void onLoginWithClassic();
    }

    /**
     * Takes no presenter; everything the screen does goes out through its plugins.
     */
    public RootNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
    }

    /**
     * Returns the first Callback among the plugins. It throws if there is none, but only on a
     * button press, since the lookup sits inside the lambdas.
     */
    private Callback callback() {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                return (Callback) plugin;
            }
        }
        throw new IllegalStateException("RootNode needs its Callback plugin");
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-399672281);
        // The body runs unless the low two bits of changed equal 2; in that case the composer may
        // skip it and keep what it drew before.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            Function0<Unit> onBack = () -> {
                // In ClassicFlowNode this cancels the whole flow rather than popping, since Root
                // is the bottom of its back stack.
                callback().onCancelClicked();
                return Unit.INSTANCE;
            };
            Function0<Unit> onContinue = () -> {
                // In ClassicFlowNode this pushes LoginWithClassic on top of Root.
                callback().onLoginWithClassic();
                return Unit.INSTANCE;
            };
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                ButtonColumnMoleculeKt.ButtonColumnMolecule(Modifier.Companion, (Function3<ColumnScope, Composer, Integer, Unit>) (column, c2, f2) -> {
                    IconKt.Button(StringResources_androidKt.stringResource(R.string.action_continue, c2), onContinue, null, true, null, false, false, null, c2, 0, 4);
                    return Unit.INSTANCE;
                }, inner, 0, 0);
                BackButtonKt.BackButton(onBack, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // Or-ing 1 leaves the low bits at 1 or 3, never 2, so the rerun draws rather than
                // skips; for example, changed 2 becomes 3.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
