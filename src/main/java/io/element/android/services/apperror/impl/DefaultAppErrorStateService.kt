package io.element.android.services.apperror.impl

import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

// Holds the error the app shows over any screen; its texts come from the string provider.
class DefaultAppErrorStateService(private val stringProvider: AndroidStringProvider)
