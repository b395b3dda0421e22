package io.element.android.libraries.featureflag.ui.model

/** A feature flag as shown in a preference list. */
class FeatureUiModel(val key: String, val title: String, val isEnabled: Boolean)
