package io.element.android.features.createroom.impl.configureroom

// Presents the configure-room screen of the create-room flow; its node takes the factory.
class ConfigureRoomPresenter {
    interface Factory {
        class Impl : Factory
    }
}
