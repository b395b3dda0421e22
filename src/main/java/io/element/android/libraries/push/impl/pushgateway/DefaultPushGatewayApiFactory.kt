package io.element.android.libraries.push.impl.pushgateway

/**
 * Makes the clients of the push gateway's API, as the app graph provides it.
 */
class DefaultPushGatewayApiFactory
