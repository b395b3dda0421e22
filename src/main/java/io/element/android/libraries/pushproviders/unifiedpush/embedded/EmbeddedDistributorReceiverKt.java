package io.element.android.libraries.pushproviders.unifiedpush.embedded;

public abstract class EmbeddedDistributorReceiverKt {
    /**
     * Tag "EmbeddedPush", used by the receivers and the service.
     */
    public static final LoggerTag loggerTag = new LoggerTag("EmbeddedPush", null);
}
