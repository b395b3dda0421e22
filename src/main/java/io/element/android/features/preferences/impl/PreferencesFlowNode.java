/*
 * Runs the settings flow on a back stack of NavTarget values that starts at Root and is saved
 * under "NavModel" in the build context's saved state. Appyx asks resolve for a child node per
 * target. Most children come from the node factory registered for their class. Callbacks handed to
 * the root, developer settings and troubleshooting children push further targets onto the same
 * stack. The folder path chosen in developer settings lives in viewFolderRootPath. It is written
 * to the instance state and read back in the constructor, so a restored ViewFolder child still
 * gets its path.
 */
package io.element.android.features.preferences.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.work.impl.AutoMigration_14_15;

import com.bumble.appyx.core.children.ChildAwareImpl;
import com.bumble.appyx.core.children.ChildEntry;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.navigation.operationstrategies.ExecuteImmediately;
import com.bumble.appyx.core.node.EmptyParentNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.node.ParentNode;
import com.bumble.appyx.core.plugin.Plugin;
import com.bumble.appyx.core.state.MutableSavedStateMap;
import com.bumble.appyx.navmodel.backstack.BackStack;
import com.bumble.appyx.navmodel.backstack.BackStackOnScreenResolver;
import com.bumble.appyx.navmodel.backstack.backpresshandler.PopBackPressHandler;
import com.bumble.appyx.navmodel.backstack.operation.PushKt;

import io.element.android.features.licenses.impl.DependenciesFlowNode;
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint;
import io.element.android.features.logout.impl.LogoutNode;
import io.element.android.features.preferences.api.PreferencesEntryPoint;
import io.element.android.features.preferences.impl.developer.DeveloperSettingsNode;
import io.element.android.features.preferences.impl.labs.LabsNode;
import io.element.android.features.preferences.impl.notifications.NotificationSettingsNode;
import io.element.android.features.preferences.impl.userstatus.UserStatusNode;
import io.element.android.features.preferences.impl.root.PreferencesRootNode;
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode;
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryNode;
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.ChildrenKt;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/**
 * The settings: the preferences root and the screens it opens (notification settings, user status, the lock screen settings through
 * the lock screen entry point, labs, developer settings and the folders they open, licences, logout), each built by the node factory registered for its class. What belongs to the logged-in
 * flow (link new device, secure backup, user profile) goes to its {@link PreferencesEntryPoint.Callback}.
 */
public final class PreferencesFlowNode extends ParentNode<PreferencesFlowNode.NavTarget> {
    /**
     * Each value is a screen that resolve can build. Root is the initial target, and Logout is
     * handled by the switch's default branch.
     */
    public enum NavTarget { Root, Labs, DeveloperSettings, ViewFolder, OssLicenses, Logout, NotificationSettings, UserStatus, TroubleshootNotifications, PushHistory, LockScreenSettings }

    /**
     * Used only for LockScreenSettings, where it is cast to DefaultLockScreenEntryPoint. An object
     * of another type fails there with ClassCastException.
     */
    private final Object defaultLockScreenEntryPoint;
    private final Object nioMover;
    private final Object pathCompanionA;
    private final Object pathCompanionB;
    private final AutoMigration_14_15 migrationA;
    private final Object dependenciesFlowNodeMetroFactory;
    private final AutoMigration_14_15 migrationB;
    /**
     * The same back stack handed to ParentNode, kept so that callbacks and
     * openTroubleshootNotifications can push onto it.
     */
    private final BackStack<NavTarget> backstack;
    /**
     * A single instance, passed as the sole plugin to every Root child that resolve builds.
     */
    private final RootCallback rootCallback = new RootCallback();
    // The folder that developer settings last asked to open.
    private String viewFolderRootPath;

    /**
     * Builds the flow's back stack and delegates to the private constructor.
     */
    public PreferencesFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object defaultLockScreenEntryPoint, Object nioMover, Object pathCompanionA, Object pathCompanionB, AutoMigration_14_15 migrationA, Object dependenciesFlowNodeMetroFactory, AutoMigration_14_15 migrationB) {
        // The stack starts at Root and restores from the saved state map under "NavModel". Back
        // presses pop it, and operations run immediately.
        this(buildContext, plugins, new BackStack<>(NavTarget.Root, buildContext.getSavedStateMap(), "NavModel",
                new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE),
                defaultLockScreenEntryPoint, nioMover, pathCompanionA, pathCompanionB, migrationA, dependenciesFlowNodeMetroFactory, migrationB);
    }

    /**
     * Java cannot use a local before super(), so the stack is built in the public constructor and
     * passed here. That lets the same instance go both to ParentNode and to this.backstack.
     */
    private PreferencesFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, BackStack<NavTarget> backstack, Object defaultLockScreenEntryPoint, Object nioMover, Object pathCompanionA, Object pathCompanionB, AutoMigration_14_15 migrationA, Object dependenciesFlowNodeMetroFactory, AutoMigration_14_15 migrationB) {
        // KEEP asks Appyx to keep children of off-screen targets alive instead of suspending them.
        super(backstack, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), plugins);
        this.backstack = backstack;
        this.defaultLockScreenEntryPoint = defaultLockScreenEntryPoint;
        this.nioMover = nioMover;
        this.pathCompanionA = pathCompanionA;
        this.pathCompanionB = pathCompanionB;
        this.migrationA = migrationA;
        this.dependenciesFlowNodeMetroFactory = dependenciesFlowNodeMetroFactory;
        this.migrationB = migrationB;
        // On first creation there is no saved state map, so the path starts null. After a restore,
        // it is read back under the same key that onSaveInstanceState writes, and both keys must
        // stay identical.
        this.viewFolderRootPath = buildContext.getSavedStateMap() == null ? null : (String) buildContext.getSavedStateMap().get("viewFolderRootPath");
    }

    @Override
    protected void onSaveInstanceState(MutableSavedStateMap state) {
        super.onSaveInstanceState(state);
        // A null path is saved as null. The constructor then restores null, and ViewFolder would
        // receive null.
        state.put("viewFolderRootPath", viewFolderRootPath);
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        switch (navTarget) {
            case Root:
                // The root's rows reach this flow through rootCallback, its only plugin.
                return createNode(PreferencesRootNode.class, buildContext, Collections.singletonList(rootCallback));
            case Labs:
                return createNode(LabsNode.class, buildContext, Collections.emptyList());
            case DeveloperSettings:
                // The path is stored before the push. Because operations run immediately,
                // ViewFolder may be resolved during the push and must read the new path. For
                // example, choosing the files folder sets the field to that folder's path, then
                // ViewFolder resolves with Inputs of that path.
                return createNode(DeveloperSettingsNode.class, buildContext, Collections.singletonList((DeveloperSettingsNode.Callback) rootPath -> {
                    viewFolderRootPath = rootPath;
                    PushKt.push(backstack, NavTarget.ViewFolder);
                }));
            case ViewFolder:
                // The field is read at resolve time. It is whatever developer settings last chose,
                // or whatever was restored, and null if neither happened.
                return createNode(ViewFolderFlowNode.class, buildContext, Collections.singletonList(new ViewFolderFlowNode.Inputs(viewFolderRootPath)));
            case OssLicenses:
                return createNode(DependenciesFlowNode.class, buildContext, Collections.emptyList());
            case NotificationSettings:
                return createNode(NotificationSettingsNode.class, buildContext, Collections.emptyList());
            case UserStatus:
                // Built directly with only its build context, with no factory and no plugins.
                return new UserStatusNode(buildContext);
            case TroubleshootNotifications:
                return createNode(TroubleshootNotificationsNode.class, buildContext, Collections.singletonList(
                        (TroubleshootNotificationsNode.Callback) () -> PushKt.push(backstack, NavTarget.PushHistory)));
            case PushHistory:
                return createNode(PushHistoryNode.class, buildContext, Collections.emptyList());
            case LockScreenSettings:
                // The lock screen entry point builds the settings node with this node as its
                // parent.
                return ((DefaultLockScreenEntryPoint) defaultLockScreenEntryPoint).createSettingsNode(this, buildContext);
            default:
                // Logout is the only value without a case, so it lands here.
                return createNode(LogoutNode.class, buildContext, Collections.emptyList());
        }
    }

    /** Opens the notification troubleshooting (from the notification settings). */
    public void openTroubleshootNotifications() {
        // Pushes onto the same stack the root's rows use, so going back pops to whatever was on
        // screen before.
        PushKt.push(backstack, NavTarget.TroubleshootNotifications);
    }

    /**
     * Looks up the factory registered for nodeClass in this node's node-factory bindings and
     * builds the child with the given plugins. If no factory is registered, it throws
     * IllegalStateException naming the class.
     */
    private Node createNode(Class<? extends Node> nodeClass, BuildContext buildContext, List<? extends Plugin> plugins) {
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        // The map is keyed by Kotlin class, so the Java Class is converted through Reflection
        // first.
        AssistedNodeFactory factory = (AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(nodeClass));
        if (factory == null) {
            throw new IllegalStateException("Cannot find NodeFactory for " + nodeClass.getName() + ".");
        }
        return factory.create(buildContext, plugins);
    }

    private PreferencesEntryPoint.Callback callback() {
        // Looked up on every call, not cached. It is the callback that
        // DefaultPreferencesEntryPoint.createNode passes as this node's plugin list.
        return NodeFactoriesKt.input(this, PreferencesEntryPoint.Callback.class);
    }

    /** What the root screen's rows ask for. */
    private final class RootCallback implements PreferencesRootNode.Callback {
        @Override
        public void onOpenLabs() {
            PushKt.push(backstack, NavTarget.Labs);
        }

        @Override
        public void onOpenDeveloperSettings() {
            PushKt.push(backstack, NavTarget.DeveloperSettings);
        }

        @Override
        public void onOpenOpenSourceLicenses() {
            PushKt.push(backstack, NavTarget.OssLicenses);
        }

        @Override
        public void onSignOutClick() {
            PushKt.push(backstack, NavTarget.Logout);
        }

        @Override
        public void onLinkNewDevice() {
            // Link new device, secure backup and user profile belong to the parent flow, so they
            // go to its callback and are not pushed here.
            callback().onLinkNewDevice();
        }

        @Override
        public void onSecureBackupClick() {
            callback().onSecureBackupClick();
        }

        @Override
        public void onOpenUserProfile() {
            callback().onOpenUserProfile();
        }

        @Override
        public void onOpenNotificationSettings() {
            PushKt.push(backstack, NavTarget.NotificationSettings);
        }

        @Override
        public void onOpenUserStatus() {
            PushKt.push(backstack, NavTarget.UserStatus);
        }

        @Override
        public void onOpenLockScreenSettings() {
            PushKt.push(backstack, NavTarget.LockScreenSettings);
        }
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1116512340);
        // Bits 0 and 1 of changed decide skipping. With changed 2, (2 and 3) equals 2, so the
        // composer may skip. With changed 3, bit 0 forces execution.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0);
        } else {
            // On a skip, the existing children composition is kept as is.
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // ORing in bit 0 forces the restarted call to run its body rather than skip.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
