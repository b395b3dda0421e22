package io.element.android.libraries.push.impl.test

import io.element.android.libraries.architecture.merged.ConnectionPool
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory
import io.element.android.libraries.pushproviders.unifiedpush.CurrentUserPushConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The event id of a test push: the push handler hands it to the diagnostic handler. */
const val TEST_EVENT_ID = "\$THIS_IS_A_FAKE_EVENT_ID"

/**
 * Runs the test push that [DefaultTestPush.MetroFactory] builds: id 0 (this) over the gateway's
 * notify request (id 11, over the gateway API). The push comes back through the distributor.
 */
suspend fun ConnectionPool.execute(config: CurrentUserPushConfig) = withContext(Dispatchers.IO) {
    val request = (if (classId == 2) delegate else this@execute) as ConnectionPool
    val rejected = (request.delegate as DefaultPushGatewayApiFactory).notify(config.url, "test", config.pushKey, TEST_EVENT_ID, "!room:domain")
    if (config.pushKey in rejected) error("The push gateway rejected the pushkey")
}
