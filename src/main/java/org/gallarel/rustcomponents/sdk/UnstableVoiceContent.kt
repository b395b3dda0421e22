package org.gallarel.rustcomponents.sdk

// Marks an audio message as a voice message; it carries no fields.
class UnstableVoiceContent {
    override fun equals(other: Any?) = other is UnstableVoiceContent

    override fun hashCode() = javaClass.hashCode()

    companion object
}
