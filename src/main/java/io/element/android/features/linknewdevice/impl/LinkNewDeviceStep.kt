package io.element.android.features.linknewdevice.impl

import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.linknewdevice.impl.screens.error.ErrorScreenType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.CheckCodeSender
import org.gallarel.rustcomponents.sdk.ContinuationMessageSender
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgress
import org.gallarel.rustcomponents.sdk.GrantQrLoginProgress
import org.gallarel.rustcomponents.sdk.HumanQrGrantLoginException
import org.gallarel.rustcomponents.sdk.QrCodeDecodeException

/** How far the login that this device grants to a new one has come; the flow's screens follow it, each given its step. */
sealed interface LinkNewDeviceStep : Plugin {
    /** The two-digit check code: shown here for the new device's user to type there ([code]), or typed here and sent to it ([sender]). */
    data class CheckCode(val code: String?, val sender: CheckCodeSender?) : LinkNewDeviceStep

    /** The homeserver waits for the user to confirm the login, at [verificationUri]; [sender] tells the new device to carry on. */
    data class Confirmation(val verificationUri: String, val sender: ContinuationMessageSender) : LinkNewDeviceStep {
        /** Tells the new device to carry on, in [scope]; [onRefused] hears why it could not. */
        fun confirm(scope: CoroutineScope, onRefused: (String?) -> Unit) {
            scope.launch { runCatching { sender.send() }.onFailure { onRefused(it.message) } }
        }
    }

    data object Done : LinkNewDeviceStep

    data class Failed(val error: ErrorScreenType) : LinkNewDeviceStep

    companion object {
        /** The step of a grant to a device whose code this device scanned; none for the steps no screen shows. */
        fun of(progress: GrantQrLoginProgress): LinkNewDeviceStep? = when (progress) {
            is GrantQrLoginProgress.EstablishingSecureChannel -> CheckCode(progress.checkCodeString, null)
            is GrantQrLoginProgress.WaitingForAuth -> Confirmation(progress.verificationUri, progress.continuationSender)
            GrantQrLoginProgress.Done -> Done
            else -> null
        }

        /** The step of a grant to a device that scanned this device's code. */
        fun of(progress: GrantGeneratedQrLoginProgress): LinkNewDeviceStep? = when (progress) {
            is GrantGeneratedQrLoginProgress.QrScanned -> CheckCode(null, progress.checkCodeSender)
            is GrantGeneratedQrLoginProgress.WaitingForAuth -> Confirmation(progress.verificationUri, progress.continuationSender)
            GrantGeneratedQrLoginProgress.Done -> Done
            else -> null
        }

        /** Why a grant failed, as the error screen tells it. */
        fun failed(error: Throwable) = Failed(
            when (error) {
                is QrCodeDecodeException, is HumanQrGrantLoginException.UnsupportedQrCodeType -> ErrorScreenType.NotALoginCode
                is HumanQrGrantLoginException.InvalidCheckCode -> ErrorScreenType.CheckCodeMismatch
                else -> ErrorScreenType.Other(error.message)
            },
        )
    }
}
