package io.element.android.features.messages.impl.report

/** The presenter of the report message screen. */
class ReportMessagePresenter {
    interface Factory {
        class Impl : Factory
    }
}
