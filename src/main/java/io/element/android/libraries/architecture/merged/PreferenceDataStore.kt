package io.element.android.libraries.architecture.merged

// This app's merged class named like the library's preferences data store: a data store of the
// app made by its preferences data store factory (the announcement and migration stores).
class PreferenceDataStore(val dataStoreFactory: Any)
