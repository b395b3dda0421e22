/*
 * Lets Java code call children, a composable member of appyx's transition scope, as a static
 * method that takes the scope first.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import com.bumble.appyx.core.composable.ChildrenTransitionScope;
import com.bumble.appyx.core.node.ParentNode;
import kotlin.jvm.functions.Function5;
import kotlin.reflect.KClass;

/** Bridge to appyx's ChildrenTransitionScope.children, a composable member. */
public final class ChildrenTransitionScopeKt {
    private ChildrenTransitionScopeKt() {
    }

    /**
     * Parent, clazz and block are raw types; the composer and flags are passed through unchanged.
     */
    public static void children(ChildrenTransitionScope scope, ParentNode parent, KClass clazz, Function5 block, Composer composer, int changed) {
        scope.children(parent, clazz, block, composer, changed);
    }
}
