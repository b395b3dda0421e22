// Stand-in for the emoji data library's Emoji: one emoji with the words it is searched by.
package io.element.android.emojibasebindings

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** One emoji of the emoji data set. */
class Emoji(
    @JvmField val tags: List<String>? = null,
    @JvmField val shortcodes: ImmutableList<String> = persistentListOf(),
)
