/*
 * One RTC membership: member and user ids, plus optional device and application.
 */
package io.element.android.call.api.rtc

public data class MatrixRtcMembership(
    public val memberId: String,
    public val userId: String,
    public val deviceId: String?,
    public val application: String?,
)
