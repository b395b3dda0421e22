package io.element.android.features.call.impl.ui

import androidx.activity.ComponentActivity
import io.element.android.features.call.impl.pip.PictureInPicturePresenter
import io.element.android.libraries.architecture.merged.TransactionElement
import io.element.android.libraries.core.meta.BuildMeta

// The call screen's activity; the app graph's inject(ElementCallActivity) sets its dependencies.
class ElementCallActivity : ComponentActivity() {
    lateinit var presenterFactory: Any
    lateinit var appPreferencesStore: Any
    lateinit var featureFlagService: Any
    lateinit var enterpriseService: Any
    lateinit var pictureInPicturePresenter: PictureInPicturePresenter
    lateinit var buildMeta: BuildMeta
    lateinit var audioFocus: Any
    lateinit var consoleMessageLogger: TransactionElement.Key
}
