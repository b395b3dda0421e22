package io.element.android.libraries.pushproviders.unifiedpush.embedded;

import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;

public abstract class EmbeddedPushServiceKt {
    /**
     * Tag "EmbeddedPush", the same text as EmbeddedDistributorReceiverKt.loggerTag.
     */
    public static final LoggerTag loggerTag = new LoggerTag("EmbeddedPush", null);

    /**
     * Starts {@link EmbeddedPushService} in the foreground, after a registration or a boot.
     */
    public static void start(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, EmbeddedPushService.class));
    }
}
