/*
 * Drives NotificationSettings lifted from an SdkStandIn handle through default and per-room modes,
 * keyword rules and the call toggle. A counter registered as the delegate checks that each
 * successful change notifies once.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class NotificationSettingsTest {
    @Test
    fun roomModesDefaultsAndRulesChangeAndTellTheDelegate() = runBlocking {
        val service = SdkStandIn.roomListService("@me:example.org", emptyList())
        val settings = FfiConverterTypeNotificationSettings.lift(SdkStandIn.notificationSettings(service))
        var changes = 0
        settings.setDelegate(object : NotificationSettingsDelegate {
            override fun settingsDidChange() {
                changes++
            }
        })
        val room = "!r:example.org"

        settings.setDefaultRoomNotificationMode(false, false, RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY)
        // With no rule of its own, the room reports the default mode with the second value true.
        // After setRoomNotificationMode it reports its own MUTE with false and is listed among
        // rooms with user-defined rules.
        assertEquals(RoomNotificationSettings(RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY, true), settings.getRoomNotificationSettings(room, false, false))
        settings.setRoomNotificationMode(room, RoomNotificationMode.MUTE)
        assertEquals(RoomNotificationSettings(RoomNotificationMode.MUTE, false), settings.getRoomNotificationSettings(room, false, false))
        assertEquals(listOf(room), settings.getRoomsWithUserDefinedRules(null))
        // Unmuting deletes the room's rule, so asking for its user-defined mode then fails with
        // RuleNotFound. A string that is not a room id fails with InvalidRoomId.
        settings.unmuteRoom(room, false, false)
        assertThrows(NotificationSettingsException.RuleNotFound::class.java) { runBlocking { settings.getUserDefinedRoomNotificationMode(room) } }
        assertThrows(NotificationSettingsException.InvalidRoomId::class.java) { runBlocking { settings.setRoomNotificationMode("general", RoomNotificationMode.MUTE) } }

        // A CONTENT rule set through setCustomPushRule is what makes containsKeywordsRules turn
        // true.
        assertFalse(settings.containsKeywordsRules())
        settings.setCustomPushRule("lunch", RuleKind.CONTENT, listOf(Action.Notify), listOf(PushCondition.EventMatch("content.body", "lunch")))
        assertTrue(settings.containsKeywordsRules())
        settings.setCallEnabled(false)
        assertFalse(settings.isCallEnabled())
        // Five changes: default mode, room mode, unmute, custom rule and call toggle. Reads and
        // the failed InvalidRoomId call add nothing.
        assertEquals(5, changes)
    }
}
