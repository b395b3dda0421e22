package io.element.android.features.licenses.impl.details;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the dependency details screen: it takes nothing but its build context and plugins. */
public final class DependenciesDetailsNode extends Node {
    public DependenciesDetailsNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
    }
}
