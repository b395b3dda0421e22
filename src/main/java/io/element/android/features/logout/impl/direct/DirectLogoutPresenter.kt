package io.element.android.features.logout.impl.direct

// Presents the direct logout (sign out without the full logout screen).
class DirectLogoutPresenter
