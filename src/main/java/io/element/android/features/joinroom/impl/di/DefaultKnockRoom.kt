package io.element.android.features.joinroom.impl.di

import android.content.Context
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.migration.impl.migrations.AppMigration03
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.system.DefaultDateTimeObserver

// Knocks on a room to ask to join it.
class DefaultKnockRoom {
    // Shared factory of the bindings made from the application context alone; classId selects
    // what invoke builds.
    class MetroFactory(val context: InstanceFactory<*>, @JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any {
            val context = context.invoke() as Context
            return when (classId) {
                16 -> AppMigration03(context)
                19 -> DefaultRageShake(context)
                20 -> DefaultScreenshotHolder(context)
                25 -> AndroidClipboardHelper(context)
                28 -> DefaultDateTimeObserver(context)
                // 9 (onboarding), 23 (intent resolver), 26 (media pre-processor) and 27 (classic
                // connection): the code does not say what they build from the context, so the
                // context itself is given.
                else -> context
            }
        }
    }
}
