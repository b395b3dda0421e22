/*
 * Walks a signed-in app, opened with shared text, through the room picker, home, start chat, the
 * room directory, a room's location sharing and several settings screens, checking tagged controls
 * on a drawn picture of the window. colours gathers the pixels inside a control's bounds:
 * assertShown needs more than one colour there, and assertStateShown needs the set to change after
 * a click. back() idles the UI after each back press, so the next lookup sees the screen it
 * returns to.
 */
package io.element.android.features

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import io.element.android.tests.SignedInApp
import io.element.android.tests.idleUi
import io.element.android.tests.waitUntil
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Controls whose labels are named by number only still show, with their on/off or enabled state, on a picture of the screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ControlsTest {
    private val app = SignedInApp(intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello"))

    // The colours inside the control tagged [tag] on a picture of the screen.
    private fun colours(tag: String): Set<Int> {
        // Waits on the unmerged semantics tree, where a tagged node inside a merged control keeps
        // its own node, then idles three times so the drawing has settled before the picture is
        // taken.
        waitUntil("the control $tag shows") { app.unmerged().any { app.tag(it) == tag } }
        repeat(3) { idleUi() }
        val view = app.activity.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val b = app.unmerged().first { app.tag(it) == tag }.boundsInWindow
        // Reads every pixel in the bounds, left and top inclusive, right and bottom exclusive, and
        // keeps only the distinct colours.
        return (b.left.toInt() until b.right.toInt()).flatMap { x -> (b.top.toInt() until b.bottom.toInt()).map { y -> picture.getPixel(x, y) } }.toSet()
    }

    // Each control shows a shape: more than the one colour of the screen behind it.
    private fun assertShown(vararg tags: String) = tags.forEach { assertTrue(it, colours(it).size > 1) }

    // A click on the control changes how it looks (its on/off or enabled state).
    private fun assertStateShown(tag: String, click: () -> Unit) {
        val before = colours(tag)
        click()
        waitUntil("a click changes how $tag looks") { colours(tag) != before }
        assertTrue(tag, colours(tag) != before)
    }

    private fun back() = app.activity.onBackPressedDispatcher.onBackPressed().also { repeat(3) { idleUi() } }

    @Test
    fun `controls named by number show their shape and state`() {
        // ORs the debuggable bit into the application's flags, leaving the other bits as they
        // were.
        RuntimeEnvironment.getApplication().applicationInfo.flags = RuntimeEnvironment.getApplication().applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        SdkStandIn.addRoom(app.userId, StandInRoom("!a:example.org", "Alpha", mapOf(app.userId to MembershipState.Join)))
        // Plaza is joined only by bob and is made public, so the signed-in user reaches it through
        // the room directory; Alpha is joined by the user.
        SdkStandIn.addRoom("@bob:example.org", StandInRoom("!p:example.org", "Plaza", mapOf("@bob:example.org" to MembershipState.Join)).apply { visibility = RoomVisibility.PUBLIC })
        // The shared text's room picker: done is enabled once a room is picked.
        assertStateShown("room_select_done") { waitUntil("the room picker lists Alpha") { "Alpha" in app.texts() }; app.click { "Alpha" in app.texts(it) } }
        back()
        assertShown("settings", "start_chat", "room_directory", "create_space")
        app.clickTag("start_chat")
        assertShown("create_room", "join_room_by_address", "invite_friends")
        back()
        app.clickTag("room_directory")
        waitUntil("the directory lists Plaza") { "Plaza" in app.texts() }
        app.click { "Plaza" in app.texts(it) }
        assertShown("join_room")
        back()
        back()
        app.click { "Alpha" in app.texts(it) }
        app.clickTag("composer_location")
        assertShown("share_location")
        back()
        back()

        app.clickTag("settings")
        waitUntil("the settings show Link new device") { "Link new device" in app.texts() }
        app.click { "Link new device" in app.texts(it) }
        assertShown("link_mobile", "link_desktop")
        app.clickTag("link_desktop")
        assertShown("continue")
        back()
        back()
        app.click { "Notifications" in app.texts(it) }
        assertStateShown("notifications_room_mentions") { app.clickTag("notifications_room_mentions") }
        assertShown("notifications_invites")
        back()
        app.click { "Labs" in app.texts(it) }
        assertStateShown("feature_6") { app.clickTag("feature_6") }
        back()
        app.click { "Developer settings" in app.texts(it) }
        assertShown("developer_files", "developer_cache")
    }
}
