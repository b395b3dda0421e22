/*
 * The navigation of a signed-in session, combining three models: a permanent one holding
 * LoggedInPermanent, a back stack rooted at Home, and a second permanent one holding LockScreen.
 * resolve turns each target into a child node, either through entry points held as Any and cast
 * when used, or through the assisted factories that bindings returns. The callbacks handed to
 * home, the room directory and settings push targets on the back stack, and onBuilt follows the
 * FTUE state to swap the root. Each NavTarget parcels through its own creator id.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.appnav

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.children.ChildAwareImpl
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.navigation.model.combined.CombinedNavModel
import com.bumble.appyx.core.navigation.model.permanent.PermanentNavModel
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.appnav.loggedin.LoggedInNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.bindings
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import im.vector.app.features.analytics.plan.JoinedRoom
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.room.RoomNavigationTarget
import com.bumble.appyx.navmodel.backstack.operation.push
import com.bumble.appyx.navmodel.backstack.operation.remove
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.startchat.impl.DefaultStartChatEntryPoint
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryNode
import io.element.android.features.home.impl.DefaultHomeEntryPoint
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.features.lockscreen.impl.LockScreenFlowNode
import io.element.android.features.preferences.api.PreferencesEntryPoint
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint
import io.element.android.libraries.matrix.impl.RustMatrixClient
import com.bumble.appyx.navmodel.backstack.operation.push
import com.bumble.appyx.navmodel.backstack.operation.replace
import io.element.android.features.roomdirectory.api.RoomDescription
import io.element.android.features.securebackup.api.SecureBackupEntryPoint
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.designsystem.bridge.ChildrenKt
import io.element.android.libraries.matrix.api.verification.VerificationRequest
import java.util.UUID
import androidx.lifecycle.lifecycleScope
import io.element.android.features.ftue.api.state.FtueState
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint
import io.element.android.features.ftue.impl.state.DefaultFtueService
import kotlinx.coroutines.launch
import io.element.android.features.linknewdevice.impl.DefaultLinkNewDeviceEntryPoint
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint
import io.element.android.features.verifysession.impl.incoming.DefaultIncomingVerificationEntryPoint

// The flow of a signed-in session: home, rooms, settings, ...
class LoggedInFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    private val permanentNavModel: PermanentNavModel<NavTarget>,
    private val lockNavModel: PermanentNavModel<NavTarget>,
    view: ComposedNodeView<NavTarget>,
    @JvmField val homeEntryPoint: Any,
    @JvmField val preferencesEntryPoint: Any,
    @JvmField val startChatEntryPoint: Any,
    @JvmField val appNavigationStateService: Any,
    @JvmField val secureBackupEntryPoint: Any,
    @JvmField val userProfileEntryPoint: Any,
    @JvmField val ftueEntryPoint: Any,
    @JvmField val linkNewDeviceEntryPoint: Any,
    @JvmField val sessionCoroutineScope: Any,
    @JvmField val ftueService: Any,
    @JvmField val entryPoint12: Any,
    @JvmField val matrixClient: Any,
    @JvmField val sendingQueue: Any,
    @JvmField val nativeCallHost: Any,
    @JvmField val incomingVerificationEntryPoint: Any,
    @JvmField val mediaPreviewConfigMigration: Any,
    @JvmField val sessionEnterpriseService: Any,
    @JvmField val networkMonitor: Any,
    @JvmField val notificationConversationService: Any,
    @JvmField val syncService: Any,
    @JvmField val enterpriseService: Any,
    @JvmField val appPreferencesStore: Any,
    @JvmField val featureFlagService: Any,
    @JvmField val buildMeta: Any,
    @JvmField val snackbarDispatcher: Any,
    @JvmField val analyticsService: Any,
    @JvmField val entryPoint28: Any,
    @JvmField val createRoomEntryPoint: Any,
    @JvmField val activeLiveLocationShareManager: Any,
    @JvmField val locationService: Any,
    @JvmField val loggedInEventProcessorFactory: Any,
) : ParentNode<LoggedInFlowNode.NavTarget>(CombinedNavModel(permanentNavModel, backstack, lockNavModel), buildContext, view, ChildEntry.KeepMode.KEEP, ChildAwareImpl(), plugins),
    ComposedNodeView.Content {
    // Points the view at this node, whose Content then draws the three models.
    init {
        view.content = this
    }

    // Builds the models that the private constructor takes. The back stack starts with Home and,
    // like both permanent models, restores from the build context's saved state map. The lock's
    // model has its own key, so its saved state stays apart from the other permanent model's.
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        homeEntryPoint: Any, preferencesEntryPoint: Any, startChatEntryPoint: Any, appNavigationStateService: Any,
        secureBackupEntryPoint: Any, userProfileEntryPoint: Any, ftueEntryPoint: Any, linkNewDeviceEntryPoint: Any,
        sessionCoroutineScope: Any, ftueService: Any, entryPoint12: Any, matrixClient: Any, sendingQueue: Any,
        nativeCallHost: Any, incomingVerificationEntryPoint: Any, mediaPreviewConfigMigration: Any,
        sessionEnterpriseService: Any, networkMonitor: Any, notificationConversationService: Any, syncService: Any,
        enterpriseService: Any, appPreferencesStore: Any, featureFlagService: Any, buildMeta: Any,
        snackbarDispatcher: Any, analyticsService: Any, entryPoint28: Any, createRoomEntryPoint: Any,
        activeLiveLocationShareManager: Any, locationService: Any, loggedInEventProcessorFactory: Any,
    ) : this(
        buildContext, plugins, BackStack(NavTarget.Home, buildContext.savedStateMap),
        PermanentNavModel(NavTarget.LoggedInPermanent, savedStateMap = buildContext.savedStateMap),
        PermanentNavModel(NavTarget.LockScreen, savedStateMap = buildContext.savedStateMap, key = "LockScreen"), ComposedNodeView(),
        homeEntryPoint, preferencesEntryPoint, startChatEntryPoint, appNavigationStateService, secureBackupEntryPoint,
        userProfileEntryPoint, ftueEntryPoint, linkNewDeviceEntryPoint, sessionCoroutineScope, ftueService, entryPoint12,
        matrixClient, sendingQueue, nativeCallHost, incomingVerificationEntryPoint, mediaPreviewConfigMigration,
        sessionEnterpriseService, networkMonitor, notificationConversationService, syncService, enterpriseService,
        appPreferencesStore, featureFlagService, buildMeta, snackbarDispatcher, analyticsService, entryPoint28,
        createRoomEntryPoint, activeLiveLocationShareManager, locationService, loggedInEventProcessorFactory,
    )

    // Finds nodeClass's factory in the map that bindings gives, such as the session graph's map
    // from LoggedInAppScopeFlowNode, and creates the node with plugins; a class with no factory
    // makes the cast fail.
    private fun node(nodeClass: kotlin.reflect.KClass<*>, buildContext: BuildContext, plugins: List<Plugin> = emptyList()) =
        (bindings(NodeFactoriesBindings::class.java).nodeFactories()[nodeClass] as AssistedNodeFactory).create(buildContext, plugins)

    // Home's actions push the logged-in flow's targets.
    private val homeCallback = object : HomeFlowNode.Callback {
        // Every push gets a fresh UUID as targetId, so two taps on the same room make unequal data
        // class values and stack two separate room entries instead of matching one.
        override fun onRoomClick(roomId: String) =
            backstack.push(NavTarget.Room(RoomIdOrAlias.Id(roomId), null, null, null, null, UUID.randomUUID()))

        // Settings opens with no initial element.
        override fun onSettingsClick() = backstack.push(NavTarget.Settings(null))

        override fun onStartChatClick() = backstack.push(NavTarget.CreateRoom)

        override fun onRoomDirectoryClick() = backstack.push(NavTarget.RoomDirectory)

        override fun onCreateSpaceClick() = backstack.push(NavTarget.CreateSpace)
    }

    // The first-run steps replace the root while the FTUE service says they are not done; home
    // comes back once they are.
    override fun onBuilt() {
        // The base setup runs first; the collection below then runs in the node's lifecycle scope,
        // which cancels it when the node's lifecycle ends.
        super.onBuilt()
        lifecycleScope.launch {
            (ftueService as DefaultFtueService).state.collect { state ->
                when (state) {
                    // Each Incomplete emission applies ReplaceRoot again, even when Ftue is
                    // already the root.
                    FtueState.Incomplete -> backstack.accept(ReplaceRoot(NavTarget.Ftue))
                    // Home comes back only when Ftue is the first element; a Complete state at
                    // start, with Home still the root, changes nothing.
                    FtueState.Complete -> if (backstack.elements.value.firstOrNull()?.key?.navTarget == NavTarget.Ftue) backstack.accept(ReplaceRoot(NavTarget.Home))
                    // Unknown leaves the stack as it is, so nothing moves until the service
                    // settles on a state.
                    FtueState.Unknown -> Unit
                }
            }
        }
    }

    /** A room flow that finishes (its room left) leaves the back stack. */
    override fun onChildFinished(child: Node) {
        // The child is found by node identity among initialised entries only, and its key is
        // removed from the back stack; when no entry holds the node, nothing happens.
        children.value.entries.firstOrNull { (it.value as? ChildEntry.Initialized)?.node === child }?.let { backstack.remove(it.key) }
    }

    /** Opens a room over the current screen (a notification's tap). */
    fun attachRoom(roomId: String) = backstack.push(NavTarget.Room(RoomIdOrAlias.Id(roomId), null, null, null, null, UUID.randomUUID()))

    // Every NavTarget type declared below has a branch; entry points are cast to their default
    // implementations at use, so an entry point of another type fails here, when its target is
    // first resolved.
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        // Home gets homeCallback, whose pushes land on this node's back stack.
        NavTarget.Home -> (homeEntryPoint as DefaultHomeEntryPoint).createNode(this, buildContext, homeCallback)
        is NavTarget.Room -> node(RoomFlowNode::class, buildContext, listOf(RoomFlowNode.Inputs(navTarget.roomIdOrAlias!!)))
        // Home's start chat opens the start chat flow, which leads to room creation.
        NavTarget.CreateRoom -> (startChatEntryPoint as DefaultStartChatEntryPoint).createNode(this, buildContext) { roomId ->
            // The room made or joined takes the start chat flow's place.
            backstack.replace(NavTarget.Room(RoomIdOrAlias.Id(roomId), null, null, null, null, UUID.randomUUID()))
        }
        // The room directory: a room found opens as any room does.
        NavTarget.RoomDirectory -> node(RoomDirectoryNode::class, buildContext, listOf(roomDirectoryCallback))
        // No screen of these has a part in the first commit yet.
        NavTarget.CreateSpace, NavTarget.Placeholder -> Node(buildContext)
        // Ftue gets no callback; leaving it is left to the FTUE state collected in onBuilt.
        NavTarget.Ftue -> (ftueEntryPoint as DefaultFtueEntryPoint).createNode(this, buildContext)
        is NavTarget.IncomingVerificationRequest -> (incomingVerificationEntryPoint as DefaultIncomingVerificationEntryPoint)
            .createNode(this, buildContext, DefaultIncomingVerificationEntryPoint.Params(navTarget.request))
        // LinkNewDevice is pushed from settings.
        NavTarget.LinkNewDevice -> (linkNewDeviceEntryPoint as DefaultLinkNewDeviceEntryPoint).createNode(this, buildContext)
        is NavTarget.SecureBackup -> (secureBackupEntryPoint as DefaultSecureBackupEntryPoint)
            .createNode(this, buildContext, DefaultSecureBackupEntryPoint.Params(navTarget.initialElement))
        is NavTarget.UserProfile -> (userProfileEntryPoint as DefaultUserProfileEntryPoint).createNode(this, buildContext, DefaultUserProfileEntryPoint.Params(navTarget.userId))
        // The permanent child is made as node() would make it: through the LoggedInNode factory,
        // with no plugins.
        NavTarget.LoggedInPermanent ->
            (bindings(NodeFactoriesBindings::class.java).nodeFactories()[LoggedInNode::class] as AssistedNodeFactory).create(buildContext, emptyList())
        // The app's lock, shown over all else while it is locked.
        NavTarget.LockScreen -> node(LockScreenFlowNode::class, buildContext)
        is NavTarget.Settings -> (preferencesEntryPoint as DefaultPreferencesEntryPoint).createNode(this, buildContext, settingsCallback)
        else -> throw IllegalStateException("No node for $navTarget yet")
    }

    // A directory room goes through homeCallback, so it gets the same fresh-UUID push as a room
    // tapped on home.
    private val roomDirectoryCallback = RoomDirectoryNode.Callback { roomId -> homeCallback.onRoomClick(roomId) }

    // The settings hand to this flow what belongs to it.
    private val settingsCallback = object : PreferencesEntryPoint.Callback {
        // These pushes land on the back stack above settings, which stays under them.
        override fun onLinkNewDevice() = backstack.push(NavTarget.LinkNewDevice)

        override fun onSecureBackupClick() = backstack.push(NavTarget.SecureBackup(null))

        // The profile shown is the signed-in user's own, taken from the client's session id; the
        // client must be a RustMatrixClient for the cast to hold.
        override fun onOpenUserProfile() = backstack.push(NavTarget.UserProfile((matrixClient as RustMatrixClient).sessionId))
    }

    override fun Content(modifier: Modifier, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-358296557)
        // Same skip test as LoggedInAppScopeFlowNode's Content; the group key is this node's own.
        if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
            // What the lock covers while it shows leaves the semantics tree.
            val covered = (childOrCreate(lockNavModel.elements.value.single().key).node as LockScreenFlowNode).covered(c)
            // childOrCreate builds the lock's child if it is not built yet, and single() needs the
            // lock model to hold exactly one element, as the LockScreen model made in the
            // constructor does. The permanent child gets only covered, not the caller's modifier.
            ChildrenKt.Children(this, permanentNavModel, covered, c, 0)
            // The back stack gets the caller's modifier with covered after it, so both apply.
            ChildrenKt.Children(this, backstack, modifier.then(covered), c, 0)
            // The lock's own model gets the caller's modifier without covered, so the lock itself
            // is never covered.
            ChildrenKt.Children(this, lockNavModel, modifier, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        // As in the scope node, a group that read state reruns Content with the force bit set.
        c.endRestartGroup()?.updateScope { c2, _ -> Content(modifier, c2, updateChangedFlags(changed or 1)) }
    }

    // entryPoint12 and entryPoint28 are built anew by the factory; which flows they open is not
    // known from the callers.

    /** Holds the session's providers that the logged-in flow is built from. */
    class MetroFactory(
        @JvmField val preferencesEntryPoint: Provider<*>,
        @JvmField val appNavigationStateService: Provider<*>,
        @JvmField val secureBackupEntryPoint: Provider<*>,
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val ftueService: Provider<*>,
        @JvmField val matrixClient: Provider<*>,
        @JvmField val sendingQueue: Provider<*>,
        @JvmField val nativeCallHost: Provider<*>,
        @JvmField val incomingVerificationEntryPoint: Provider<*>,
        @JvmField val mediaPreviewConfigMigration: Provider<*>,
        @JvmField val sessionEnterpriseService: Provider<*>,
        @JvmField val networkMonitor: Provider<*>,
        @JvmField val notificationConversationService: Provider<*>,
        @JvmField val syncService: Provider<*>,
        @JvmField val enterpriseService: Provider<*>,
        @JvmField val appPreferencesStore: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val buildMeta: Provider<*>,
        @JvmField val snackbarDispatcher: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val createRoomEntryPoint: Provider<*>,
        @JvmField val activeLiveLocationShareManager: Provider<*>,
        @JvmField val locationService: Provider<*>,
        @JvmField val loggedInEventProcessorFactory: Provider<*>,
    )

    // Each target is written in the order ReplaceRootCreator reads it back.
    sealed interface NavTarget : Parcelable {
        /**
         * No target holds file descriptors, so every one reports 0.
         */
        override fun describeContents() = 0

        sealed class Singleton : NavTarget {
            /**
             * An object has no fields; the marker int 1 is its whole parcel.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        }

        /**
         * The ids given to ReplaceRootCreator here and in the data classes below run from 3 to 15,
         * each used once, with 1 and 2 taken by AttachRoomOperation and
         * LoggedInAppScopeFlowNode.NavTarget, so no two types share one.
         */
        object CreateRoom : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(3) }
        object CreateSpace : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(4) }
        object Ftue : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(5) }
        object Home : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(6) }
        object LinkNewDevice : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(8) }
        object LoggedInPermanent : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(9) }
        object Placeholder : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(10) }
        object RoomDirectory : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(12) }
        object LockScreen : Singleton() {
            /**
             * LockScreen alone has its own creator: it reads the marker back and returns the same
             * object, and any array it makes holds only nulls.
             */
            @JvmField val CREATOR = object : Parcelable.Creator<LockScreen> {
                override fun createFromParcel(source: Parcel) = LockScreen.also { source.readInt() }
                override fun newArray(size: Int) = arrayOfNulls<LockScreen>(size)
            }
        }

        data class IncomingVerificationRequest(val request: VerificationRequest.Incoming?) : NavTarget {
            /**
             * A null request is allowed; writeParcelable writes it as a null entry.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(request, flags)

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(7)
            }
        }

        /**
         * Rooms pushed in this flow set only the id and a fresh targetId; their other fields stay
         * null.
         */
        data class Room(
            val roomIdOrAlias: RoomIdOrAlias?,
            val serverNames: List<String>?,
            val trigger: JoinedRoom.Trigger?,
            val roomDescription: RoomDescription?,
            val initialElement: RoomNavigationTarget?,
            val targetId: UUID,
        ) : NavTarget {
            /**
             * Fields go out in declaration order, the order the creator must read them in: id,
             * server names, trigger, description, initial element, targetId.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(roomIdOrAlias, flags)
                dest.writeStringList(serverNames)
                // The trigger is written as a presence int followed by its constant's name: null
                // writes just 0, while a set trigger writes 1 and then the name, so a reader takes
                // the name only after a 1.
                if (trigger == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeString(trigger.name)
                }
                dest.writeParcelable(roomDescription, flags)
                dest.writeParcelable(initialElement, flags)
                dest.writeSerializable(targetId)
            }

            companion object {
                /**
                 * Unlike the other targets, Room's creator is typed as Creator<Room>, through an
                 * unchecked cast of the shared creator.
                 */
                @Suppress("UNCHECKED_CAST")
                @JvmField val CREATOR = ReplaceRootCreator(11) as Parcelable.Creator<Room>
            }
        }

        data class SecureBackup(val initialElement: SecureBackupEntryPoint.InitialTarget?) : NavTarget {
            /**
             * Null is a valid initial element here, as the SecureBackup(null) and Settings(null)
             * pushes show; writeParcelable writes it as a null entry.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(initialElement, flags)

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(13)
            }
        }

        data class Settings(val initialElement: PreferencesEntryPoint.InitialTarget?) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(initialElement, flags)

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(14)
            }
        }

        data class UserProfile(val userId: String) : NavTarget {
            /**
             * userId is kept as a String but parceled wrapped in a UserId, so the written form is
             * a serialized UserId, not a string.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(UserId(userId))

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(15)
            }
        }
    }
}
