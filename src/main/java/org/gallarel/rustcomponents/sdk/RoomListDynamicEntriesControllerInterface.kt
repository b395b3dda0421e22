/*
 * Declares three controller calls; only setFilter takes an argument and returns a Boolean.
 */
package org.gallarel.rustcomponents.sdk

public interface RoomListDynamicEntriesControllerInterface {
    fun `addOnePage`()

    fun `resetToOnePage`()

    fun `setFilter`(kind: RoomListEntriesDynamicFilterKind): Boolean

    companion object
}
