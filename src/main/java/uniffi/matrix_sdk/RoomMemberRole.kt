/*
 * The roles a room member can hold, as a plain enum.
 */
package uniffi.matrix_sdk

enum class RoomMemberRole {
    CREATOR, ADMINISTRATOR, MODERATOR, USER;

    companion object
}
