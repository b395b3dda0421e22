/*
 * A node for the identity reset flow that holds a reset flow manager, a coroutine scope and the
 * enterprise service, and gives EmptyNodeView and its plugins to Node.
 */
package io.element.android.features.securebackup.impl.reset;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;

/** The identity reset flow. */
public final class ResetIdentityFlowNode extends Node {
    /**
     * Typed as Object, so whatever the graph passes is kept without a type check.
     */
    private final Object resetIdentityFlowManager;
    private final CoroutineScope coroutineScope;
    private final DefaultSessionEnterpriseService sessionEnterpriseService;

    /**
     * The fields are assigned after super returns and stay final.
     */
    public ResetIdentityFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object resetIdentityFlowManager, CoroutineScope coroutineScope, DefaultSessionEnterpriseService sessionEnterpriseService) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.resetIdentityFlowManager = resetIdentityFlowManager;
        this.coroutineScope = coroutineScope;
        this.sessionEnterpriseService = sessionEnterpriseService;
    }
}
