/*
 * Pairs one room id with the list of event ids whose notification items are requested.
 */
package org.gallarel.rustcomponents.sdk

data class NotificationItemsRequest (
    var `roomId`: kotlin.String, 
    var `eventIds`: List<kotlin.String>
){
    companion object
}
