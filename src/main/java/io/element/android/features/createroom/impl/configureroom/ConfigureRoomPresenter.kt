package io.element.android.features.createroom.impl.configureroom

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.CreateRoomParameters

// Presents the configure-room screen of the create-room flow: the new room's name, and its creation
// through the session's client, in the session's scope.
class ConfigureRoomPresenter(private val client: RustMatrixClient) : Presenter<ConfigureRoomState> {
    private val roomName = mutableStateOf("")
    private val createRoomAction = mutableStateOf<AsyncAction<String>>(AsyncAction.Uninitialized)

    override fun present(composer: Composer, changed: Int): ConfigureRoomState {
        val name = roomName.value
        return ConfigureRoomState(name, name.isNotBlank() && createRoomAction.value !is AsyncAction.Loading, createRoomAction.value, { roomName.value = it }) {
            createRoomAction.value = AsyncAction.Loading
            client.sessionCoroutineScope.launch {
                createRoomAction.value = runCatching { client.innerClient.createRoom(CreateRoomParameters(name.trim())) }
                    .fold({ AsyncAction.Success(it) }, { AsyncAction.Failure(it) })
            }
        }
    }

    interface Factory {
        fun create(): ConfigureRoomPresenter

        /** Makes the presenter over the session's client that [client] gives. */
        class Impl(private val client: Provider<*>) : Factory {
            override fun create() = ConfigureRoomPresenter(client() as RustMatrixClient)
        }
    }
}
