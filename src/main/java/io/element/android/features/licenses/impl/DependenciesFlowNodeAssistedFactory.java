/*
 * Lets the graph's node factories build DependenciesFlowNode. Impl keeps the node's MetroFactory
 * and creates a new node on each create call.
 */
package io.element.android.features.licenses.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import java.util.List;

public interface DependenciesFlowNodeAssistedFactory {
    /** Builds DependenciesFlowNode for the node factories of the graph. */
    final class Impl implements AssistedNodeFactory {
        public final DependenciesFlowNode.MetroFactory delegateFactory;

        public Impl(DependenciesFlowNode.MetroFactory delegateFactory) {
            this.delegateFactory = delegateFactory;
        }

        @Override
        public Node create(BuildContext buildContext, List<? extends Plugin> plugins) {
            // The node is built from the build context and plugins alone, so each call returns a
            // separate instance.
            return new DependenciesFlowNode(buildContext, plugins);
        }
    }
}
