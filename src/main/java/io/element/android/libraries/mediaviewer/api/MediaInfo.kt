package io.element.android.libraries.mediaviewer.api

/** A media file of a room message and who sent it. */
class MediaInfo(val filename: String, val senderId: String, val senderName: String?)
