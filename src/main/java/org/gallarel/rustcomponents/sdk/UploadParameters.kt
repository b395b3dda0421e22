package org.gallarel.rustcomponents.sdk

data class UploadParameters(
    var `source`: UploadSource,
    var `caption`: String?,
    var `formattedCaption`: FormattedBody?,
    var `mentions`: Mentions?,
    var `inReplyTo`: String?,
    var `extraContentJson`: String?,
) {
    companion object
}
