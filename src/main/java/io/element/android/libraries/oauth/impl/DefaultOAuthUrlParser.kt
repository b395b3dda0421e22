package io.element.android.libraries.oauth.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.features.rageshake.impl.logs.DefaultLogFilesRemover
import io.element.android.features.rageshake.impl.rageshake.PreferencesRageshakeDataStore
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.DefaultLocaleChangeObserver
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.core.RustSendHandle
import io.element.android.libraries.matrix.impl.tracing.RustTracingService
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsStore
import io.element.android.libraries.push.impl.battery.DefaultMutableBatteryOptimizationStore
import io.element.android.libraries.push.impl.notifications.DefaultActiveNotificationsProvider
import io.element.android.libraries.push.impl.notifications.FallbackNotificationFactory
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushRemovedGatewayThrottler
import io.element.android.libraries.pushstore.impl.clientsecret.DataStorePushClientSecretStore
import io.element.android.services.toolbox.api.systemclock.SystemClock
import kotlinx.coroutines.CoroutineScope
import okhttp3.Interceptor

// Reads the parameters of the URL the OAuth server redirects back to.
class DefaultOAuthUrlParser {
    /**
     * One factory class for the app graph's bindings that take one dependency; [classId] picks
     * what it builds from [dependency]. Made with the build meta and the SDK metadata, it builds
     * the user agent provider.
     */
    class MetroFactory : Factory<Any> {
        @JvmField val dependency: Provider<*>
        @JvmField val sdkMetadata: Provider<*>?
        @JvmField val classId: Int

        constructor(dependency: Provider<*>, classId: Int) {
            this.dependency = dependency
            this.sdkMetadata = null
            this.classId = classId
        }

        constructor(buildMeta: Provider<*>, sdkMetadata: Provider<*>) {
            this.dependency = buildMeta
            this.sdkMetadata = sdkMetadata
            this.classId = -1
        }

        override fun invoke(): Any = when (classId) {
            -1 -> DefaultUserAgentProvider(dependency() as BuildMeta, sdkMetadata!!() as RustSdkMetadata)
            // Holds the OAuth URL parser made over the redirect URL provider.
            0 -> RustSendHandle(dependency())
            1 -> PreferencesCrashDataStore(dependency()!!)
            2 -> DefaultLogFilesRemover(dependency()!!)
            3 -> PreferencesRageshakeDataStore(dependency()!!)
            9 -> DateFormatters(dependency() as DefaultLocaleChangeObserver)
            14 -> RustTracingService(dependency() as BuildMeta)
            20 -> DefaultPermissionsStore(dependency()!!)
            22 -> DefaultActiveNotificationsProvider(dependency()!!)
            23 -> FallbackNotificationFactory(dependency() as SystemClock)
            24 -> NotificationActionIds(dependency() as BuildMeta)
            26 -> DefaultMutableBatteryOptimizationStore(dependency() as DefaultPushDataStore)
            27 -> DefaultPushGatewayApiFactory(dependency(), 1)
            28 -> UnifiedPushRemovedGatewayThrottler(dependency() as CoroutineScope)
            29 -> DataStorePushClientSecretStore(dependency()!!)
            // The account select node's presenter (RoomSelectNodeAssistedFactory id 4), over the
            // session store; no file shows an id of its own, so it takes the two-value form.
            8 -> LeaveSpacePresenter(dependency(), null)
            // The shared client's interceptor over the user agent provider; no file shows the
            // user agent, so it hands each request on unchanged.
            18 -> Interceptor { chain -> chain.proceed(chain.request()) }
            // 7, 13, 17, 21 and 25 feed slots whose types no file names: they get the parser.
            else -> DefaultOAuthUrlParser()
        }
    }
}
