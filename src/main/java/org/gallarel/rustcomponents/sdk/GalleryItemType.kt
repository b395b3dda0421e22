package org.gallarel.rustcomponents.sdk

sealed class GalleryItemType {
    data class Image(val `content`: ImageMessageContent) : GalleryItemType()
    data class Audio(val `content`: AudioMessageContent) : GalleryItemType()
    data class Video(val `content`: VideoMessageContent) : GalleryItemType()
    data class File(val `content`: FileMessageContent) : GalleryItemType()
    data class Other(val `itemtype`: String, val `body`: String) : GalleryItemType()

    companion object
}
