package io.element.android.libraries.push.impl.notifications;

/**
 * The notification media repository; the app graph makes it through Factory.Impl.
 */
public final class DefaultNotificationMediaRepo {
    public interface Factory {
        /**
         * Has no fields or methods of its own.
         */
        final class Impl implements Factory {
        }
    }
}
