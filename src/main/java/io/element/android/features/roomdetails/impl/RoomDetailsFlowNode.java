/*
 * Runs a back stack of two destinations that starts at Root. resolve turns each destination into a
 * child node by looking up the factory registered for that node's Kotlin class in
 * NodeFactoriesBindings, and View draws whichever children the back stack puts on screen. The Root
 * child gets a callback plugin that pushes InviteMembers onto the same back stack, so the details
 * screen can open the invite screen without holding the flow. MetroFactory carries providers for
 * most of the dependencies the constructors store.
 */
package io.element.android.features.roomdetails.impl;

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
import com.bumble.appyx.navmodel.backstack.operation.Push;
import com.bumble.appyx.navmodel.backstack.backpresshandler.PopBackPressHandler;

import dev.zacsweers.metro.Provider;

import io.element.android.features.poll.impl.history.DefaultPollHistoryEntryPoint;
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.ChildrenKt;
import io.element.android.services.analytics.api.AnalyticsService;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/** The flow of a room's details: it opens on the details screen (RoomDetailsNode), whose invite entry opens the invite screen (RoomInviteMembersNode), each by the node factory registered for it. */
public final class RoomDetailsFlowNode extends ParentNode<RoomDetailsFlowNode.NavTarget> {
    /**
     * Root is the only starting entry; InviteMembers is reached only by the push that resolve
     * wires into the Root child's callback.
     */
    public enum NavTarget { Root, InviteMembers }

    /**
     * One instance serves as the parent's navigation model, as the target of the Root callback's
     * push and as the source of View's children, so the three stay in step.
     */
    private final BackStack<NavTarget> backstack;
    private final DefaultPollHistoryEntryPoint pollHistoryEntryPoint;
    private final Object elementCallEntryPoint;
    private final Object room;
    private final AnalyticsService analyticsService;
    private final Object messagesEntryPoint;
    private final Object knockRequestsListEntryPoint;
    private final Object mediaViewerEntryPoint;
    private final Object nioMover;
    private final Object outgoingVerificationEntryPoint;
    private final Object reportRoomEntryPoint;
    private final Object changeRoomMemberRolesEntryPoint;
    private final Object rolesAndPermissionsEntryPoint;
    private final Object securityAndPrivacyEntryPoint;
    private final Object roomDetailsEditEntryPoint;

    /**
     * Builds the back stack before delegating: it starts at Root, keeps its entries in the build
     * context's saved state map under the key "NavModel" so they come back when the node is
     * restored, pops an entry on back press, and runs each operation at once.
     */
    public RoomDetailsFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, DefaultPollHistoryEntryPoint pollHistoryEntryPoint, Object elementCallEntryPoint, Object room, AnalyticsService analyticsService, Object messagesEntryPoint, Object knockRequestsListEntryPoint, Object mediaViewerEntryPoint, Object nioMover, Object outgoingVerificationEntryPoint, Object reportRoomEntryPoint, Object changeRoomMemberRolesEntryPoint, Object rolesAndPermissionsEntryPoint, Object securityAndPrivacyEntryPoint, Object roomDetailsEditEntryPoint) {
        this(buildContext, plugins, new BackStack<>(NavTarget.Root, buildContext.getSavedStateMap(), "NavModel", new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE),
                pollHistoryEntryPoint, elementCallEntryPoint, room, analyticsService, messagesEntryPoint, knockRequestsListEntryPoint, mediaViewerEntryPoint, nioMover, outgoingVerificationEntryPoint, reportRoomEntryPoint, changeRoomMemberRolesEntryPoint, rolesAndPermissionsEntryPoint, securityAndPrivacyEntryPoint, roomDetailsEditEntryPoint);
    }

    /**
     * Taking the back stack as a parameter lets the same instance reach both super and the
     * backstack field; a field initialiser could not do this, since super must run first.
     */
    private RoomDetailsFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, BackStack<NavTarget> backstack, DefaultPollHistoryEntryPoint pollHistoryEntryPoint, Object elementCallEntryPoint, Object room, AnalyticsService analyticsService, Object messagesEntryPoint, Object knockRequestsListEntryPoint, Object mediaViewerEntryPoint, Object nioMover, Object outgoingVerificationEntryPoint, Object reportRoomEntryPoint, Object changeRoomMemberRolesEntryPoint, Object rolesAndPermissionsEntryPoint, Object securityAndPrivacyEntryPoint, Object roomDetailsEditEntryPoint) {
        // KeepMode.KEEP keeps child nodes alive while they are off screen, so the details node
        // under the invite screen keeps its presenter; EmptyParentNodeView is enough because View
        // is overridden.
        super(backstack, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), plugins);
        this.backstack = backstack;
        this.pollHistoryEntryPoint = pollHistoryEntryPoint;
        this.elementCallEntryPoint = elementCallEntryPoint;
        this.room = room;
        this.analyticsService = analyticsService;
        this.messagesEntryPoint = messagesEntryPoint;
        this.knockRequestsListEntryPoint = knockRequestsListEntryPoint;
        this.mediaViewerEntryPoint = mediaViewerEntryPoint;
        this.nioMover = nioMover;
        this.outgoingVerificationEntryPoint = outgoingVerificationEntryPoint;
        this.reportRoomEntryPoint = reportRoomEntryPoint;
        this.changeRoomMemberRolesEntryPoint = changeRoomMemberRolesEntryPoint;
        this.rolesAndPermissionsEntryPoint = rolesAndPermissionsEntryPoint;
        this.securityAndPrivacyEntryPoint = securityAndPrivacyEntryPoint;
        this.roomDetailsEditEntryPoint = roomDetailsEditEntryPoint;
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        // Both targets are built through the same factory map, keyed by Kotlin class; a class with
        // no entry makes get return null, and the create call then fails with a
        // NullPointerException.
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        // Only InviteMembers is matched; every other target, which here means Root, falls through
        // to the details screen.
        if (navTarget == NavTarget.InviteMembers) {
            // The invite screen gets no plugins; its own back and send actions leave it through
            // navigateUp.
            return ((AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(RoomInviteMembersNode.class))).create(buildContext, Collections.emptyList());
        }
        // Each Root build gets a fresh callback; a click pushes InviteMembers on top of Root, and
        // a back press then pops it to return to the details screen.
        RoomDetailsNode.Callback callback = () -> backstack.accept(new Push<>(NavTarget.InviteMembers));
        // The callback is the Root child's only plugin, which RoomDetailsNode finds by scanning
        // its plugins for Callback.
        return ((AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(RoomDetailsNode.class))).create(buildContext, Collections.singletonList(callback));
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1259946426);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Children draws the back stack's on-screen entries; when shouldExecute declines,
            // skipToGroupEnd keeps what was drawn before.
            ChildrenKt.Children(this, backstack, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((next, flags) -> {
                // On recomposition the scope re-runs View with the same modifier and with the
                // original changed flags, lowest bit set.
                View(modifier, next, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }

    /** The providers of this node's dependencies, as the node factories read them. */
    public static final class MetroFactory {
        public final Provider elementCallEntryPoint;
        public final Provider room;
        public final Provider analyticsService;
        public final Provider messagesEntryPoint;
        public final Provider knockRequestsListEntryPoint;
        public final Provider mediaViewerEntryPoint;
        public final Provider outgoingVerificationEntryPoint;
        public final Provider reportRoomEntryPoint;
        public final Provider changeRoomMemberRolesEntryPoint;
        public final Provider rolesAndPermissionsEntryPoint;
        public final Provider securityAndPrivacyEntryPoint;
        public final Provider roomDetailsEditEntryPoint;

        /**
         * Takes providers in the node constructor's order but has none for pollHistoryEntryPoint
         * or nioMover.
         */
        public MetroFactory(Provider elementCallEntryPoint, Provider room, Provider analyticsService, Provider messagesEntryPoint, Provider knockRequestsListEntryPoint, Provider mediaViewerEntryPoint, Provider outgoingVerificationEntryPoint, Provider reportRoomEntryPoint, Provider changeRoomMemberRolesEntryPoint, Provider rolesAndPermissionsEntryPoint, Provider securityAndPrivacyEntryPoint, Provider roomDetailsEditEntryPoint) {
            this.elementCallEntryPoint = elementCallEntryPoint;
            this.room = room;
            this.analyticsService = analyticsService;
            this.messagesEntryPoint = messagesEntryPoint;
            this.knockRequestsListEntryPoint = knockRequestsListEntryPoint;
            this.mediaViewerEntryPoint = mediaViewerEntryPoint;
            this.outgoingVerificationEntryPoint = outgoingVerificationEntryPoint;
            this.reportRoomEntryPoint = reportRoomEntryPoint;
            this.changeRoomMemberRolesEntryPoint = changeRoomMemberRolesEntryPoint;
            this.rolesAndPermissionsEntryPoint = rolesAndPermissionsEntryPoint;
            this.securityAndPrivacyEntryPoint = securityAndPrivacyEntryPoint;
            this.roomDetailsEditEntryPoint = roomDetailsEditEntryPoint;
        }
    }
}
