package io.element.android.features.login.impl.screens.qrcode.scan

import android.Manifest
import android.content.Context
import io.element.android.libraries.permissions.api.PermissionsPresenter
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.x.ElementXApplication

/** The state of the QR code scan screen: [eventSink] takes each scanned code. */
class QrCodeScanState(val eventSink: (ByteArray) -> Unit)

/** The camera's permission presenter, from the permissions presenter factory that the app graph gives. */
fun cameraPermissionsPresenter(context: Context): PermissionsPresenter =
    ((context.applicationContext as ElementXApplication).appGraph.factoryProvider.invoke() as DefaultPermissionsPresenter.Factory).create(Manifest.permission.CAMERA)
