/*
 * Provides the lock screen's config to the dependency graph through a factory object.
 */
package io.element.android.features.lockscreen.impl.di

import dev.zacsweers.metro.internal.Factory
import io.element.android.features.lockscreen.impl.LockScreenConfig

object LockScreenConfigBindingContainer {
    object ProvidesLockScreenConfigMetroFactory : Factory<LockScreenConfig> {
        /**
         * Each call builds a new config with the defaults: a PIN of 4 digits and 3 attempts.
         */
        override fun invoke() = LockScreenConfig()
    }
}
