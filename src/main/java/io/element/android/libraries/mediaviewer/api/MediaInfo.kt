package io.element.android.libraries.mediaviewer.api

/** A media file of a room message, who sent it, and the mxc:// URL of its bytes (null where the message names none). */
class MediaInfo(val filename: String, val senderId: String, val senderName: String?, val url: String? = null)
