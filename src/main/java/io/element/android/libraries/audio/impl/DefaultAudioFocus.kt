package io.element.android.libraries.audio.impl

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.androidutils.toast.AndroidToastHelper
import io.element.android.libraries.dateformatter.impl.DefaultLocaleChangeObserver
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

// Requests and abandons the audio focus of the application.
class DefaultAudioFocus(val context: Context) {
    // Shared factory of the bindings made from the application context alone; classId selects
    // what invoke builds.
    class MetroFactory(val context: InstanceFactory<*>, @JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any {
            val context = context.invoke() as Context
            return when (classId) {
                1 -> AndroidToastHelper(context)
                2 -> DefaultLocaleChangeObserver(context)
                28 -> DefaultPreferencesDataStoreFactory(context)
                29 -> NotificationManagerCompat.from(context)
                // 20 (an input of the Matrix client factory), 25 (an input of the media
                // pre-processor) and 27 (an input of the permissions presenter): the code does not
                // say what they build from the context, so the context itself is given.
                else -> context
            }
        }
    }
}
