package io.element.android.libraries.designsystem.theme

import androidx.compose.runtime.mutableStateMapOf
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.ImmutableList

/** Nicknames given to contacts, by user id; a change recomposes the rows that read it. */
object ContactNicknames {
    private val nicknames = mutableStateMapOf<String, String>()

    fun get(userId: String): String? = nicknames[userId]

    /** A null nickname removes the contact's nickname. */
    fun set(userId: String, nickname: String?) {
        if (nickname == null) nicknames.remove(userId) else nicknames[userId] = nickname
    }

    /** The name a room shows: for a direct chat with one other member ([heroes]), that member's nickname when one is set. */
    fun dmName(name: String?, heroes: ImmutableList<*>?, isDm: Boolean): String? =
        (heroes?.singleOrNull() as? MatrixUser)?.takeIf { isDm }?.let { get(it.userId) } ?: name
}
