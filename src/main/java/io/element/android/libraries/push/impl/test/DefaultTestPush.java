package io.element.android.libraries.push.impl.test;

import io.element.android.libraries.architecture.merged.PreferenceDataStore;
import androidx.work.impl.AutoMigration_14_15;

import io.element.android.libraries.architecture.merged.MemoryCacheService;

import dev.zacsweers.metro.internal.Factory;

import io.element.android.appnav.loggedin.SendQueues;
import io.element.android.features.location.impl.DefaultLocationService;
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint;
import io.element.android.features.logout.impl.DefaultLogoutUseCase;
import io.element.android.features.logout.impl.LogoutNode;
import io.element.android.features.messages.impl.link.LinkPresenter;
import io.element.android.features.messages.impl.timeline.DefaultHtmlConverterProvider;
import io.element.android.features.migration.impl.migrations.AppMigration01;
import io.element.android.features.rageshake.impl.logs.DefaultLogFilesRemover;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.libraries.architecture.Presenter;
import io.element.android.libraries.dateformatter.impl.DateFormatterTime;
import io.element.android.libraries.featureflag.impl.PreferencesFeatureFlagProvider;
import io.element.android.libraries.matrix.impl.core.RustSendHandle;
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer;
import io.element.android.libraries.mediaupload.impl.ImageCompressor;
import io.element.android.libraries.mediaviewer.impl.datasource.VirtualItemFactory;
import io.element.android.libraries.network.RetrofitFactory;
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser;
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory;
import io.element.android.libraries.pushstore.impl.clientsecret.DataStorePushClientSecretStore;
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret;
import io.element.android.libraries.textcomposer.mentions.MentionSpanProvider;
import io.element.android.services.analytics.noop.NoopScreenTracker;
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider;
import io.element.android.x.di.AppBindingContainer;

import kotlin.collections.builders.SetBuilder;

import io.element.android.libraries.architecture.merged.ConnectionPool;

import io.element.android.libraries.architecture.merged.Path;

// Sends a test push through the push gateway.
public final class DefaultTestPush {
    /**
     * Holds one upstream factory and builds a different object for each classId. Each case casts the
     * upstream to one specific factory type, so pairing a classId with the wrong upstream throws
     * ClassCastException only when invoke runs.
     */
    public static final class MetroFactory implements Factory<Object> {
        public final Factory pushGatewayNotifyRequest;
        public final int classId;

        /**
         * Fixes classId at 13, so invoke builds a DefaultPushClientSecret. The first argument is never
         * stored or used.
         */
        public MetroFactory(NoopScreenTracker.MetroFactory factory, DefaultOAuthUrlParser.MetroFactory pushGatewayNotifyRequest) {
            this.classId = 13;
            this.pushGatewayNotifyRequest = pushGatewayNotifyRequest;
        }

        /**
         * classId selects the branch in invoke. Any value outside 0–13 falls to the default branch,
         * which expects an AppBindingContainer.ProvidesResourcesMetroFactory upstream.
         */
        public MetroFactory(Factory factory, int classId) {
            this.classId = classId;
            this.pushGatewayNotifyRequest = factory;
        }

        @Override // dev.zacsweers.metro.internal.Factory
        public final Object invoke() {
            // Every call invokes the upstream factory again; this class caches nothing between calls.
            switch (this.classId) {
                case 0:
                    // Case 0 expects the upstream to be another instance of this class whose own
                    // invoke returns a ConnectionPool.
                    return new ConnectionPool(2, (ConnectionPool) ((MetroFactory) this.pushGatewayNotifyRequest).invoke());
                case 1:
                    return new LeaveSpacePresenter(1, (PreferenceDataStore) ((DefaultLocationService.MetroFactory) this.pushGatewayNotifyRequest).invoke());
                case 2:
                    return new MemoryCacheService(26, (SignedOutPresenter) ((DefaultLogoutUseCase.MetroFactory) this.pushGatewayNotifyRequest).invoke());
                case 3:
                    return new LeaveSpacePresenter(5, (ImageCompressor) ((SendQueues.MetroFactory) this.pushGatewayNotifyRequest).invoke());
                case 4:
                    return new LinkPresenter((AutoMigration_14_15) ((DefaultLogoutEntryPoint.MetroFactory) this.pushGatewayNotifyRequest).invoke());
                case 5:
                    return new DefaultHtmlConverterProvider((MentionSpanProvider) ((DefaultMediaPlayer.MetroFactory) this.pushGatewayNotifyRequest).invoke());
                case 6:
                    return new LogoutNode.MetroFactory((VirtualItemFactory) ((DefaultLocationService.MetroFactory) this.pushGatewayNotifyRequest).invoke());
                case 7:
                    return new AppMigration01((DefaultLogFilesRemover) ((DefaultOAuthUrlParser.MetroFactory) this.pushGatewayNotifyRequest).invoke());
                case 8:
                    return new LeaveSpacePresenter(10, (Presenter) ((DefaultLogoutUseCase.MetroFactory) this.pushGatewayNotifyRequest).invoke());
                case 9:
                    PreferencesFeatureFlagProvider preferencesFeatureFlagProvider = (PreferencesFeatureFlagProvider) ((DateFormatterTime.MetroFactory) this.pushGatewayNotifyRequest).invoke();
                    // The set passed to build holds exactly one element: the provider from the
                    // upstream factory.
                    SetBuilder setBuilder = new SetBuilder();
                    setBuilder.add(preferencesFeatureFlagProvider);
                    return setBuilder.build();
                case 10:
                    return new RustSendHandle((RustSendHandle) ((DefaultOAuthUrlParser.MetroFactory) this.pushGatewayNotifyRequest).invoke());
                case 11:
                    return new ConnectionPool(1, (DefaultPushGatewayApiFactory) ((DefaultOAuthUrlParser.MetroFactory) this.pushGatewayNotifyRequest).invoke());
                case 12:
                    return new DefaultPushGatewayApiFactory((RetrofitFactory) ((RetrofitFactory.MetroFactory) this.pushGatewayNotifyRequest).invoke(), 1);
                case 13:
                    // A new Path.Companion is created on every call alongside the store obtained from
                    // the upstream factory.
                    return new DefaultPushClientSecret(new Path.Companion(), (DataStorePushClientSecretStore) ((DefaultOAuthUrlParser.MetroFactory) this.pushGatewayNotifyRequest).invoke());
                default:
                    return new AndroidStringProvider(((AppBindingContainer.ProvidesResourcesMetroFactory) this.pushGatewayNotifyRequest).invoke());
            }
        }
    }
}
