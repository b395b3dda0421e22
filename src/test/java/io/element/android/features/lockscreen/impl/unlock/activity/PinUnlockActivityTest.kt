package io.element.android.features.lockscreen.impl.unlock.activity

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinUnlockActivityTest {
    @Test
    fun `the PIN unlock activity is injected by the app graph and composes its themed screen`() {
        restartUiDispatcher()
        val activity = Robolectric.buildActivity(PinUnlockActivity::class.java).setup().get()
        idleUi()
        // The graph injected it (lateinit fields read without throwing), and its content is composed.
        activity.buildMeta
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertTrue(content is ComposeView && content.hasComposition)
    }
}
