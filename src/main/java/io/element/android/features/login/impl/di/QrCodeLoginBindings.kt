package io.element.android.features.login.impl.di

import io.element.android.libraries.architecture.NodeFactoriesBindings

// The node factories that the QR code login flow's graph offers its nodes.
interface QrCodeLoginBindings : NodeFactoriesBindings
