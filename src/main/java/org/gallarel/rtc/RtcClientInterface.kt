/*
 * Declares the suspend room call that RtcClient implements through native code.
 */
package org.gallarel.rtc

interface RtcClientInterface {

    @Throws(MatrixRtcFfiException::class)
    suspend fun `room`(`roomId`: kotlin.String, `options`: FfiRoomOptions): RtcRoom

    companion object
}
