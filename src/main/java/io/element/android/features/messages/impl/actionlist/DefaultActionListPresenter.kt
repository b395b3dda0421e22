package io.element.android.features.messages.impl.actionlist

/** The presenter of the action list shown for a timeline item. */
class DefaultActionListPresenter {
    interface Factory {
        class Impl : Factory
    }
}
