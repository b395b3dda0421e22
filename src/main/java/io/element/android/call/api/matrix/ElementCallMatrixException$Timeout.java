package io.element.android.call.api.matrix;

public final class ElementCallMatrixException$Timeout extends ElementCallMatrixException {
    // kind 2 reports a missing open room, any other kind a timed out operation
    public ElementCallMatrixException$Timeout(String message, int kind) {
        // With kind 2, message names what has no open room. Otherwise, "sync" with kind 0 becomes
        // "sync timed out".
        super(kind != 2 ? message.concat(" timed out") : "No open room for ".concat(message));
    }

    public ElementCallMatrixException$Timeout(String message) {
        super(message);
    }
}
