package io.element.android.libraries.audio.impl

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.androidutils.toast.AndroidToastHelper
import io.element.android.libraries.audio.api.AudioFocus
import io.element.android.libraries.dateformatter.impl.DefaultLocaleChangeObserver
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

// Requests and abandons the audio focus of the application.
class DefaultAudioFocus(val context: Context) : AudioFocus {
    // Shared factory of the bindings made from one input (the application context in the app
    // graph); classId selects what invoke builds.
    class MetroFactory(@JvmField val input: Provider<*>, @JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any {
            val input = input.invoke()!!
            return when (classId) {
                1 -> AndroidToastHelper(input as Context)
                2 -> DefaultLocaleChangeObserver(input as Context)
                28 -> DefaultPreferencesDataStoreFactory(input as Context)
                29 -> NotificationManagerCompat.from(input as Context)
                // 20 (an input of the Matrix client factory), 25 (an input of the media
                // pre-processor) and 27 (an input of the permissions presenter): the code does not
                // say what they build from the context, so the input itself is given.
                else -> input
            }
        }
    }
}
