/*
 * Declares the account selection node. It draws an empty node view and keeps the presenter it is
 * given directly rather than through a factory. It exposes its Inputs, the current session id and
 * the permalink data, through inputs().
 */
package io.element.android.libraries.accountselect.impl;

import io.element.android.libraries.matrix.api.permalink.PermalinkData;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import java.util.List;

/** Picks one of the signed-in accounts. */
public final class AccountSelectNode extends Node {
    private final LeaveSpacePresenter presenter;

    public AccountSelectNode(BuildContext buildContext, List<? extends Plugin> plugins, LeaveSpacePresenter presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
    /** The root's AccountSelect target data, handed to the node as a plugin. */
    public static final class Inputs implements Plugin {
        public final String currentSessionId;
        public final PermalinkData permalinkData;

        public Inputs(String currentSessionId, PermalinkData permalinkData) {
            this.currentSessionId = currentSessionId;
            this.permalinkData = permalinkData;
        }
    }

    /**
     * Looks the Inputs up among the plugins on every call; nothing is cached here, so each caller
     * gets the Inputs from the plugin list.
     */
    public Inputs inputs() {
        return NodeFactoriesKt.input(this, Inputs.class);
    }

}
