/*
 * Immutable value carrying the native fields of a completed offline operation: its id, operation
 * kind code, result kind code, result status and a found flag. equals, hashCode and toString all
 * use all five fields, so two events reporting the same outcome compare equal.
 */
package org.maplibre.nativeffi.runtime;

/**
 * Runtime event reporting that an offline operation has completed.
 */
public final class RuntimeEventPayload$OfflineOperationCompleted implements RuntimeEventPayload {
    public final long operationId;
    public final int operationKind;
    public final int resultKind;
    public final int resultStatus;
    public final boolean found;

    public RuntimeEventPayload$OfflineOperationCompleted(long operationId, int operationKind, int resultKind,
            int resultStatus, boolean found) {
        this.operationId = operationId;
        this.operationKind = operationKind;
        this.resultKind = resultKind;
        this.resultStatus = resultStatus;
        this.found = found;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RuntimeEventPayload$OfflineOperationCompleted)) {
            return false;
        }
        RuntimeEventPayload$OfflineOperationCompleted completed = (RuntimeEventPayload$OfflineOperationCompleted) o;
        if (operationId != completed.operationId) {
            return false;
        }
        // Both kind codes must match before the status and found flag are compared; any mismatch
        // returns false.
        if (operationKind == completed.operationKind && resultKind == completed.resultKind) {
            if (resultStatus != completed.resultStatus) {
                return false;
            }
            return found == completed.found;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in declaration order; for example id 1 and all other
        // fields zero or false gives (((31*31+0)*31+0)*31+0)*31 plus Boolean.hashCode(false).
        int result = Long.hashCode(operationId) * 31;
        result = (result + Integer.hashCode(operationKind)) * 31;
        result = (result + Integer.hashCode(resultKind)) * 31;
        result = (result + Integer.hashCode(resultStatus)) * 31;
        return Boolean.hashCode(found) + result;
    }

    @Override
    public final String toString() {
        // The kind fields are plain ints, but are printed in the wrapper format of their kind
        // types.
        String operationKindText = "OfflineOperationKind(nativeValue=" + operationKind + ")";
        String resultKindText = "OfflineOperationResultKind(nativeValue=" + resultKind + ")";
        return "OfflineOperationCompleted(operationId=" + operationId + ", operationKind=" + operationKindText
                + ", resultKind=" + resultKindText + ", resultStatus=" + resultStatus + ", found=" + found + ")";
    }
}
