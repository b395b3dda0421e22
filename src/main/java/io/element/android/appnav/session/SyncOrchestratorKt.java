package io.element.android.appnav.session;

import java.util.List;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.time.Duration;
import kotlin.time.DurationUnit;
import kotlin.time.InstantKt;

public abstract class SyncOrchestratorKt {
    /**
     * A list of boxed Duration values. Each entry is built as a whole multiple of one second.
     */
    public static final List RESTART_BACKOFF_DELAYS;
    public static final long RESTART_BACKOFF_RESET_DELAY;

    static {
        // Exponential backoff: 1s, 2s, 4s, 8s, 16s, 32s
        long second = InstantKt.toDuration(1, DurationUnit.SECONDS);
        // There are six entries in total, and they add up to 63 s.
        RESTART_BACKOFF_DELAYS = AutoCloseableKt.listOf(new Duration[]{new Duration(second), new Duration(Duration.times_UwyO8pc(2, second)), new Duration(Duration.times_UwyO8pc(4, second)), new Duration(Duration.times_UwyO8pc(8, second)), new Duration(Duration.times_UwyO8pc(16, second)), new Duration(Duration.times_UwyO8pc(32, second))});
        // This is a single value kept apart from the list, shorter than the 32 s largest step plus
        // the 16 s before it.
        RESTART_BACKOFF_RESET_DELAY = InstantKt.toDuration(30, DurationUnit.SECONDS);
    }
}
