package io.element.android.libraries.push.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PushBindingsTest {
    private val scope: CoroutineScope = MainScope()
    private val p: Provider<Any> = DoubleCheck.provider(InstanceFactory<Any>(Any()))
    private val f: Factory<Any> = InstanceFactory(Any())
    private val scopeP: Provider<CoroutineScope> = DoubleCheck.provider(InstanceFactory(scope))
    private val scopeF: Factory<CoroutineScope> = InstanceFactory(scope)

    @Test
    fun `each argument form of the push service factory builds its own binding`() {
        val drawer = DefaultPushService.MetroFactory(f, f, p, scopeP, p, p, f, p, p)
        val processor = DefaultPushService.MetroFactory(f, f, f, p, f, f, f, p, scopeP)
        val service = DefaultPushService.MetroFactory(f, p, SetFactory.singleton(p), f, p, f, f, f, f)
        val resolver = DefaultPushService.MetroFactory(f, p, InstanceFactory(Any()), InstanceFactory(Any()), f, scopeF, f, p, p)
        assertTrue(drawer.invoke() is DefaultNotificationDrawerManager)
        assertTrue(processor.invoke() is DefaultNotificationResultProcessor)
        assertTrue(service.invoke() is DefaultPushService)
        assertTrue(resolver.invoke() is DefaultNotifiableEventResolver)
    }

    @Test
    fun `the shared http client puts the user agent before the logging interceptor`() {
        val userAgent = Interceptor { it.proceed(it.request()) }
        val logging = Interceptor { it.proceed(it.request()) }
        val client = RetrofitFactory.MetroFactory(InstanceFactory(userAgent), InstanceFactory(logging), 15).invoke()
        assertEquals(listOf(userAgent, logging), (client as OkHttpClient).interceptors)
    }
}
