package io.element.android.libraries.pushproviders.unifiedpush;

import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory;
import io.element.android.libraries.pushproviders.unifiedpush.embedded.EmbeddedPushSettings;

import java.util.List;

import kotlin.collections.CollectionsKt;
import okhttp3.HttpUrl;
import timber.log.Timber;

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
     * The push gateway that a pusher for this endpoint registers: the gateway of the endpoint's
     * server when that server answers as a Matrix gateway, else the default gateway, the setting
     * embedded.push.gateway (EmbeddedPushSettings). It asks over the network: callers run it on
     * the dispatchers' io.
     */
    public final String getGateway(String endpoint) {
        String defaultGateway = EmbeddedPushSettings.gatewayUrl();
        HttpUrl url = HttpUrl.parse(endpoint);
        if (url == null) {
            return defaultGateway;
        }
        String gateway = url.newBuilder().encodedPath("/_matrix/push/v1/notify").query(null).fragment(null).build().toString();
        try {
            return unifiedPushApiFactory.isMatrixGateway(gateway) ? gateway : defaultGateway;
        } catch (DefaultPushGatewayApiFactory.GatewayHttpException e) {
            // These answers only say that the server has no Matrix gateway; others are errors.
            if (!NoMatrixGatewayResp.contains(e.getCode())) {
                Timber.Forest.w(e, "Cannot ask " + gateway + " for its gateway", new Object[0]);
            }
            return defaultGateway;
        } catch (Exception e) {
            Timber.Forest.w(e, "Cannot ask " + gateway + " for its gateway", new Object[0]);
            return defaultGateway;
        }
    }
}
