/*
 * Stores the coroutine dispatchers it is built with and hands the build context, EmptyNodeView and
 * plugins to Node.
 */
package io.element.android.features.securebackup.impl.reset.password;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import java.util.List;

/** Asks for the password to reset the identity. */
public final class ResetIdentityPasswordNode extends Node {
    /**
     * Final; set once in the constructor.
     */
    private final CoroutineDispatchers coroutineDispatchers;

    public ResetIdentityPasswordNode(BuildContext buildContext, List<? extends Plugin> plugins, CoroutineDispatchers coroutineDispatchers) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.coroutineDispatchers = coroutineDispatchers;
    }
}
