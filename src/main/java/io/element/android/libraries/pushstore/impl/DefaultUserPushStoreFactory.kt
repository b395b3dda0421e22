package io.element.android.libraries.pushstore.impl

import android.content.Context

// Makes the per-user push stores.
class DefaultUserPushStoreFactory(val context: Context, val preferencesDataStoreFactory: Any)
