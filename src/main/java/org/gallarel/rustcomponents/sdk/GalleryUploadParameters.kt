package org.gallarel.rustcomponents.sdk

data class GalleryUploadParameters(
    var `caption`: String?,
    var `formattedCaption`: FormattedBody?,
    var `mentions`: Mentions?,
    var `inReplyTo`: String?,
    var `extraContentJson`: String?,
) {
    companion object
}
