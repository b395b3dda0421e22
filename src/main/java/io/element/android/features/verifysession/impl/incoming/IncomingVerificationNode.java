/*
 * Declares the node shown for an incoming verification request: it draws an empty node view,
 * passes its plugins (including the entry point's Params) to Node, and keeps the presenter factory
 * it is given.
 */
package io.element.android.features.verifysession.impl.incoming;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** Answers a verification request from another session or user. */
public final class IncomingVerificationNode extends Node {
    private final IncomingVerificationPresenter.Factory.Impl presenterFactory;

    public IncomingVerificationNode(BuildContext buildContext, List<? extends Plugin> plugins, IncomingVerificationPresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
    }
}
