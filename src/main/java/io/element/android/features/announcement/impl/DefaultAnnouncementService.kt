package io.element.android.features.announcement.impl

/**
 * Tells which announcements the user still has to see.
 */
class DefaultAnnouncementService(
    private val announcementStore: Any?,
    // What the graph builds with DefaultTestPush.MetroFactory(announcementStore, 1); no file of this tree names it.
    private val storeDependent: Any?,
)
