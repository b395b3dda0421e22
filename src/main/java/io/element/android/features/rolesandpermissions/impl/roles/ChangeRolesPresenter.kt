package io.element.android.features.rolesandpermissions.impl.roles

/** The presenter of the change roles screen. */
class ChangeRolesPresenter {
    interface Factory {
        class Impl : Factory
    }
}
