package io.element.android.x.di

import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.session.SyncOrchestrator
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.matrix.impl.RustClientBuilderProvider
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.impl.tracing.RustTracingService
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import org.junit.Assert.assertEquals
import org.junit.Test

class AppGraphHostsTest {
    private val buildMeta = InstanceFactory(
        BuildMeta(BuildType.DEBUG, true, "app", "app", "app", "id", "1", 1, "rev", "main", "f", "f"),
    )

    private fun loginModePresenterFactory(classId: Int) = LoginModePresenter.MetroFactory(
        InstanceFactory(Any()), InstanceFactory(Any()), InstanceFactory(CoroutineDispatchers()), InstanceFactory(Any()), classId,
    )

    @Test
    fun `each id builds what the graph field it is assigned to names`() {
        val built = listOf(
            NoopScreenTracker.MetroFactory(7)(),
            NoopScreenTracker.MetroFactory(12)(),
            RustSdkMetadata.MetroFactory(0)(),
            RustSdkMetadata.MetroFactory(1)(),
            DefaultOAuthUrlParser.MetroFactory(buildMeta, RustSdkMetadata.MetroFactory(0))(),
            DefaultOAuthUrlParser.MetroFactory(buildMeta, 14)(),
            DefaultOAuthUrlParser.MetroFactory(buildMeta, 24)(),
            DefaultMxcTools.MetroFactory(DefaultMxcTools.MetroFactory(10))(),
            MatrixSessionCache.MetroFactory(
                InstanceFactory(Any()),
                InstanceFactory(SyncOrchestrator.Factory.Impl(Any())),
                NoopScreenTracker.MetroFactory(7),
                0,
            )(),
            loginModePresenterFactory(0)(),
            loginModePresenterFactory(8)(),
        ).map { it::class }
        assertEquals(
            listOf(
                NoopAnalyticsService::class, DefaultSystemClock::class, RustSdkMetadata::class,
                RustClientBuilderProvider::class, DefaultUserAgentProvider::class, RustTracingService::class,
                NotificationActionIds::class, DefaultPermalinkParser::class, MatrixSessionCache::class,
                LoginModePresenter::class, DefaultPushDataStore::class,
            ),
            built,
        )
    }
}
