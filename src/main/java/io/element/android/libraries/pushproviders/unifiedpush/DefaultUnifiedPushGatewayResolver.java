package io.element.android.libraries.pushproviders.unifiedpush;

import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DefaultUnifiedPushGatewayResolver {
    /**
     * HTTP status codes 401 through 406, leaving out 402. The list is immutable and built once per
     * class load.
     */
    public static final List NoMatrixGatewayResp;
    public final DefaultPushGatewayApiFactory unifiedPushApiFactory;
    public final CoroutineDispatchers coroutineDispatchers;

    static {
        Integer[] integerArr =
                new Integer[]{
                    Integer.valueOf(401),
                    Integer.valueOf(403),
                    Integer.valueOf(404),
                    Integer.valueOf(405),
                    Integer.valueOf(406)
                };
        NoMatrixGatewayResp = CollectionsKt.listOf((Object[]) integerArr);
    }

    public DefaultUnifiedPushGatewayResolver(
            DefaultPushGatewayApiFactory defaultPushGatewayApiFactory,
            CoroutineDispatchers coroutineDispatchers) {
        // Only the dispatchers are null-checked; the API factory is stored as given.
        coroutineDispatchers.getClass();
        this.unifiedPushApiFactory = defaultPushGatewayApiFactory;
        this.coroutineDispatchers = coroutineDispatchers;
    }

    /**
     * The push gateway that a pusher for this endpoint registers: the embedded distributor's
     * gateway, whose address is the setting embedded.push.gateway (EmbeddedPushSettings).
     */
    public final String getGateway(String endpoint) {
        return io.element.android.libraries.pushproviders.unifiedpush.embedded.EmbeddedPushSettings.gatewayUrl();
    }
}
