package io.element.android.libraries.emoji.api.recentemojis

// Gives the emojis the user picked lately.
interface GetRecentEmojis
