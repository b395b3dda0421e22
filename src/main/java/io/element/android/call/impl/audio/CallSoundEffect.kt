package io.element.android.call.impl.audio

import androidx.annotation.RawRes
import io.element.android.x.R

/** The sounds a call plays, with the raw resource each is loaded from. */
enum class CallSoundEffect(@RawRes val resId: Int) {
    RINGBACK(R.raw.call_ringback),
    JOIN(R.raw.call_join),
    LEAVE(R.raw.call_leave),
    RAISE_HAND(R.raw.call_raise_hand),
}
