package io.element.android.features.analytics.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The opt-in footer's click handlers: id 1 accepts (hands on true), id 2 declines (hands on false). */
public final class AnalyticsOptInViewKt$AnalyticsOptInView$1$1 implements Function0<Unit> {
    private final int id;
    private final Function1<Object, ?> callback;

    public AnalyticsOptInViewKt$AnalyticsOptInView$1$1(int id, Function1<Object, ?> callback) {
        this.id = id;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        callback.invoke(id == 1);
        return Unit.INSTANCE;
    }
}
