package io.element.android.libraries.designsystem.theme

import androidx.compose.runtime.mutableStateMapOf

/** Nicknames given to contacts, by user id; a change recomposes the rows that read it. */
object ContactNicknames {
    private val nicknames = mutableStateMapOf<String, String>()

    fun get(userId: String): String? = nicknames[userId]

    /** A null nickname removes the contact's nickname. */
    fun set(userId: String, nickname: String?) {
        if (nickname == null) nicknames.remove(userId) else nicknames[userId] = nickname
    }
}
