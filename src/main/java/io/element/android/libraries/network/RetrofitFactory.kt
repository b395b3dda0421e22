package io.element.android.libraries.network

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterDay
import io.element.android.libraries.dateformatter.impl.LocalDateTimeProvider
import io.element.android.libraries.matrix.impl.paths.SessionPathsFactory
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.permissions.impl.localnetwork.LocalNetworkPermissionGate
import java.io.File
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Makes the Retrofit clients of the app's HTTP APIs.
 */
class RetrofitFactory(
    private val okHttpClient: Any?,
    private val json: DefaultJsonProvider,
) {
    /**
     * One factory class for bindings made from two inputs; the id picks what is built.
     */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        private val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> RetrofitFactory(first.invoke(), second.invoke() as DefaultJsonProvider)
            1 -> DefaultAnnouncementService(first.invoke(), second.invoke())
            // The room directory's presenter (ShareNodeAssistedFactory.Impl 5 reads it), over the session's client and scope.
            2 -> SignedOutPresenter(2, first.invoke(), second.invoke())
            // The secure backup's recovery key entry (ShareNodeAssistedFactory.Impl 8 reads it), over the session's encryption and scope.
            3 -> LeaveSpacePresenter(first.invoke(), second.invoke())
            4 -> LocalNetworkPermissionGate(first.invoke(), second.invoke())
            7 -> MigrationPresenter(first.invoke(), second.invoke() as Set<*>)
            10 -> DefaultDateFormatterDay(first.invoke() as LocalDateTimeProvider, second.invoke() as DateFormatters)
            13 -> SessionPathsFactory(first.invoke() as File, second.invoke() as File)
            14 -> DefaultImageLoaderHolder(first.invoke(), second.invoke())
            15 -> OkHttpClient.Builder()
                .addInterceptor(first.invoke() as Interceptor)
                .addInterceptor(second.invoke() as Interceptor)
                .build()
            // Ids 11 and 12 feed parameters whose types no file of this tree names.
            else -> Any()
        }
    }
}
