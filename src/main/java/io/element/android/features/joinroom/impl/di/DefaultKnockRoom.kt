package io.element.android.features.joinroom.impl.di

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.migration.impl.migrations.AppMigration03
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.system.DefaultDateTimeObserver
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.RustMatrixClient

// Knocks on a room to ask to join it.
class DefaultKnockRoom(private val client: MatrixClient) {
    /** Knocks on the room [roomIdOrAlias] names through the SDK; a refusal comes back as the failure. */
    suspend operator fun invoke(roomIdOrAlias: String): Result<Unit> = runCatching {
        (client as RustMatrixClient).innerClient.knock(roomIdOrAlias, null, emptyList())
        Unit
    }

    // Shared factory of the bindings made from one input (the application context in the app
    // graph); classId selects what invoke builds.
    class MetroFactory(@JvmField val input: Provider<*>, @JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any {
            val input = input.invoke()!!
            return when (classId) {
                16 -> AppMigration03(input as Context)
                19 -> DefaultRageShake(input as Context)
                20 -> DefaultScreenshotHolder(input as Context)
                25 -> AndroidClipboardHelper(input as Context)
                28 -> DefaultDateTimeObserver(input as Context)
                // 9 (onboarding), 23 (intent resolver), 26 (media pre-processor) and 27 (classic
                // connection): the code does not say what they build from the context, so the
                // context itself is given.
                else -> input
            }
        }
    }
}
