package io.element.android.call.matrix;

import kotlin.Result;
import kotlin.ResultKt;

/** Hands a Kotlin failure to {@link SdkFailuresKt#mapSdkFailure} in the form it reads, and takes the mapped exception back. */
final class SdkResults {
    private SdkResults() {
    }

    static Throwable mapped(Throwable failure) {
        return ((Result.Failure) SdkFailuresKt.mapSdkFailure(ResultKt.createFailure(failure))).exception;
    }
}
