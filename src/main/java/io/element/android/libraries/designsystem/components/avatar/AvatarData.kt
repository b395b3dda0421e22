package io.element.android.libraries.designsystem.components.avatar

/** What an avatar is drawn from: whose it is, the name its initial is taken from, and its size. */
data class AvatarData(val id: String, val name: String?, val size: AvatarSize) {
    val initial: String get() = (name?.takeIf { it.isNotBlank() } ?: id).trimStart('#', '!', '@').take(1).uppercase()
}
