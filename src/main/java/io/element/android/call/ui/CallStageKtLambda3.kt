package io.element.android.call.ui

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

/**
 * A merged transition-spec lambda; [classId] picks the body. Id 24 (the link-new-device QR code's
 * AnimatedContent) cross-fades the old content out and the new one in.
 */
class CallStageKtLambda3(@JvmField val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? = fadeIn() togetherWith fadeOut()
}
