package io.element.android.libraries.pushstore.impl.clientsecret

// Keeps each session's push client secret in a preferences data store.
class DataStorePushClientSecretStore(private val preferenceDataStoreFactory: Any)
