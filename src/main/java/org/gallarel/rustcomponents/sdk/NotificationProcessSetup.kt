/*
 * Chooses between a single-process setup that owns a SyncService and a multiple-process setup that
 * holds nothing, with destroy releasing only the owned service.
 */
package org.gallarel.rustcomponents.sdk

sealed class NotificationProcessSetup: Disposable {
    
    override fun destroy() {
        when(this) {
            is NotificationProcessSetup.SingleProcess -> Disposable.destroy(syncService)
            is NotificationProcessSetup.MultipleProcesses -> Unit
        }
    }
    
    data class SingleProcess(val `syncService`: org.gallarel.rustcomponents.sdk.SyncService) : NotificationProcessSetup() {
        companion object
    }
    
    object MultipleProcesses : NotificationProcessSetup()
    
    companion object
}
