package io.element.android.features.userprofile.impl.root

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.launch

/** A user's profile as the screen shows it: the user id, and the display name once the homeserver gives it. */
class UserProfileState(val userId: String, val displayName: String?)

/** Presents [userId]'s profile, which it asks the homeserver for through the session's client when first presented. */
class UserProfilePresenter(private val client: RustMatrixClient, private val userId: String) : Presenter<UserProfileState> {
    private val displayName = mutableStateOf<String?>(null)
    private var asked = false

    override fun present(composer: Composer, changed: Int): UserProfileState {
        if (!asked) {
            asked = true
            client.sessionCoroutineScope.launch { runCatching { client.innerClient.getProfile(userId) }.onSuccess { displayName.value = it.displayName } }
        }
        return UserProfileState(userId, displayName.value)
    }

    /** Creates the user profile presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(userId: String): UserProfilePresenter

        /** Over the session's client that [client] gives. */
        class Impl(private val client: Provider<*>) : Factory {
            override fun create(userId: String) = UserProfilePresenter(client() as RustMatrixClient, userId)
        }
    }
}
