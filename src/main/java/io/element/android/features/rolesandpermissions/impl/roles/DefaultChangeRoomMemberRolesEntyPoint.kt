package io.element.android.features.rolesandpermissions.impl.roles

/** Opens the screen that changes room members' roles; the space flow node is given one. */
class DefaultChangeRoomMemberRolesEntyPoint
