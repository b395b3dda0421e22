package io.element.android.features.signedout.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import io.element.android.libraries.architecture.NodeFactoriesKt;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import dev.zacsweers.metro.internal.Factory;

import java.util.List;

import kotlin.Unit;

/**
 * Node of the screen shown when a session was signed out; its presenter is made by the presenter
 * factory it is given, for the session of its inputs.
 */
public final class SignedOutNode extends Node {
    public final Object presenterFactory;

    public SignedOutNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
    }

    /** The root's SignedOutFlow target data, handed to the node as a plugin. */
    public static final class Inputs implements Plugin {
        public final String sessionId;

        public Inputs(String sessionId) {
            this.sessionId = sessionId;
        }
    }

    public Inputs inputs() {
        return NodeFactoriesKt.input(this, Inputs.class);
    }

    private SignedOutPresenter presenter;

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1979428123);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (presenter == null) {
                presenter = ((SignedOutPresenter.Factory) presenterFactory).create(inputs().sessionId);
            }
            SignedOutViewKt.SignedOutView((SignedOutState) presenter.present(c, 0), modifier, c, 0);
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

    /**
     * Holds the presenter factory that a node assisted factory hands to the node it creates. The
     * graph shares this holder among several nodes, each reading its own presenter factory here.
     */
    public static final class MetroFactory {
        public final Factory presenterFactory;

        public MetroFactory(Factory presenterFactory) {
            this.presenterFactory = presenterFactory;
        }
    }
}
