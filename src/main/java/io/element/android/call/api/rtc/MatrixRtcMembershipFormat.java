/*
 * Enumerates the three membership formats in declaration order.
 */
package io.element.android.call.api.rtc;

public enum MatrixRtcMembershipFormat {
    CURRENT,
    STICKY2025,
    ROOM_STATE
}
