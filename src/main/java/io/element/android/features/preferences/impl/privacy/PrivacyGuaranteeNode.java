/*
 * Appyx node for the privacy guarantee screen. The constructor passes the build context and
 * plugins to Node with EmptyNodeView as its view, and keeps three services as untyped fields.
 */
package io.element.android.features.preferences.impl.privacy;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the privacy guarantee screen: it holds the dependencies its factory hands it. */
public final class PrivacyGuaranteeNode extends Node {
    /**
     * Typed as Object, so any code that uses them has to cast them to their service types first.
     */
    private final Object rustEncryptionService;
    private final Object rustSessionVerificationService;
    private final Object defaultEnterpriseService;

    public PrivacyGuaranteeNode(BuildContext buildContext, List<? extends Plugin> plugins, Object rustEncryptionService, Object rustSessionVerificationService, Object defaultEnterpriseService) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.rustEncryptionService = rustEncryptionService;
        this.rustSessionVerificationService = rustSessionVerificationService;
        this.defaultEnterpriseService = defaultEnterpriseService;
    }
}
