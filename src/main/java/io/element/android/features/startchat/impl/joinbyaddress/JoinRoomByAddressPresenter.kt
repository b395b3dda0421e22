package io.element.android.features.startchat.impl.joinbyaddress

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * What the join-by-address screen shows: the address typed, the room it names once found, and the
 * presenter's error (an empty address, or why the room could not be joined, [errorMessage]).
 */
class JoinRoomByAddressState(
    val address: String,
    val roomAddressState: RoomAddressState,
    val isError: Boolean,
    val errorMessage: String?,
    val onAddressChange: (String) -> Unit,
    val onContinue: () -> Unit,
)

/**
 * Joins a room by its address (an alias or a room id) through the session's client: while the address
 * is typed it looks the room up; continue joins it and hands its id to [onJoined].
 */
class JoinRoomByAddressPresenter(private val client: RustMatrixClient, private val onJoined: (String) -> Unit) : Presenter<JoinRoomByAddressState> {
    private val address = mutableStateOf("")
    private val found = mutableStateOf<RoomAddressState>(RoomAddressState.Unknown)
    private val isError = mutableStateOf(false)
    private val errorMessage = mutableStateOf<String?>(null)
    private var lookup: Job? = null

    override fun present(composer: Composer, changed: Int) =
        JoinRoomByAddressState(address.value, found.value, isError.value, errorMessage.value, ::onAddressChange, ::onContinue)

    private fun onAddressChange(value: String) {
        address.value = value
        isError.value = false
        errorMessage.value = null
        found.value = RoomAddressState.Unknown
        lookup?.cancel()
        if (value.isNotBlank()) {
            lookup = client.sessionCoroutineScope.launch {
                runCatching { client.innerClient.getRoomPreview(value.trim()) }.onSuccess { found.value = RoomAddressState.RoomFound(it.name ?: it.roomId) }
            }
        }
    }

    private fun onContinue() {
        val value = address.value.trim()
        if (value.isEmpty()) {
            isError.value = true
            return
        }
        client.sessionCoroutineScope.launch {
            runCatching { client.innerClient.joinRoomByIdOrAlias(value, emptyList()).id() }
                .onSuccess(onJoined)
                .onFailure {
                    isError.value = true
                    errorMessage.value = it.message
                }
        }
    }

    interface Factory {
        fun create(onJoined: (String) -> Unit): JoinRoomByAddressPresenter

        /** Makes the presenter over the session's client that [client] gives. */
        class Impl(private val client: Provider<*>) : Factory {
            override fun create(onJoined: (String) -> Unit) = JoinRoomByAddressPresenter(client() as RustMatrixClient, onJoined)
        }
    }
}
