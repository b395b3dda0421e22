package io.element.android.libraries.pushproviders.unifiedpush.embedded;

import kotlinx.coroutines.internal.Symbol;

public abstract class EmbeddedDistributorReceiverKt {
    /**
     * Tag "EmbeddedPush", the same text as EmbeddedPushServiceKt.loggerTag.
     */
    public static final Symbol loggerTag = new Symbol("EmbeddedPush", null);
}
