/*
 * Turns the room list service's room flow into home-screen summaries, and holds a graph factory
 * that builds the Rust authentication service from nine providers. allRooms asks the service for
 * PAGE_SIZE rooms and maps each emitted list through the summary factory, so every emission
 * becomes a new list of summaries, built one room after another. MetroFactory does not touch the
 * data source and reads its providers only when invoked.
 */
package io.element.android.features.home.impl.datasource

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Gives the room list of the home screen.
class RoomListDataSource(roomListService: RustRoomListService, roomListRoomSummaryFactory: RoomListRoomSummaryFactory) {
    /** The summaries of the session's rooms, a page of them. */
    val allRooms: Flow<List<RoomListRoomSummary>> =
        roomListService.allRooms(PAGE_SIZE).map { rooms -> rooms.map { roomListRoomSummaryFactory.create(it) } }

    companion object {
        /**
         * The count handed to allRooms, so it sets how many rooms the service is asked for.
         */
        const val PAGE_SIZE = 20
    }

    // Its one use in the graph builds the authentication service.
    class MetroFactory(
        @JvmField val sessionPathsFactory: Provider<*>,
        @JvmField val coroutineDispatchers: Provider<*>,
        @JvmField val sessionStore: Provider<*>,
        @JvmField val rustMatrixClientFactory: Provider<*>,
        @JvmField val mxcInput: Provider<*>,
        @JvmField val oAuthConfigurationProvider: Provider<*>,
        @JvmField val enterpriseService: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val logoutEntryInput: Provider<*>,
    ) : Factory<Any> {
        /**
         * Each provider is invoked once per call and its result is asserted non-null with !!, so a
         * provider that yields null throws NullPointerException; each invoke builds a new service
         * from the results in constructor order.
         */
        override fun invoke(): Any = RustMatrixAuthenticationService(
            sessionPathsFactory.invoke()!!,
            coroutineDispatchers.invoke()!!,
            sessionStore.invoke()!!,
            rustMatrixClientFactory.invoke()!!,
            mxcInput.invoke()!!,
            oAuthConfigurationProvider.invoke()!!,
            enterpriseService.invoke()!!,
            featureFlagService.invoke()!!,
            logoutEntryInput.invoke()!!,
        )
    }
}
