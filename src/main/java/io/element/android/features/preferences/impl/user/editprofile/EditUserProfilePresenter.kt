package io.element.android.features.preferences.impl.user.editprofile

/** The presenter of the edit user profile screen. */
class EditUserProfilePresenter {
    interface Factory {
        class Impl : Factory
    }
}
