package io.element.android.libraries.push.impl.notifications;

/**
 * The notification media repository of a session's client; the app graph makes it through
 * Factory.Impl.
 */
public final class DefaultNotificationMediaRepo {
    public final Object client;

    public DefaultNotificationMediaRepo(Object client) {
        this.client = client;
    }

    public interface Factory {
        DefaultNotificationMediaRepo create(Object client);

        /**
         * Has no fields of its own.
         */
        final class Impl implements Factory {
            @Override
            public DefaultNotificationMediaRepo create(Object client) {
                return new DefaultNotificationMediaRepo(client);
            }
        }
    }
}
