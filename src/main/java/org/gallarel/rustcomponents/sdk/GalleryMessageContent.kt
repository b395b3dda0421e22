package org.gallarel.rustcomponents.sdk

data class GalleryMessageContent(
    var `body`: String,
    var `formatted`: FormattedBody?,
    var `itemtypes`: List<GalleryItemType>,
) {
    companion object
}
