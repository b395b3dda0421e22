/*
 * Lists the single push distributor this app offers: itself, identified by its package name and
 * labelled with its app label from the package manager, or with the package name when the label
 * lookup fails.
 */
package io.element.android.libraries.pushproviders.unifiedpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import io.element.android.libraries.pushproviders.api.Distributor;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DefaultUnifiedPushDistributorProvider {
    public final Context context;

    public DefaultUnifiedPushDistributorProvider(Context context) {
        this.context = context;
    }

    public final List getDistributors() {
        Context context = this.context;
        String packageName = context.getPackageName();
        // Both getClass calls throw NullPointerException if the context returns no package name.
        packageName.getClass();
        String packageName2 = context.getPackageName();
        packageName2.getClass();
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getClass();
            // A NameNotFoundException leaves packageName2 as the package name, so the label falls
            // back to it.
            ApplicationInfo applicationInfo =
                            packageManager.getApplicationInfo(packageName2, 0);
            String string = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
            packageName2 = string;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return CollectionsKt.listOf(new Distributor(packageName, packageName2));
    }
}
