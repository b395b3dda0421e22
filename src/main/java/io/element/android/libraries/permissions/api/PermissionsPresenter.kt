package io.element.android.libraries.permissions.api

import androidx.compose.runtime.Composer

/**
 * Presents the state of one runtime permission. In compiled form: the composer is passed in and the
 * state ([PermissionsState]) is returned.
 */
interface PermissionsPresenter {
    fun present(composer: Composer): Any
}
