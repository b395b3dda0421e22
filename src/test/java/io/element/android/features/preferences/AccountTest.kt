/*
 * Drives the signed-in app through its settings to check the account's profile and its secure
 * backup recovery. Both tests go through openSettingsRow, which clicks home's settings action,
 * waits for the named row and clicks it. The backup test must keep its order: recovery is set up
 * and its key read off the screen, then a wrong key and that key are entered, then backup is
 * turned off. Each step waits on what the screen shows before it clicks the next thing.
 */
package io.element.android.features.preferences

import io.element.android.features.securebackup.impl.root.SecureBackupRootNode
import io.element.android.tests.SignedInApp
import io.element.android.tests.waitUntil
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account's profile and secure backup, opened from the settings of a stored session. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val app = SignedInApp()

    private fun openSettingsRow(row: String) {
        app.clickTag("settings")
        // The settings screen composes after the click, so the row is waited for rather than
        // looked up at once.
        waitUntil("the settings show the $row row") { row in app.texts() }
        app.click { row in app.texts(it) }
    }

    @Test
    fun `the profile shows the user's display name from the homeserver, the user id and the link to the user`() {
        // The display name is put in SdkStandIn before the profile opens, so the screen can only
        // show it by reading it from there.
        SdkStandIn.displayNames[app.userId] = "Alice Liddell"
        openSettingsRow("Profile")
        waitUntil("the profile shows the display name from the homeserver") { "Alice Liddell" in app.texts() }
        assertTrue(app.userId in app.texts() && "https://matrix.to/#/${app.userId}" in app.texts())
    }

    @Test
    fun `secure backup sets recovery up and shows the key, takes that key back and refuses a wrong one, and turns backup off`() {
        openSettingsRow("Secure backup")
        waitUntil("secure backup shows recovery not set up") { "Recovery is not set up" in app.texts() }
        app.clickTag("secure_backup_set_up")
        // The recovery key: 48 random bytes in sixteen groups of four characters.
        waitUntil("the set-up shows the recovery key") { app.texts().any { it.split(' ').size == 16 } }
        // The key is the one shown text that splits into sixteen groups, and single fails if two
        // texts match.
        val key = app.texts().single { it.split(' ').size == 16 }
        app.clickTag("secure_backup_done")
        waitUntil("secure backup shows recovery set up") { "Recovery is set up" in app.texts() }

        app.clickTag("secure_backup_enter_key")
        app.type("recovery_key", "not the key")
        app.clickTag("recovery_key_submit")
        waitUntil("a wrong key is refused, saying why") { app.texts().any { "the recovery key is wrong" in it } }
        app.type("recovery_key", key)
        app.clickTag("recovery_key_submit")
        // The step is done only when the root screen shows again and no node tagged recovery_key
        // is left, which means the entry screen has closed.
        waitUntil("the right key is taken and secure backup shows again") { app.shownNodes().any { it is SecureBackupRootNode } && app.nodes().none { app.tag(it) == "recovery_key" } }

        app.clickTag("secure_backup_disable")
        app.clickTag("secure_backup_disable_confirm")
        waitUntil("turning backup off leaves recovery not set up") { "Recovery is not set up" in app.texts() }
        // After backup is turned off, the set-up action offered at the start is back.
        assertTrue(app.nodes().any { app.tag(it) == "secure_backup_set_up" })
    }
}
