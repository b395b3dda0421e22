package io.element.android.libraries.push.impl.pushgateway

/**
 * Makes the clients of the push gateway's API, as the app graph provides it, from the Retrofit
 * factory it is given.
 */
class DefaultPushGatewayApiFactory(@JvmField val retrofitFactory: Any?, @JvmField val classId: Int)
