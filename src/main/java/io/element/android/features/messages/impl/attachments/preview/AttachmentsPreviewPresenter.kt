package io.element.android.features.messages.impl.attachments.preview

/** The presenter of the attachments preview screen. */
class AttachmentsPreviewPresenter {
    interface Factory {
        class Impl : Factory
    }
}
