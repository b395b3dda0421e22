package io.element.android.call.impl

import android.app.Activity
import android.app.PictureInPictureParams
import android.os.Build
import android.util.Rational
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import io.element.android.x.R
import kotlinx.coroutines.launch

/** What picture-in-picture follows of the call. */
data class ElementCallPictureInPictureState(
    val isInCall: Boolean,
    val isMicrophoneMuted: Boolean,
    val isInPictureInPicture: Boolean,
)

/** Keeps an activity's picture-in-picture in step with the call of [controller]. */
class ElementCallPictureInPicture(private val controller: DefaultElementCallController) {
    fun attach(activity: ComponentActivity) {
        val attach = ElementCallPictureInPictureAttach(controller, activity)
        activity.lifecycleScope.launch { attach.observeParams() }
        activity.lifecycleScope.launch { attach.observePictureInPictureRequests() }
    }
}

/** A portrait window that enters by itself while in a call, subtitled while the microphone is off. */
internal fun pictureInPictureParams(activity: Activity, isInCall: Boolean, isMuted: Boolean): PictureInPictureParams {
    val builder = PictureInPictureParams.Builder().setAspectRatio(Rational(9, 16))
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) builder.setAutoEnterEnabled(isInCall)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        builder.setSubtitle(if (isMuted) activity.getString(R.string.call_microphone_off) else null)
    }
    return builder.build()
}
