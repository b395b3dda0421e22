/*
 * Builds one of many objects on request, choosing which by the integer classId held in each
 * MetroFactory instance. The two stored dependency sources are matrixClient and syncService. Each
 * branch of invoke calls one or both of them and casts the results to the types that branch needs,
 * so the same field can yield a Context, a client, a room or a store depending on classId. Only
 * branch 4 keeps state beyond the call: it looks up a per-user cache held on the factory it
 * obtains and only builds a store when that cache has none.
 */
package io.element.android.appnav.loggedin

import android.content.Context

import io.element.android.libraries.architecture.merged.PlatformAutofillManagerImpl

import io.element.android.libraries.architecture.merged.AndroidSvg

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.root.RootPresenter
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.invite.impl.DefaultSeenInvitesStore
import io.element.android.features.invite.impl.DefaultSeenInvitesStoreFactory
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.messages.impl.crypto.sendfailure.VerifiedUserSendFailureFactory
import io.element.android.features.messages.impl.timeline.DefaultMarkAsFullyRead
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.libraries.androidutils.filesize.AndroidFileSizeFormatter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter
import io.element.android.libraries.eventformatter.impl.RoomMembershipContentFormatter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.join.DefaultJoinRoom
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaupload.impl.ThumbnailFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.permissions.impl.DefaultPermissionsStore
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.libraries.architecture.merged.RandomDatabaseSecretProvider

import kotlinx.coroutines.CoroutineScope

import io.element.android.libraries.architecture.merged.Printer

// Sends the session's queued messages again when the sync service says it can.
class SendQueues(
    private val matrixClient: MatrixClient,
    private val syncService: RustSyncService,
) {
    // Shared factory for several bindings; classId selects which one is created.
    class MetroFactory : Factory<Any> {
        /**
         * Picks the branch in invoke. Values 0 through 28 have their own branch, and any other
         * value, including negatives, reaches the else branch.
         */
        val classId: Int
        /**
         * Despite its name, this supplies whatever the chosen branch casts it to, such as a
         * RustSyncService, CoroutineDispatchers, a BuildMeta or a store. Branch 25 passes the
         * provider itself on without calling it.
         */
        val syncService: Provider<*>
        /**
         * The first dependency for most branches. It is cast per branch to MatrixClient, Context,
         * JoinedRustRoom, BaseRoom or DefaultPermissionsPresenter.Factory.Impl.
         */
        val matrixClient: InstanceFactory<*>

        /**
         * Takes syncService before matrixClient. Both constructors set the same three fields, so
         * argument order alone separates them.
         */
        constructor(syncService: Provider<*>, matrixClient: InstanceFactory<*>, classId: Int) {
            this.classId = classId
            this.syncService = syncService
            this.matrixClient = matrixClient
        }

        /**
         * Same as the other constructor with the two sources swapped. A factory built either way
         * behaves identically for equal arguments.
         */
        constructor(matrixClient: InstanceFactory<*>, syncService: Provider<*>, classId: Int) {
            this.classId = classId
            this.matrixClient = matrixClient
            this.syncService = syncService
        }

        /**
         * Each call asks the sources again and builds a fresh object, except where branch 4 finds
         * a cached store. If a source yields an object of another type than the branch expects,
         * the cast throws ClassCastException before anything is built.
         */
        override operator fun invoke(): Any {
            return when (classId) {
                // Gives SendQueues the client and sync service it is declared with.
                0 -> {
                    val matrixClient = matrixClient() as MatrixClient
                    val syncService = syncService() as RustSyncService
                    SendQueues(matrixClient, syncService)
                }
                // Calls matrixClient before syncService, so the client is resolved first.
                1 -> {
                    val matrixClient = matrixClient() as MatrixClient
                    val perSessionElementCallControllers = syncService() as DefaultElementCallControllers
                    AndroidSvg(matrixClient, perSessionElementCallControllers)
                }
                2 -> {
                    val matrixClient = matrixClient() as MatrixClient
                    val seenInvitesStore = syncService() as DefaultSeenInvitesStore
                    // The leading integer literal is passed through unchanged together with the
                    // two resolved dependencies.
                    SignedOutPresenter(
                        2,
                        matrixClient,
                        seenInvitesStore
                    )
                }
                3 -> {
                    // Here matrixClient must yield an Android Context, not a client.
                    val context = matrixClient() as Context
                    val sessionObserver = syncService() as DefaultSessionObserver
                    DefaultSeenInvitesStoreFactory(context, sessionObserver)
                }
                4 -> {
                    // Unlike most branches, this one resolves syncService before matrixClient. If
                    // either provider has side effects, they run in that order.
                    val defaultSeenInvitesStoreFactory = syncService() as DefaultSeenInvitesStoreFactory
                    val matrixClient = matrixClient() as MatrixClient
                    // Narrows the client to RustMatrixClient to reach sessionId and
                    // sessionCoroutineScope. Any other MatrixClient implementation fails this
                    // cast.
                    val rustMatrixClient = matrixClient as RustMatrixClient
                    val sessionId = rustMatrixClient.sessionId
                    val sessionCoroutineScope = rustMatrixClient.sessionCoroutineScope
                    // The cache key is built from the session id, so each session shares at most
                    // one cached store under this key.
                    val userId = UserId(sessionId)
                    // A hit returns the stored instance without building anything or using
                    // sessionCoroutineScope.
                    val existing = defaultSeenInvitesStoreFactory.cache.get(userId)
                    if (existing != null) {
                        existing
                    } else {
                        // Built from the factory's own context and sessionObserver plus this
                        // session's id and scope, so the store is tied to this session.
                        val newInstance = DefaultSeenInvitesStore(
                            defaultSeenInvitesStoreFactory.context,
                            sessionId,
                            sessionCoroutineScope,
                            defaultSeenInvitesStoreFactory.sessionObserver,
                        )
                        // putIfAbsent returns the value already stored, if any. If another store
                        // was inserted between the get and this call, that one is returned and
                        // newInstance is dropped. A null result means newInstance was stored and
                        // is returned.
                        defaultSeenInvitesStoreFactory.cache.putIfAbsent(userId, newInstance) ?: newInstance
                    }
                }
                // Same construction as branches 9 and 26: a Context plus CoroutineDispatchers.
                5 -> {
                    val context = matrixClient() as Context
                    val dispatchers = syncService() as CoroutineDispatchers
                    ImageCompressor(context, dispatchers)
                }
                // The literal 7 passed here differs from this branch's classId of 6. It is handed
                // over exactly as written.
                6 -> {
                    val matrixClient = matrixClient() as MatrixClient
                    val linkNewDeviceService = syncService() as LinkNewMobileHandler
                    SignedOutPresenter(
                        7,
                        matrixClient,
                        linkNewDeviceService
                    )
                }
                // Needs a Context and a SystemClock, and uses no client at all.
                7 -> {
                    val context = matrixClient() as Context
                    val systemClock = syncService() as SystemClock
                    LiveLocationSharingCoordinator(context, systemClock)
                }
                // Resolves syncService first, as BuildMeta, and then the permissions presenter
                // factory from matrixClient.
                8 -> {
                    val buildMeta = syncService() as BuildMeta
                    val impl = matrixClient() as DefaultPermissionsPresenter.Factory.Impl
                    RootPresenter(buildMeta, impl)
                }
                9 -> {
                    val context = matrixClient() as Context
                    val dispatchers = syncService() as CoroutineDispatchers
                    ImageCompressor(context, dispatchers)
                }
                // Works on a joined room rather than the client, using the room's encryption
                // service.
                10 -> {
                    val joinedRustRoom = matrixClient() as JoinedRustRoom
                    val encryptionService = syncService() as RustEncryptionService
                    SignedOutPresenter(
                        10,
                        joinedRustRoom,
                        encryptionService
                    )
                }
                // Pairs the joined room with a VerifiedUserSendFailureFactory and passes the
                // literal 11 in first position.
                11 -> {
                    val joinedRustRoom = matrixClient() as JoinedRustRoom
                    val verifiedUserSendFailureFactory = syncService() as VerifiedUserSendFailureFactory
                    SignedOutPresenter(
                        11,
                        joinedRustRoom,
                        verifiedUserSendFailureFactory
                    )
                }
                // Dispatchers come from syncService and the client from matrixClient.
                12 -> {
                    val matrixClient = matrixClient() as MatrixClient
                    val dispatchers = syncService() as CoroutineDispatchers
                    DefaultMarkAsFullyRead(matrixClient, dispatchers)
                }
                // Passes the literal 12, not this branch's classId of 13, together with the room
                // and the session preferences store.
                13 -> {
                    val joinedRustRoom = matrixClient() as JoinedRustRoom
                    val store = syncService() as DefaultSessionPreferencesStore
                    SignedOutPresenter(12, joinedRustRoom, store)
                }
                // The CoroutineScope supplied by syncService is passed straight to the network
                // monitor.
                14 -> {
                    val context = matrixClient() as Context
                    val coroutineScope = syncService() as CoroutineScope
                    DefaultNetworkMonitor(context, coroutineScope)
                }
                // The only SignedOutPresenter branch without a leading integer literal.
                15 -> {
                    val matrixClient = matrixClient() as MatrixClient
                    val impl = syncService() as DefaultEmojiPickerPresenter.Factory.Impl
                    SignedOutPresenter(matrixClient, impl)
                }
                // Takes a BaseRoom instead of the JoinedRustRoom that the other room branches
                // expect.
                16 -> {
                    val baseRoom = matrixClient() as BaseRoom
                    val dispatchers = syncService() as CoroutineDispatchers
                    AndroidSvg(baseRoom, dispatchers)
                }
                // Joins the room with an AnalyticsService.
                17 -> {
                    val joinedRustRoom = matrixClient() as JoinedRustRoom
                    val analyticsService = syncService() as AnalyticsService
                    SharePresenter(joinedRustRoom, analyticsService)
                }
                // Context plus BuildMeta. No client is involved.
                18 -> {
                    val context = matrixClient() as Context
                    val buildMeta = syncService() as BuildMeta
                    PlatformAutofillManagerImpl(context, buildMeta)
                }
                // The dispatchers variant of ThumbnailFactory. Branch 27 builds the same type from
                // an SDK-int provider instead.
                19 -> {
                    val context = matrixClient() as Context
                    val dispatchers = syncService() as CoroutineDispatchers
                    ThumbnailFactory(context, dispatchers)
                }
                // Context plus an SDK-version provider.
                20 -> {
                    val context = matrixClient() as Context
                    val sdkIntProvider = syncService() as BuildVersionSdkIntProvider
                    AndroidFileSizeFormatter(context, sdkIntProvider)
                }
                // Same target type as branch 23, but with CoroutineDispatchers as the second
                // argument instead of a string provider.
                21 -> {
                    val matrixClient = matrixClient() as MatrixClient
                    val dispatchers = syncService() as CoroutineDispatchers
                    RandomDatabaseSecretProvider(matrixClient, dispatchers)
                }
                // Resolves the client and an AndroidStringProvider.
                22 -> {
                    val matrixClient = matrixClient() as MatrixClient
                    val stringProvider = syncService() as AndroidStringProvider
                    RoomMembershipContentFormatter(matrixClient, stringProvider)
                }
                // Same target type as branch 21, differing only in the second argument's type.
                23 -> {
                    val matrixClient = matrixClient() as MatrixClient
                    val stringProvider = syncService() as AndroidStringProvider
                    RandomDatabaseSecretProvider(matrixClient, stringProvider)
                }
                // Client plus AnalyticsService.
                24 -> {
                    val matrixClient = matrixClient() as MatrixClient
                    val analyticsService = syncService() as AnalyticsService
                    DefaultJoinRoom(matrixClient, analyticsService)
                }
                // The only branch that never calls syncService, so whatever it supplies is
                // resolved later by the receiver, if at all.
                25 -> {
                    val context = matrixClient() as Context
                    // The provider itself is handed over, not its value.
                    Printer(context, syncService)
                }
                26 -> {
                    // Same as branches 5 and 9.
                    val context = matrixClient() as Context
                    val dispatchers = syncService() as CoroutineDispatchers
                    ImageCompressor(context, dispatchers)
                }
                27 -> {
                    // Context plus SDK-int provider, the second ThumbnailFactory variant.
                    val context = matrixClient() as Context
                    val sdkIntProvider = syncService() as BuildVersionSdkIntProvider
                    ThumbnailFactory(context, sdkIntProvider)
                }
                28 -> {
                    // Context plus the permissions store.
                    val context = matrixClient() as Context
                    val permissionStore = syncService() as DefaultPermissionsStore
                    DefaultPermissionStateProvider(context, permissionStore)
                }
                else -> {
                    // Reached for every classId outside 0 to 28. It builds a session preferences
                    // store factory from a Context and a DefaultSessionObserver.
                    val context = matrixClient() as Context
                    val sessionObserver = syncService() as DefaultSessionObserver
                    DefaultSessionPreferencesStoreFactory(context, sessionObserver)
                }
            }
        }
    }
}
