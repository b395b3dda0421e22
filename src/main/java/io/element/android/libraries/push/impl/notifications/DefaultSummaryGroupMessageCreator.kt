/*
 * Keeps a string provider and a notification creator as its only state.
 */
package io.element.android.libraries.push.impl.notifications

class DefaultSummaryGroupMessageCreator(
    private val stringProvider: Any,
    private val notificationCreator: Any,
)
