package io.element.android.features.rageshake.impl.bugreport;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import java.util.List;

public interface BugReportFlowNodeAssistedFactory {
    /** Builds BugReportFlowNode for the node factories of the graph. */
    final class Impl implements AssistedNodeFactory {
        public final Object delegateFactory;

        public Impl(Object delegateFactory) {
            this.delegateFactory = delegateFactory;
        }

        @Override
        public Node create(BuildContext buildContext, List<? extends Plugin> plugins) {
            // No file shows what the node takes from the entry point it is given, so it takes nothing.
            return new BugReportFlowNode(buildContext, plugins);
        }
    }
}
