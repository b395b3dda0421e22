/*
 * Sends a one-byte check code through a suspending call.
 */
package org.gallarel.rustcomponents.sdk

public interface CheckCodeSenderInterface {
    suspend fun `send`(`code`: UByte)

    companion object
}
