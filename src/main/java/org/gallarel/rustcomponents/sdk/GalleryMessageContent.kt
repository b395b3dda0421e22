package org.gallarel.rustcomponents.sdk

// A gallery message: its caption, in plain and formatted form, and its items.
data class GalleryMessageContent(
    var `body`: String,
    var `formatted`: FormattedBody?,
    var `itemtypes`: List<GalleryItemType>,
) {
    companion object
}

// One item of a gallery: a media content, or an item of another type with its body.
sealed class GalleryItemType {
    data class Image(val `content`: ImageMessageContent) : GalleryItemType()

    data class Audio(val `content`: AudioMessageContent) : GalleryItemType()

    data class Video(val `content`: VideoMessageContent) : GalleryItemType()

    data class File(val `content`: FileMessageContent) : GalleryItemType()

    data class Other(val `itemtype`: String, val `body`: String) : GalleryItemType()

    companion object
}
