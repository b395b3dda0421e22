package io.element.android.libraries.mediaplayer.api

// Plays audio media.
interface MediaPlayer
