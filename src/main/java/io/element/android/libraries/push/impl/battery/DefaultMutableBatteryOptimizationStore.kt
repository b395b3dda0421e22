package io.element.android.libraries.push.impl.battery

import io.element.android.libraries.push.impl.store.DefaultPushDataStore

// Remembers whether the battery optimization banner was shown or dismissed.
class DefaultMutableBatteryOptimizationStore(private val pushDataStore: DefaultPushDataStore)
