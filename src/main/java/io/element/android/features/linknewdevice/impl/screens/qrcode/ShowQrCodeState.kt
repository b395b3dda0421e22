package io.element.android.features.linknewdevice.impl.screens.qrcode

import io.element.android.libraries.architecture.AsyncData

/** What the show-QR-code screen draws: [data], the text the QR code encodes, once it is known. */
class ShowQrCodeState(val data: AsyncData<String>)
