package io.element.android.features.securityandprivacy.impl.root;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** A room's security and privacy settings. */
public final class SecurityAndPrivacyNode extends Node {
    private final SecurityAndPrivacyPresenter.Factory.Impl presenterFactory;

    public SecurityAndPrivacyNode(BuildContext buildContext, List<? extends Plugin> plugins, SecurityAndPrivacyPresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
    }
}
