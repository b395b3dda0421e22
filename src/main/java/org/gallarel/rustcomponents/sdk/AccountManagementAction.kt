/*
 * Encodes an AccountManagementAction as a 4-byte tag from 1 to 6. SessionView and SessionEnd
 * follow the tag with their device id string; the other variants send the tag alone. read, write
 * and allocationSize must agree on the tag numbers and on which tags carry a string.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A page of the account management web UI to open: the profile, the sessions or one of them,
// account deactivation or the cross-signing reset.
sealed class AccountManagementAction {
    object Profile : AccountManagementAction()
    object SessionsList : AccountManagementAction()
    data class SessionView(val `deviceId`: String) : AccountManagementAction()
    data class SessionEnd(val `deviceId`: String) : AccountManagementAction()
    object AccountDeactivate : AccountManagementAction()
    object CrossSigningReset : AccountManagementAction()

    companion object
}

public object FfiConverterTypeAccountManagementAction : FfiConverterRustBuffer<AccountManagementAction> {
    /**
     * Any tag outside 1 to 6 throws IllegalStateException through error(). A tag of 3 or 4 also
     * reads the string after it, which moves the buffer position past that string.
     */
    override fun read(buf: ByteBuffer): AccountManagementAction = when (buf.getInt()) {
        1 -> AccountManagementAction.Profile
        2 -> AccountManagementAction.SessionsList
        3 -> AccountManagementAction.SessionView(FfiConverterString.read(buf))
        4 -> AccountManagementAction.SessionEnd(FfiConverterString.read(buf))
        5 -> AccountManagementAction.AccountDeactivate
        6 -> AccountManagementAction.CrossSigningReset
        else -> error("invalid enum value, something is very wrong!!")
    }

    /**
     * The tag always costs 4 bytes, and only the two session variants add their string. For
     * example, SessionEnd(id) needs 4 plus the string's own size, while Profile needs just 4.
     */
    override fun allocationSize(value: AccountManagementAction) = 4UL + when (value) {
        is AccountManagementAction.SessionView -> FfiConverterString.allocationSize(value.deviceId)
        is AccountManagementAction.SessionEnd -> FfiConverterString.allocationSize(value.deviceId)
        else -> 0UL
    }

    override fun write(value: AccountManagementAction, buf: ByteBuffer) {
        when (value) {
            is AccountManagementAction.Profile -> buf.putInt(1)
            is AccountManagementAction.SessionsList -> buf.putInt(2)
            is AccountManagementAction.SessionView -> {
                // The tag goes before the string, the same order that read expects.
                buf.putInt(3)
                FfiConverterString.write(value.deviceId, buf)
            }
            is AccountManagementAction.SessionEnd -> {
                buf.putInt(4)
                FfiConverterString.write(value.deviceId, buf)
            }
            is AccountManagementAction.AccountDeactivate -> buf.putInt(5)
            is AccountManagementAction.CrossSigningReset -> buf.putInt(6)
        }
    }
}
