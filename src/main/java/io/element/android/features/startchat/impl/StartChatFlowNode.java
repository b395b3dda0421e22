/*
 * Runs the start-chat flow as a back stack that begins at Root. The root screen's callback pushes
 * CreateRoom or JoinByAddress. resolve turns each target into a child node, built either by the
 * create-room entry point or by the assisted node factory that the session's bindings hold for the
 * child's class. The create-room child and the join-by-address child both report a room id through
 * openRoom, which passes it on to this node's plugin callback. View draws whichever child the back
 * stack puts on screen.
 */
package io.element.android.features.startchat.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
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
import com.bumble.appyx.navmodel.backstack.operation.PushKt;
import dev.zacsweers.metro.Provider;
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint;
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode;
import io.element.android.features.startchat.impl.root.StartChatNode;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.ChildrenKt;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/**
 * The flow that starts a chat: its root (StartChatNode), then room creation or joining a room by its
 * address; the room made or joined goes to the {@link DefaultStartChatEntryPoint.Callback} among its plugins.
 */
public final class StartChatFlowNode extends ParentNode<StartChatFlowNode.NavTarget> {
    /**
     * Root has no case of its own in resolve: it falls to the default branch, which builds
     * StartChatNode.
     */
    public enum NavTarget { Root, CreateRoom, JoinByAddress }

    private final DefaultCreateRoomEntryPoint createRoomEntryPoint;
    private final BackStack<NavTarget> backstack;

    public StartChatFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, DefaultCreateRoomEntryPoint createRoomEntryPoint) {
        // The stack starts at Root and keeps its entries in the build context's saved state under
        // the key "NavModel". Operations such as push run at once.
        this(buildContext, plugins, createRoomEntryPoint, new BackStack<>(NavTarget.Root, buildContext.getSavedStateMap(), "NavModel",
                new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE));
    }

    /**
     * The stack is made before super runs and passed in through this constructor, so the parent
     * node, the push calls and Children all use the same instance.
     */
    private StartChatFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, DefaultCreateRoomEntryPoint createRoomEntryPoint, BackStack<NavTarget> backstack) {
        // KEEP keeps children that go off screen, so going back to Root returns to the earlier
        // start chat node rather than a new one.
        super(backstack, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), plugins);
        this.createRoomEntryPoint = createRoomEntryPoint;
        this.backstack = backstack;
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        switch (navTarget) {
            case CreateRoom:
                // The create-room flow gets openRoom as its callback, so a room it creates leaves
                // this flow the same way a joined room does.
                return createRoomEntryPoint.createNode(this, buildContext, this::openRoom);
            case JoinByAddress:
                return createNode(JoinRoomByAddressNode.class, buildContext, Collections.singletonList((JoinRoomByAddressNode.Callback) this::openRoom));
            default:
                // Each of the root screen's two requests pushes its target on top of the stack. A
                // back press pops that target and returns to the start chat screen.
                return createNode(StartChatNode.class, buildContext, Collections.singletonList(new StartChatNode.Callback() {
                    @Override
                    public void onCreateNewRoom() {
                        PushKt.push(backstack, NavTarget.CreateRoom);
                    }

                    @Override
                    public void onJoinRoomByAddress() {
                        PushKt.push(backstack, NavTarget.JoinByAddress);
                    }
                }));
        }
    }

    // A room made or joined opens: the flow that started the chat is told.
    private void openRoom(String roomId) {
        // The callback is looked up at each call, so it must be among the plugins this node was
        // built with; DefaultStartChatEntryPoint.createNode puts it there.
        NodeFactoriesKt.input(this, DefaultStartChatEntryPoint.Callback.class).onOpenRoom(roomId);
    }

    /**
     * The factory map is indexed by Kotlin class, so the Java class is converted first. A class
     * with no registered factory yields null, and the create call then throws a
     * NullPointerException.
     */
    private Node createNode(Class<? extends Node> nodeClass, BuildContext buildContext, List<? extends Plugin> plugins) {
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        return ((AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(nodeClass))).create(buildContext, plugins);
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1470541205);
        // The body is skipped only when the changed flags mark no parameter as changed and the
        // composer allows skipping.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // On a restart the low bit of the flags is set, which makes shouldExecute run the
                // body again.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * One factory class for several graph bindings: it holds one provider, which each reader takes
     * as the value its branch needs (a room creation entry point, dispatchers, a session store...).
     */
    public static final class MetroFactory {
        public final Provider<?> createRoomEntryPoint;

        public MetroFactory(Provider<?> createRoomEntryPoint) {
            this.createRoomEntryPoint = createRoomEntryPoint;
        }
    }
}
