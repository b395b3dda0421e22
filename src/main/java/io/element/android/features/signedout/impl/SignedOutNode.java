package io.element.android.features.signedout.impl;

import io.element.android.libraries.architecture.NodeFactoriesKt;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import dev.zacsweers.metro.internal.Factory;

import java.util.List;

/**
 * Node of the screen shown when a session was signed out; its presenter is made by the presenter
 * factory it is given.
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
