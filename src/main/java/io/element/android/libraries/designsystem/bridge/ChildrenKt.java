package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.navigation.NavModel;
import com.bumble.appyx.core.node.ParentNode;

/** Bridge to appyx's Children.kt composables. */
public final class ChildrenKt {
    /** The node's children for navModel, with the default transitions. */
    public static void Children(ParentNode<?> node, NavModel<?, ?> navModel, Modifier modifier, Composer composer, int changed) {
        BridgeWrappersKt.NodeChildren(node, navModel, modifier, composer, changed);
    }
}
