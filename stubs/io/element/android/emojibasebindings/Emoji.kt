// Stand-in for the emoji data library's Emoji: the code here only stores a picked emoji in a state.
package io.element.android.emojibasebindings

/** One emoji of the emoji data set. */
class Emoji
