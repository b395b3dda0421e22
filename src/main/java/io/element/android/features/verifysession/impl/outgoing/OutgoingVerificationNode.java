/*
 * Declares the node for an outgoing verification: it hands its plugins to Node with an empty node
 * view and keeps the presenter factory it is given.
 */
package io.element.android.features.verifysession.impl.outgoing;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** Verifies this session or a user from here. */
public final class OutgoingVerificationNode extends Node {
    private final OutgoingVerificationPresenter.Factory.Impl presenterFactory;

    public OutgoingVerificationNode(BuildContext buildContext, List<? extends Plugin> plugins, OutgoingVerificationPresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
    }
}
