package org.gallarel.rustcomponents.sdk

data class UnstableVoiceContent(
) {
    companion object
}
