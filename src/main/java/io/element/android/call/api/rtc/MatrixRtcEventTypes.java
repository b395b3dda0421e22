/*
 * Exposes a shared set of state event type strings that mark call membership, built once when the
 * class loads.
 */
package io.element.android.call.api.rtc;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class MatrixRtcEventTypes {
    public static final Set<String> MEMBER_ELEMENT_CALL_STATE_TYPES;

    static {
        ArraysKt.toSet(new String[]{"m.rtc.member", "org.gallarel.msc4143.rtc.member"});
        MEMBER_ELEMENT_CALL_STATE_TYPES = ArraysKt.toSet(new String[]{"m.call.member", "org.gallarel.msc3401.call.member"});
    }
}
