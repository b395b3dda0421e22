/*
 * Runs when a broadcast reaches this receiver, such as after a boot or an app update, and starts
 * the embedded push service in the foreground only when stored registration tokens exist. It reads
 * the same preferences file and the same tokens key that EmbeddedDistributorReceiver writes.
 */
package io.element.android.libraries.pushproviders.unifiedpush.embedded;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

import timber.log.Timber;

public final class EmbeddedBootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        SharedPreferences sharedPreferences =
                context.getApplicationContext()
                        .getSharedPreferences("secunity_embedded_push", 0);
        Set emptySet = EmptySet.INSTANCE;
        Set<String> stringSet = sharedPreferences.getStringSet("tokens", emptySet);
        // A null set from the preferences counts as empty, so the service is not started.
        Set tokens = CollectionsKt.toSet((Iterable) (stringSet != null ? stringSet : emptySet));
        // Only restart the push connection when at least one app is registered
        if (((Collection) tokens).isEmpty() != true) {
            Timber.Forest forest = Timber.Forest;
            forest.tag(EmbeddedDistributorReceiverKt.loggerTag.value);
            forest.i("Boot/update: restarting the push connection", new Object[0]);
            EmbeddedPushServiceKt.start(context);
        }
    }
}
