package io.element.android.features.rageshake.impl.rageshake

// Keeps the rageshake settings in a preferences data store.
class PreferencesRageshakeDataStore(private val preferenceDataStoreFactory: Any)
