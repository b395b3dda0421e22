package io.element.android.features.preferences.impl.about;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import io.element.android.features.licenses.impl.details.DependenciesDetailsNode;
import io.element.android.features.login.impl.screens.classic.root.RootNode;
import io.element.android.features.login.impl.screens.qrcode.confirmation.QrCodeConfirmationNode;
import io.element.android.libraries.architecture.AssistedNodeFactory;

import java.util.List;

public interface AboutNodeAssistedFactory {
/**
 * One factory class serves the nodes that take nothing but their build context and plugins;
 * classId picks the node built. delegateFactory is the node's own factory, which holds nothing
 * the node needs.
 */
final class Impl implements AssistedNodeFactory {
    public final int classId;
    public final Object delegateFactory;

    public Impl(int classId, Object delegateFactory) {
        this.classId = classId;
        this.delegateFactory = delegateFactory;
    }

    @Override
    public Node create(BuildContext buildContext, List plugins) {
        switch (classId) {
            case 1:
                return new DependenciesDetailsNode(buildContext, plugins);
            case 4:
                return new RootNode(buildContext, plugins);
            case 5:
                return new QrCodeConfirmationNode(buildContext, plugins);
            default:
                throw new IllegalArgumentException("No node for id " + classId);
        }
    }
}
}
