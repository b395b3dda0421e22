package io.element.android.appnav.intent

import android.content.Intent
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.share.api.ShareIntentData
import io.element.android.libraries.architecture.merged.SVG

/** Resolves the intents the app is opened with (links, notifications, shares). */
/**
 * What [intent] asks the app to show: a share (ACTION_SEND, ACTION_SEND_MULTIPLE) gives its data;
 * other intents resolve to nothing here. The resolver is the SVG that [IntentResolver.MetroFactory]
 * builds.
 */
fun SVG.resolve(intent: Intent): ShareIntentData? = when (intent.action) {
    Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> ShareIntentData.FromIntent(intent)
    else -> null
}

class IntentResolver {
    /**
     * A factory shared by several bindings; classId picks the one. The five-provider form without
     * an id builds the intent resolver (held by the merged class SVG).
     */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val third: Provider<*>,
        @JvmField val fourth: Provider<*>,
        @JvmField val fifth: Provider<*>?,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>, fifth: Provider<*>) : this(first, second, third, fourth, fifth, -1)
        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>) : this(first, second, third, fourth, null, -1)
        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>, classId: Int) : this(first, second, third, fourth, null, classId)

        override fun invoke(): Any = when {
            classId == -1 && fifth != null -> SVG(first.invoke(), second.invoke(), third.invoke(), fourth.invoke(), fifth.invoke())
            // The notification data factory (creator, room group and summary message creators, active notifications).
            classId == 7 -> io.element.android.libraries.push.impl.notifications.DefaultNotificationDataFactory(
                first.invoke(), second.invoke(), third.invoke(), fourth.invoke(),
            )
            // The PIN setup's presenter (RootPresenter id 14), over the lock screen config.
            classId == 14 -> io.element.android.appnav.root.RootPresenter(first.invoke(), second.invoke(), third.invoke(), 14)
            else -> throw IllegalStateException("IntentResolver.MetroFactory id $classId builds a type not in this build")
        }
    }
}
