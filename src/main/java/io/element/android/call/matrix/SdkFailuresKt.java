package io.element.android.call.matrix;

import io.element.android.call.api.matrix.ElementCallMatrixException$MatrixApi;

import kotlin.Result;
import kotlin.Result$Failure;

import org.gallarel.rustcomponents.sdk.ClientException;

public abstract class SdkFailuresKt {
    /**
     * Passes a successful result through unchanged. A failure is rewrapped, and only
     * ClientException.MatrixApi becomes the call API exception, keeping its code and message.
     */
    public static final Object mapSdkFailure(Object obj) {
        Throwable th = Result.exceptionOrNull_impl(obj);
        if (th == null) {
            return obj;
        }
        if (th instanceof ClientException.MatrixApi) {
            ClientException.MatrixApi matrixApi = (ClientException.MatrixApi) th;
            th = new ElementCallMatrixException$MatrixApi(matrixApi.getCode(), null, matrixApi.getMsg());
        }
        return new Result$Failure(th);
    }
}
