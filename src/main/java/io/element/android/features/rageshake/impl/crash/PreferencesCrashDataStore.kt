package io.element.android.features.rageshake.impl.crash

// Keeps the last crash in a preferences data store.
class PreferencesCrashDataStore(private val preferenceDataStoreFactory: Any)
