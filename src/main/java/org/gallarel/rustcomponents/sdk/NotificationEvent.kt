/*
 * Models a notification's payload as either a timeline event or an invite carrying a sender
 * string, and destroy releases whichever value the active variant holds.
 */
package org.gallarel.rustcomponents.sdk

sealed class NotificationEvent: Disposable {
    
    override fun destroy() {
        // Each variant passes only its own payload to Disposable.destroy, so Invite hands over a
        // plain String.
        when(this) {
            is NotificationEvent.Timeline -> Disposable.destroy(event)
            is NotificationEvent.Invite -> Disposable.destroy(sender)
        }
    }
    
    data class Timeline(val `event`: org.gallarel.rustcomponents.sdk.TimelineEvent) : NotificationEvent() {
        companion object
    }
    
    data class Invite(val `sender`: kotlin.String) : NotificationEvent() {
        companion object
    }
    
    companion object
}
