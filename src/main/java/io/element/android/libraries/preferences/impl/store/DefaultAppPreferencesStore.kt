/*
 * Keeps the build metadata and a preference data store factory as its only state.
 */
package io.element.android.libraries.preferences.impl.store

import io.element.android.libraries.core.meta.BuildMeta

class DefaultAppPreferencesStore(
    private val buildMeta: BuildMeta,
    private val preferenceDataStoreFactory: Any,
)
