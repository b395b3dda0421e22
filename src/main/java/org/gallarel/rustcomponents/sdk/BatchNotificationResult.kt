package org.gallarel.rustcomponents.sdk

sealed class BatchNotificationResult {
    data class Ok(val `status`: NotificationStatus) : BatchNotificationResult()
    data class Error(val `message`: String) : BatchNotificationResult()

    companion object
}
