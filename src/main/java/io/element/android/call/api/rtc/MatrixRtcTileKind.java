/*
 * Lists the tile kinds in a call layout, each mapped by ordinal to the video stream kind it shows.
 */
package io.element.android.call.api.rtc;

public enum MatrixRtcTileKind {
    PERSON,
    SCREEN_SHARE;

    public final MatrixRtcStreamKind getVideoStreamKind() {
        int ordinal = ordinal();
        if (ordinal == 0) {
            return MatrixRtcStreamKind.CAMERA;
        }
        // Only reached for an ordinal outside the two declared constants.
        if (ordinal != 1) {
            return null;
        }
        return MatrixRtcStreamKind.SCREEN_SHARE;
    }
}
