/*
 * Acts as an in-app UnifiedPush distributor for this app's own package. On REGISTER it gives each
 * token a random topic, stores the topic and the token through LegacyStore, replies with
 * NEW_ENDPOINT and starts the push service. On UNREGISTER it drops both, replies with UNREGISTERED
 * and stops the service once no tokens remain. Replies go only to this app's package, and an
 * intent without a token is ignored.
 */
package io.element.android.libraries.pushproviders.unifiedpush.embedded;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import timber.log.Timber;

public final class EmbeddedDistributorReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        String stringExtra = intent.getStringExtra("token");
        if (stringExtra == null) {
            return;
        }
        LegacyStore legacyStore = new LegacyStore(context);
        String action = intent.getAction();
        if (action != null) {
            // The hash only picks a branch; equals still confirms the action, and any other action
            // returns with no effect.
            int hashCode = action.hashCode();
            if (hashCode == -914659634) {
                if (action.equals("org.unifiedpush.android.distributor.UNREGISTER")) {
                    Timber.Forest forest = Timber.Forest;
                    forest.tag(EmbeddedDistributorReceiverKt.loggerTag.value);
                    forest.i("UNREGISTER received", new Object[0]);
                    synchronized (legacyStore) {
                        // The topic key and the token set change in one edit, so the token list
                        // and the stored topics stay in step.
                        legacyStore.preferences.edit()
                                .remove(LegacyStore.topicKey(stringExtra))
                                .putStringSet(
                                        "tokens",
                                        SetsKt.minus(legacyStore.tokens(), stringExtra))
                                .apply();
                    }
                    context.sendBroadcast(
                            new Intent("org.unifiedpush.android.connector.UNREGISTERED")
                                    .setPackage(context.getPackageName())
                                    .putExtra("token", stringExtra));
                    // The set is read again after the edit, so the service stops only when this
                    // token was the last one.
                    if (legacyStore.tokens().isEmpty()) {
                        context.stopService(new Intent(context, (Class<?>) EmbeddedPushService.class));
                        return;
                    }
                    return;
                }
                return;
            }
            if (hashCode != 1024164277 || !action.equals("org.unifiedpush.android.distributor.REGISTER")) {
                return;
            }
        } else if (!"".equals(action)) {
            return;
        }
        String string;
        synchronized (legacyStore) {
            string = legacyStore.preferences.getString(LegacyStore.topicKey(stringExtra), null);
            // An existing topic is reused, so a repeated REGISTER for the same token yields the
            // same endpoint.
            if (string == null) {
                // New registration: create a random topic for this token
                Random random = new SecureRandom();
                StringBuilder sb = new StringBuilder(24);
                for (int i = 0; i < 24; i++) {
                    sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
                }
                // The topic is up plus 24 characters, 26 in all.
                string = "up" + ((Object) sb);
                legacyStore.preferences.edit()
                        .putString(LegacyStore.topicKey(stringExtra), string)
                        .putStringSet(
                                "tokens",
                                SetsKt.plus(legacyStore.tokens(), stringExtra))
                        .apply();
            }
        }
        // With a gateway ending in /_matrix/push/v1/notify, that suffix is cut and the endpoint
        // becomes the base, a slash, the topic and ?up=1. A gateway without the suffix is kept
        // whole.
        String endpoint =
                StringsKt.removeSuffix(EmbeddedPushSettings.gatewayUrl(), "/_matrix/push/v1/notify")
                        + "/" + string + "?up=1";
        Timber.Forest forest2 = Timber.Forest;
        forest2.tag(EmbeddedDistributorReceiverKt.loggerTag.value);
        forest2.i("REGISTER received, sending NEW_ENDPOINT", new Object[0]);
        context.sendBroadcast(
                new Intent("org.unifiedpush.android.connector.NEW_ENDPOINT")
                        .setPackage(context.getPackageName())
                        .putExtra("token", stringExtra)
                        .putExtra("endpoint", endpoint)
                        .putExtra("id", UUID.randomUUID().toString()));
        EmbeddedPushServiceKt.start(context);
    }
}
