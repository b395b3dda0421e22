@file:OptIn(InternalComposeApi::class)

package io.element.android.features.messages.impl.pinned.list

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

/** The presenter of the pinned messages list screen. */
class PinnedMessagesListPresenter {
    interface Factory {
        class Impl : Factory
    }

    /** The list's state. No file gives the pinned events a source yet, so the list stays empty. */
    fun present(changed: Int, composer: Composer): PinnedMessagesListState {
        var state = composer.rememberedValue()
        if (state === Composer.Empty) {
            state = PinnedMessagesListState(emptyList())
            composer.updateRememberedValue(state)
        }
        return state as PinnedMessagesListState
    }
}
