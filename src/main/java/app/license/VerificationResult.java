/*
 * Immutable pair of a pass/fail flag and a reason code returned by verifyToken. Equality and
 * hashing use both fields, so two results match only when flag and reason both agree.
 */
package app.license;

public final class VerificationResult {
    public final boolean isValid;
    public final String reason;

    public VerificationResult(boolean isValid, String reason) {
        this.isValid = isValid;
        this.reason = reason;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VerificationResult)) return false;
        VerificationResult other = (VerificationResult) o;
        // reason is dereferenced here and in hashCode, so it must be non-null; the constructor
        // does not check it.
        return isValid == other.isValid && reason.equals(other.reason);
    }

    public final int hashCode() {
        return reason.hashCode() + Boolean.hashCode(isValid) * 31;
    }

    public final String toString() {
        return "VerificationResult(isValid=" + isValid + ", reason=" + reason + ")";
    }
}
