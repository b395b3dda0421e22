/*
 * Checks that SheetStateLambda, built with a numeric id, returns the preview value chosen by that
 * id: a debug BuildMeta for 13, a MutableState holding true for 9, a new object on each call for
 * 11, and 0.75f for 18.
 */
package io.element.android.libraries.designsystem.preview

import androidx.compose.runtime.MutableState
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SheetStateLambdaTest {
    @Test
    fun `each id gives its preview fixture, states fresh on every call`() {
        assertEquals(BuildType.DEBUG, (SheetStateLambda(13)() as BuildMeta).buildType)
        assertEquals(true, (SheetStateLambda(9)() as MutableState<*>).value)
        assertNotSame(SheetStateLambda(11)(), SheetStateLambda(11)())
        assertEquals(0.75f, SheetStateLambda(18)())
    }
}
