package io.element.android.features.location.impl

import androidx.core.app.NotificationManagerCompat
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.analytics.impl.AnalyticsOptInPresenter
import io.element.android.features.login.impl.qrcode.DefaultQrCodeLoginManager
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.features.migration.impl.migrations.AppMigration04
import io.element.android.features.migration.impl.migrations.AppMigration06
import io.element.android.features.migration.impl.migrations.AppMigration07
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.rageshake.impl.DefaultRageshakeFeatureAvailability
import io.element.android.libraries.architecture.merged.PreferenceDataStore
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.leave.LeaveSpacePresenter

// Gives the device location to the location sharing features.
class DefaultLocationService(val json: Any) {
    // Shared factory of the bindings made from one other binding; classId selects what invoke
    // builds from it.
    class MetroFactory(@JvmField val input: Provider<*>, @JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            // The announcement (1) and migration (21) data stores, made by the preferences data
            // store factory.
            1, 21 -> PreferenceDataStore(input.invoke()!!)
            2 -> DefaultLocationService(input.invoke()!!)
            // The link-new-device flow's: the factory of its root screen (3, over that screen's
            // presenter factory), the desktop notice's presenter (4) and the QR scan's (5), both
            // over the desktop handler.
            3 -> LogoutNode.MetroFactory(input.invoke())
            4 -> SignedOutPresenter(4, input.invoke(), null)
            5 -> LeaveSpacePresenter(5, input.invoke())
            11 -> DefaultQrCodeLoginManager(input.invoke()!!)
            12 -> AnalyticsOptInPresenter(input.invoke() as BuildMeta)
            22 -> AppMigration07(input.invoke()!!)
            23 -> AppMigration06(input.invoke()!!)
            24 -> AppMigration04(input.invoke()!!)
            27 -> DefaultSystemNotificationsEnabledProvider(input.invoke() as NotificationManagerCompat)
            // Any other classId (29) gives the rageshake feature availability.
            else -> DefaultRageshakeFeatureAvailability(input.invoke()!!)
        }
    }
}
