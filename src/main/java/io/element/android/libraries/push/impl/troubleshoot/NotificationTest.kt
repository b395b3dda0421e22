/*
 * Runs the notification troubleshoot check. It starts waiting for a click signal from
 * NotificationClickHandler, shows a diagnostic notification made by DefaultNotificationCreator,
 * and returns true only if the click arrives before the timeout. Once the notification has been
 * shown, it is cancelled by the same id when the wait ends. The nested MetroFactory builds one of
 * three bindings from six providers, picked by classId on each invoke.
 */
package io.element.android.libraries.push.impl.troubleshoot

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsPresenter
import io.element.android.libraries.mediaupload.impl.AndroidMediaPreProcessor
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDisplayer
import io.element.android.libraries.push.impl.notifications.factories.DefaultNotificationCreator
import io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

// Notification troubleshoot test that shows a test notification.
class NotificationTest(
    private val notificationCreator: DefaultNotificationCreator,
    private val notificationDisplayer: DefaultNotificationDisplayer,
    private val notificationClickHandler: NotificationClickHandler,
) {
    /**
     * Shows the test notification and waits for its tap (through TestNotificationReceiver); false
     * when it can't be shown or is not tapped in time.
     */
    suspend fun run(): Boolean = coroutineScope {
        // The waiter starts undispatched so it subscribes to the click flow before the
        // notification appears. That flow has no replay, so a click emitted before subscribing
        // would be lost. withTimeoutOrNull yields null after TIMEOUT_MS, which run reads as not
        // clicked.
        val clicked = async(start = CoroutineStart.UNDISPATCHED) { withTimeoutOrNull(TIMEOUT_MS) { notificationClickHandler.state.first() } }
        if (!notificationDisplayer.showNotification(null, NOTIFICATION_ID, notificationCreator.createDiagnosticNotification())) {
            // The pending wait is cancelled so coroutineScope does not sit out the full timeout
            // before returning false.
            clicked.cancel()
            return@coroutineScope false
        }
        (clicked.await() != null).also { notificationDisplayer.cancelNotification(null, NOTIFICATION_ID) }
    }

    private companion object {
        /**
         * One fixed id is used both to show and to cancel, so the cancel removes exactly the test
         * notification.
         */
        const val NOTIFICATION_ID = 888
        /**
         * 60_000 ms gives the user 60 seconds to tap.
         */
        const val TIMEOUT_MS = 60_000L
    }

    // Shared factory of bindings made from six other bindings; classId selects what invoke builds.
    class MetroFactory private constructor(
        @JvmField val classId: Int,
        @JvmField val a: Provider<*>,
        @JvmField val b: Provider<*>,
        @JvmField val c: Provider<*>,
        @JvmField val d: Provider<*>,
        @JvmField val e: Provider<*>,
        @JvmField val f: Provider<*>,
    ) : Factory<Any> {
        // The UnifiedPush provider (classId 0).
        constructor(
            distributorProvider: Provider<*>,
            registerUnifiedPushUseCase: Provider<*>,
            unRegisterUnifiedPushUseCase: Provider<*>,
            pushClientSecret: Provider<*>,
            unifiedPushStore: Provider<*>,
            unifiedPushSessionPushConfigProvider: Provider<*>,
        ) : this(
            0, distributorProvider, registerUnifiedPushUseCase, unRegisterUnifiedPushUseCase, pushClientSecret,
            unifiedPushStore, unifiedPushSessionPushConfigProvider,
        )

        // The media pre-processor (classId 2); the context sits in slot a.
        constructor(
            context: InstanceFactory<*>,
            thumbnailFactory: Provider<*>,
            imageCompressor: Provider<*>,
            videoCompressor: Provider<*>,
            coroutineDispatchers: Provider<*>,
            temporaryFiles: Provider<*>,
        ) : this(2, context, thumbnailFactory, imageCompressor, videoCompressor, coroutineDispatchers, temporaryFiles)

        /**
         * This constructor takes classId last, and it is the only constructor here that can give
         * classId 1.
         */
        constructor(
            a: Provider<*>,
            b: Provider<*>,
            c: Provider<*>,
            d: Provider<*>,
            e: Provider<*>,
            f: Provider<*>,
            classId: Int,
        ) : this(classId, a, b, c, d, e, f)

        /**
         * Each call invokes every provider afresh and builds a new instance, and !! throws if a
         * provider gives null. Any classId other than 0 or 1 falls to the media pre-processor,
         * such as 2 from the context constructor.
         */
        override fun invoke(): Any = when (classId) {
            0 -> UnifiedPushProvider(a.invoke()!!, b.invoke()!!, c.invoke()!!, d.invoke()!!, e.invoke()!!, f.invoke()!!)
            1 -> AppDeveloperSettingsPresenter(a.invoke()!!, b.invoke()!!, c.invoke()!!, d.invoke()!!, e.invoke()!!, f.invoke()!!)
            else -> AndroidMediaPreProcessor(
                a.invoke() as Context, b.invoke()!!, c.invoke()!!, d.invoke()!!, e.invoke()!!, f.invoke()!!,
            )
        }
    }
}
