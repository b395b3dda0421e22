package io.element.android.features.preferences.impl

// The preferences feature's entry point.
class DefaultPreferencesEntryPoint
