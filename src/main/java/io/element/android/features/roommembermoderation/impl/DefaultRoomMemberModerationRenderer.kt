package io.element.android.features.roommembermoderation.impl

/** Shows the moderation actions on a room member; the member list node is given one. */
class DefaultRoomMemberModerationRenderer
