package io.element.android.features.home.impl

// Opens the home flow; the logged-in flow node is built with it.
class DefaultHomeEntryPoint
