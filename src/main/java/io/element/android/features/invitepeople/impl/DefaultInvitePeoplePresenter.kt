package io.element.android.features.invitepeople.impl

/** The presenter of the invite people screen. */
class DefaultInvitePeoplePresenter {
    interface Factory {
        class Impl : Factory
    }
}
