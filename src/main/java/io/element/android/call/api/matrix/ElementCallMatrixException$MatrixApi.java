package io.element.android.call.api.matrix;

import java.util.Objects;

public final class ElementCallMatrixException$MatrixApi extends ElementCallMatrixException {
    public final String errcode;
    /**
     * The error code and HTTP status may be null when the response carried neither.
     */
    public final Integer httpStatus;

    public ElementCallMatrixException$MatrixApi(String errcode, Integer httpStatus, String message) {
        // A null message throws NullPointerException before any field is assigned.
        super(Objects.requireNonNull(message));
        this.errcode = errcode;
        this.httpStatus = httpStatus;
    }
}
