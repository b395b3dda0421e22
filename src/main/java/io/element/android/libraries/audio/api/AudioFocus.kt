package io.element.android.libraries.audio.api

// Audio focus of the app, as the media and call screens hold it.
interface AudioFocus
