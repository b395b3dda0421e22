/*
 * Builds the home screen's state on each composition from two sources: the room list data source's
 * flow of rooms and the signed-in user's profile, fetched once in the background. The client must
 * be a RustMatrixClient, which gives the session id and the scope and inner client for the fetch.
 * In MetroFactory, the constructor used sets classId, and classId decides whether invoke builds
 * this presenter or a RustMatrixClientFactory.
 */
package io.element.android.features.home.impl

import androidx.compose.runtime.Composer
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.designsystem.bridge.SnapshotStateKt
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustMatrixClientFactory
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.launch

/** What the home screen shows: the signed-in user (id, and display name once the homeserver gives it) and the session's rooms. */
data class HomeState(val rooms: List<RoomListRoomSummary>, val userId: String, val displayName: String?)

// Presents the home screen.
class HomePresenter(
    @JvmField val client: Any,
    private val roomListDataSource: RoomListDataSource,
) : Presenter<HomeState> {
    /**
     * Held as Compose state, so that the fetch's write shows up in the name read by the next
     * present call.
     */
    private val displayName = mutableStateOf<String?>(null)
    /**
     * Lazy, so the fetch is launched on first access and only once per presenter. A failing
     * getProfile is caught by runCatching and leaves the name null.
     */
    private val profile by lazy {
        (client as RustMatrixClient).let { it.sessionCoroutineScope.launch { displayName.value = runCatching { it.innerClient.getProfile(it.sessionId).displayName }.getOrNull() } }
    }

    @Suppress("UNCHECKED_CAST")
    override fun present(composer: Composer, changed: Int): HomeState {
        composer.startReplaceGroup(-1574283810)
        // This access is what launches the fetch. launch starts the job at once, so start() here
        // changes nothing, and later compositions do not fetch again.
        profile.start()
        // Rooms are an empty list until the data source's flow first emits.
        val rooms = SnapshotStateKt.collectAsState(roomListDataSource.allRooms, emptyList<RoomListRoomSummary>(), composer, 0, 2)
        // Throws a ClassCastException unless client is a RustMatrixClient.
        val state = HomeState(rooms.value as List<RoomListRoomSummary>, (client as RustMatrixClient).sessionId, displayName.value)
        composer.endReplaceGroup()
        return state
    }

    /**
     * Builds the Matrix client factory (the app graph's one use, with twelve providers) or, with
     * the session's client and room list data source, the home presenter.
     */
    class MetroFactory private constructor(
        @JvmField val cacheDirectory: Provider<*>,
        @JvmField val appCoroutineScope: Provider<*>,
        @JvmField val coroutineDispatchers: Provider<*>?,
        @JvmField val sessionStore: Provider<*>?,
        @JvmField val userAgentProvider: Provider<*>?,
        @JvmField val contextInput: Provider<*>?,
        @JvmField val analyticsService: Provider<*>?,
        @JvmField val featureFlagService: Provider<*>?,
        @JvmField val clientBuilderProvider: Provider<*>?,
        @JvmField val mxcInput: Provider<*>?,
        @JvmField val logoutEntryInput: Provider<*>?,
        @JvmField val matrixClientFactory: Provider<*>?,
        private val classId: Int,
    ) : Factory<Any> {
        /**
         * The twelve-provider form sets classId to 0, so invoke builds the client factory.
         */
        constructor(
            cacheDirectory: Provider<*>, appCoroutineScope: Provider<*>, coroutineDispatchers: Provider<*>, sessionStore: Provider<*>,
            userAgentProvider: Provider<*>, contextInput: Provider<*>, analyticsService: Provider<*>, featureFlagService: Provider<*>,
            clientBuilderProvider: Provider<*>, mxcInput: Provider<*>, logoutEntryInput: Provider<*>, matrixClientFactory: Provider<*>,
        ) : this(
            cacheDirectory, appCoroutineScope, coroutineDispatchers, sessionStore, userAgentProvider, contextInput, analyticsService,
            featureFlagService, clientBuilderProvider, mxcInput, logoutEntryInput, matrixClientFactory, 0,
        )

        /** The home presenter's form: [cacheDirectory] holds the client, [appCoroutineScope] the room list data source. */
        constructor(client: Provider<*>, roomListDataSource: Provider<*>) :
            this(client, roomListDataSource, null, null, null, null, null, null, null, null, null, null, 1)

        /**
         * Each call invokes the providers again and returns a new object. classId 1 comes only
         * from the two-provider constructor.
         */
        override fun invoke(): Any = if (classId == 1) {
            HomePresenter(cacheDirectory.invoke()!!, appCoroutineScope.invoke() as RoomListDataSource)
        } else {
            // This branch is reached only with classId 0, where the constructor filled every
            // nullable provider, so each !! finds a provider.
            RustMatrixClientFactory(
                cacheDirectory.invoke()!!,
                appCoroutineScope.invoke()!!,
                coroutineDispatchers!!.invoke()!!,
                sessionStore!!.invoke()!!,
                userAgentProvider!!.invoke()!!,
                contextInput!!.invoke()!!,
                analyticsService!!.invoke()!!,
                featureFlagService!!.invoke()!!,
                clientBuilderProvider!!.invoke()!!,
                mxcInput!!.invoke()!!,
                logoutEntryInput!!.invoke()!!,
                matrixClientFactory!!.invoke()!!,
            )
        }
    }
}
