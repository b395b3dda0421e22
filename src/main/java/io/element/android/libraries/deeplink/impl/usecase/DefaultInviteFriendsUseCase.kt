package io.element.android.libraries.deeplink.impl.usecase

// Shares a link that invites friends to chat with the user.
class DefaultInviteFriendsUseCase(
    val stringProvider: Any,
    val matrixClient: Any,
    val buildMeta: Any,
    val permalinkBuilder: Any,
)
