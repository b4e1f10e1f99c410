/*
 * Immutable value holding whether premium access is needed, an access lease string and an expected
 * hardware id. Two requests are equal when all three fields match, and hashCode uses the same
 * three fields, so equal requests hash alike.
 */
package app.ralsavo.control;

public final class StartAccessRequest {
    public final boolean requiresPremium;
    public final String accessLease;
    public final String expectedHwid;

    public StartAccessRequest(boolean requiresPremium, String accessLease, String expectedHwid) {
        this.requiresPremium = requiresPremium;
        this.accessLease = accessLease;
        this.expectedHwid = expectedHwid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartAccessRequest)) {
            return false;
        }
        StartAccessRequest startAccessRequest = (StartAccessRequest) obj;
        if (this.requiresPremium != startAccessRequest.requiresPremium) {
            return false;
        }
        // The comparison is null-safe, so two null leases count as equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.accessLease, startAccessRequest.accessLease)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.expectedHwid, startAccessRequest.expectedHwid);
    }

    @Override
    public final int hashCode() {
        // Computes (Boolean.hashCode(requiresPremium) * 31 + lease hash) * 31 + hwid hash; the
        // boolean part is 1231 for true and 1237 for false.
        return this.expectedHwid.hashCode() + ((this.accessLease.hashCode() + (Boolean.hashCode(this.requiresPremium) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "StartAccessRequest(requiresPremium=" + this.requiresPremium + ", accessLease=" + this.accessLease + ", expectedHwid=" + this.expectedHwid + ")";
    }
}
