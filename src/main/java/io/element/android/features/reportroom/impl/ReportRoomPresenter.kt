package io.element.android.features.reportroom.impl

/** The presenter of the report room screen. */
class ReportRoomPresenter {
    interface Factory {
        class Impl : Factory
    }
}
