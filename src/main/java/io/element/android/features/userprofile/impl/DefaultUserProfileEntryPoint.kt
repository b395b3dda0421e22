package io.element.android.features.userprofile.impl

// Opens the user profile flow; the logged-in flow node is built with it.
class DefaultUserProfileEntryPoint
