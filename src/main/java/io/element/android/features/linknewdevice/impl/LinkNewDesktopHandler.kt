package io.element.android.features.linknewdevice.impl

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.GrantQrLoginProgress
import org.gallarel.rustcomponents.sdk.GrantQrLoginProgressListener
import org.gallarel.rustcomponents.sdk.QrCodeData

// Links a new desktop device to the session: this device scans the code that the desktop shows, and
// grants the desktop a login through the SDK (in [scope]).
class LinkNewDesktopHandler(private val client: Client, private val scope: CoroutineScope) {
    /** How far the grant has come; null until a code is scanned. */
    val step = MutableStateFlow<LinkNewDeviceStep?>(null)

    /** Set once a scanned code has been taken, before the SDK reports any progress. */
    private val granting = AtomicBoolean(false)

    fun start() {
        step.value = null
        granting.set(false)
    }

    /** A scanned code: the SDK reads it and grants it a login, once (the camera goes on seeing it). */
    fun onQrCodeScanned(code: ByteArray) {
        if (step.value != null || !granting.compareAndSet(false, true)) return
        val data = runCatching { QrCodeData.fromBytes(code) }.getOrElse {
            step.value = LinkNewDeviceStep.failed(it)
            return
        }
        val task = client.newGrantLoginWithQrCodeHandler().scan(data, object : GrantQrLoginProgressListener {
            override fun onUpdate(state: GrantQrLoginProgress) {
                LinkNewDeviceStep.of(state)?.let { step.value = it }
            }
        })
        scope.launch { runCatching { task.await() }.onFailure { step.value = LinkNewDeviceStep.failed(it) } }
    }
}
