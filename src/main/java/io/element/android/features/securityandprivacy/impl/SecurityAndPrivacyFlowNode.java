/*
 * Runs a one-target back stack for a room's security and privacy settings. Its target, Root,
 * resolves to the settings node made by the factory registered for that node's class, with the
 * flow's room given as an Inputs plugin, so the room passes from this flow's constructor to the
 * settings screen. View draws the current child through Children inside a restartable group that
 * can skip when nothing changed.
 */
package io.element.android.features.securityandprivacy.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.children.ChildAwareImpl;
import com.bumble.appyx.core.children.ChildEntry;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.navigation.operationstrategies.ExecuteImmediately;
import com.bumble.appyx.core.node.EmptyParentNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.node.ParentNode;
import com.bumble.appyx.core.plugin.Plugin;
import com.bumble.appyx.navmodel.backstack.BackStack;
import com.bumble.appyx.navmodel.backstack.BackStackOnScreenResolver;
import com.bumble.appyx.navmodel.backstack.backpresshandler.PopBackPressHandler;
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyNode;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.ChildrenKt;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/** The room security and privacy flow: it opens on the settings screen (SecurityAndPrivacyNode, by the node factory registered for it, over the flow's room). */
public final class SecurityAndPrivacyFlowNode extends ParentNode<SecurityAndPrivacyFlowNode.NavTarget> {
    public enum NavTarget { Root }

    private final JoinedRustRoom room;
    private final BackStack<NavTarget> backstack;

    public SecurityAndPrivacyFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, JoinedRustRoom room) {
        // The back stack starts on Root, is saved in the build context's saved state under
        // NavModel, and pops on back press; the private constructor gets this same instance for
        // the parent and for View.
        this(buildContext, plugins, room,
                new BackStack<>(NavTarget.Root, buildContext.getSavedStateMap(), "NavModel", new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE));
    }

    private SecurityAndPrivacyFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, JoinedRustRoom room, BackStack<NavTarget> backstack) {
        // KEEP holds child nodes when they leave the screen instead of dropping them.
        super(backstack, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), plugins);
        this.room = room;
        this.backstack = backstack;
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        // The target is not read: every target becomes the node from the factory registered for
        // SecurityAndPrivacyNode, with the room as its only plugin.
        return ((AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(SecurityAndPrivacyNode.class))).create(buildContext, Collections.singletonList(new SecurityAndPrivacyNode.Inputs(room)));
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1552066417);
        // The body is skipped only when the caller's flags say nothing changed, (changed & 3) ==
        // 2, and changed & 1 does not force it to run.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((next, flags) -> {
                // The restart reruns View with the same modifier and changed | 1, which forces the
                // body to run.
                View(modifier, next, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }
}
