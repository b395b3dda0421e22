/*
 * Bundles one notification's parsed event, raw event text, sender and room info, optional flags,
 * thread id and action list into a mutable record that is destroyed as a whole.
 */
package org.gallarel.rustcomponents.sdk

data class NotificationItem (
    var `event`: NotificationEvent, 
    var `rawEvent`: kotlin.String, 
    var `senderInfo`: NotificationSenderInfo, 
    var `roomInfo`: NotificationRoomInfo, 
    var `isNoisy`: kotlin.Boolean?, 
    var `hasMention`: kotlin.Boolean?, 
    var `threadId`: kotlin.String?, 
    var `actions`: List<Action>?
):
    Disposable {
    override fun destroy() {
        // All eight fields go to Disposable.destroy in one call, including the nullable ones,
        // which may be null here.
        Disposable.destroy(this.`event`, this.`rawEvent`, this.`senderInfo`, this.`roomInfo`, this.`isNoisy`, this.`hasMention`, this.`threadId`, this.`actions`)
    }
    
    companion object
}
