package io.element.android.libraries.preferences.impl.store

import android.content.Context

// Factory of the preferences data stores, made from the application context.
class DefaultPreferencesDataStoreFactory(val context: Context)
