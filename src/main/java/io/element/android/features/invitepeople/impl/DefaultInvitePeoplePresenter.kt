package io.element.android.features.invitepeople.impl

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.gallarel.rustcomponents.sdk.ClientException

/** What the invite people screen shows: the search, the users it found, those picked, and why the last invite failed. */
class InvitePeopleState(
    val query: String,
    val results: List<MatrixUser>,
    val selected: ImmutableList<MatrixUser>,
    val error: String?,
    val onQueryChange: (String) -> Unit,
    val onToggleUser: (MatrixUser) -> Unit,
)

/** The presenter of the invite people screen: a searched user id is found, picked users are invited to [room] through the SDK. */
class DefaultInvitePeoplePresenter(private val room: JoinedRustRoom) {
    private var query by mutableStateOf("")
    private var selected by mutableStateOf<ImmutableList<MatrixUser>>(persistentListOf())
    private var error by mutableStateOf<String?>(null)

    fun present() = InvitePeopleState(query, results(), selected, error, { query = it }, ::toggle)

    // A query that is a user id (@name:server) finds that user.
    private fun results() = listOf(query.trim()).filter { USER_ID.matches(it) }.map { MatrixUser(it) }

    private fun toggle(user: MatrixUser) {
        selected = (if (user in selected) selected - user else selected + user).toImmutableList()
    }

    /** Invites the picked users, in order; the first refusal stops there and becomes the error. Gives whether all were invited. */
    suspend fun sendInvites(): Boolean {
        error = null
        for (user in selected) {
            runCatching { room.innerRoom.inviteUserById(user.userId) }.onFailure {
                error = (it as? ClientException.MatrixApi)?.msg ?: it.message
                return false
            }
            selected = (selected - user).toImmutableList()
        }
        return true
    }

    interface Factory {
        fun create(room: JoinedRustRoom): DefaultInvitePeoplePresenter

        class Impl : Factory {
            override fun create(room: JoinedRustRoom) = DefaultInvitePeoplePresenter(room)
        }
    }

    private companion object {
        val USER_ID = Regex("@[^:\\s]+:\\S+")
    }
}
