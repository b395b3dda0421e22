package io.element.android.features.preferences.impl.about

import androidx.work.impl.AutoMigration_14_15
import com.bumble.appyx.core.modality.BuildContext
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.login.impl.screens.classic.root.RootNode
import io.element.android.features.login.impl.screens.qrcode.confirmation.QrCodeConfirmationNode
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutNodeAssistedFactoryTest {
    @Test
    fun `each id the graph registers builds its own node`() {
        val context = BuildContext.root(null)
        val built = listOf(1 to 12, 4 to 16, 5 to 16).map { (id, migration) ->
            AboutNodeAssistedFactory.Impl(id, AutoMigration_14_15(migration)).create(context, emptyList<Any>())
        }
        assertTrue(built[0] is DependenciesDetailsNode)
        assertTrue(built[1] is RootNode)
        assertTrue(built[2] is QrCodeConfirmationNode)
    }

    @Test(expected = IllegalArgumentException::class)
    fun `an id with no node fails`() {
        AboutNodeAssistedFactory.Impl(0, AutoMigration_14_15(16)).create(BuildContext.root(null), emptyList<Any>())
    }
}
