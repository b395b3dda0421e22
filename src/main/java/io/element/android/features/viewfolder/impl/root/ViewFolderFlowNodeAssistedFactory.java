/*
 * Provides the node factory entry for the folder browsing flow: Impl keeps the flow's Metro
 * factory and builds a new flow node from the build context and plugins on each call.
 */
package io.element.android.features.viewfolder.impl.root;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import java.util.List;

public interface ViewFolderFlowNodeAssistedFactory {
    /** Builds ViewFolderFlowNode for the node factories of the graph. */
    final class Impl implements AssistedNodeFactory {
        public final ViewFolderFlowNode.MetroFactory delegateFactory;

        public Impl(ViewFolderFlowNode.MetroFactory delegateFactory) {
            this.delegateFactory = delegateFactory;
        }

        @Override
        public Node create(BuildContext buildContext, List<? extends Plugin> plugins) {
            // Each call gives a distinct node.
            return new ViewFolderFlowNode(buildContext, plugins);
        }
    }
}
