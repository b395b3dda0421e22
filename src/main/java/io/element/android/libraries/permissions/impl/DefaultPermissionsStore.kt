package io.element.android.libraries.permissions.impl

// Remembers which permissions were asked and denied, in a preferences data store.
class DefaultPermissionsStore(private val preferenceDataStoreFactory: Any)
