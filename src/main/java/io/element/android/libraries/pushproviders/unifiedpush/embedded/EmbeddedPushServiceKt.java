package io.element.android.libraries.pushproviders.unifiedpush.embedded;

import kotlinx.coroutines.internal.Symbol;

public abstract class EmbeddedPushServiceKt {
    /**
     * Tag "EmbeddedPush", the same text as EmbeddedDistributorReceiverKt.loggerTag.
     */
    public static final Symbol loggerTag = new Symbol("EmbeddedPush", null);
}
