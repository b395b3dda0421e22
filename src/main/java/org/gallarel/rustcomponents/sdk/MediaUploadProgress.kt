package org.gallarel.rustcomponents.sdk

data class MediaUploadProgress(
    var `index`: ULong,
    var `progress`: AbstractProgress,
) {
    companion object
}
