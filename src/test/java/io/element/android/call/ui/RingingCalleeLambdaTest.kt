/*
 * Tests a single lambda type, RingingCalleeKt$$ExternalSyntheticLambda0, built from a nullable
 * text and an integer that selects what invoking it does. The tests cover semantics setters,
 * member and emoji search filters, room-set membership and a SQL parameter binder. lambda() builds
 * the object, and semantics() applies it to a fresh SemanticsConfiguration so each branch's
 * properties can be read back.
 */
package io.element.android.call.ui

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import io.element.android.emojibasebindings.Emoji
import io.element.android.features.roomdetails.impl.members.RoomMemberWithIdentityState
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.RoomMember
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RingingCalleeLambdaTest {
    /**
     * Backticks are needed because the class name contains dollar signs.
     */
    private fun lambda(value: String?, id: Int) = `RingingCalleeKt$$ExternalSyntheticLambda0`(value, id)

    /**
     * A fresh configuration on each call keeps properties from one branch out of the next.
     */
    private fun semantics(value: String?, id: Int) = SemanticsConfiguration().also { lambda(value, id).invoke(it) }

    @Test
    fun semanticsBranchesDescribeTheNode() {
        // ContentDescription holds a list of strings, hence the list comparison.
        assertEquals(listOf("Bob"), semantics("Bob", 0).getOrNull(SemanticsProperties.ContentDescription))
        val heading = semantics("Title", 6)
        assertTrue(SemanticsProperties.Heading in heading)
        assertEquals(listOf("Title"), heading.getOrNull(SemanticsProperties.ContentDescription))
        // This branch sets a test tag and the Button role on the node.
        val receipts = semantics("Seen by 2", 10)
        assertEquals("message_read_receipts", receipts.getOrNull(SemanticsProperties.TestTag))
        assertEquals(Role.Button, receipts.getOrNull(SemanticsProperties.Role))
        val live = semantics("Ringing", 11)
        assertEquals(LiveRegionMode.Polite, live.getOrNull(SemanticsProperties.LiveRegion))
        // The live branch marks the node as a heading as well as a polite live region.
        assertTrue(SemanticsProperties.Heading in live)
        assertEquals("On", semantics("On", 14).getOrNull(SemanticsProperties.StateDescription))
        assertEquals(true, semantics("Field", 16).getOrNull(SemanticsProperties.Focused))
        // Sets both the traversal group flag and a traversal index of 1.
        val traversal = semantics("Tile", 25)
        assertEquals(true, traversal.getOrNull(SemanticsProperties.IsTraversalGroup))
        assertEquals(1f, traversal.getOrNull(SemanticsProperties.TraversalIndex))
        // A missing text sets no description in one branch and an empty one in the other.
        assertNull(semantics(null, 18).getOrNull(SemanticsProperties.ContentDescription))
        assertEquals(listOf(""), semantics(null, 19).getOrNull(SemanticsProperties.ContentDescription))
    }

    @Test
    fun memberSearchMatchesTheUserIdOrDisplayNameIgnoringCase() {
        // The lambda is applied to a member wrapped in RoomMemberWithIdentityState and returns
        // whether it matches.
        fun matches(query: String, member: RoomMember) = lambda(query, 15).invoke(RoomMemberWithIdentityState(member))
        // The upper-case query matches the lower-case user id, so case is ignored here.
        assertEquals(true, matches("ALICE", RoomMember("@alice:server", null)))
        assertEquals(true, matches("wonder", RoomMember("@a:server", "Wonderland")))
        // Neither the id nor the display name, which is null here, contains the query.
        assertEquals(false, matches("bob", RoomMember("@a:server", null)))
    }

    @Test
    fun emojiSearchLooksAtTagsThenShortcodes() {
        fun matches(query: String, emoji: Emoji) = lambda(query, 21).invoke(emoji)
        // A partial query matches one of the tags.
        assertEquals(true, matches("smil", Emoji(listOf("happy", "smile"))))
        // With null tags the query still matches a shortcode.
        assertEquals(true, matches("grin", Emoji(null, persistentListOf("grinning"))))
        // The upper-case query fails against both the tag and the shortcode, so, unlike the member
        // search, this filter does not ignore case.
        assertEquals(false, matches("Smile", Emoji(listOf("smile"), persistentListOf("smiley"))))
    }

    @Test
    fun roomSetsAndQueriesTakeTheText() {
        // Returns whether the set contains a RoomId built from the text.
        assertEquals(true, lambda("!a:server", 5).invoke(setOf(RoomId("!a:server"))))
        assertEquals(false, lambda("!b:server", 5).invoke(setOf(RoomId("!a:server"))))
        // A null name makes an in-memory database; the callbacks do nothing because the query
        // needs no tables.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication()).name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) = Unit
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                }).build(),
        )
        @Suppress("UNCHECKED_CAST")
        val bind = lambda("bound", 23) as SqlPreparedStatement.() -> Unit
        // SELECT ? returns the bound parameter, and the mapper reads the first column of the first
        // row; 1 is the parameter count.
        val selected = AndroidSqliteDriver(helper).executeQuery(null, "SELECT ?", { cursor ->
            cursor.next()
            QueryResult.Value(cursor.getString(0))
        }, 1, bind)
        // The selected value equals the lambda's text, showing that it binds the text to the
        // query's parameter.
        assertEquals("bound", selected.value)
    }
}
