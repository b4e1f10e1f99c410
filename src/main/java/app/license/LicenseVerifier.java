/*
 * Checks a three-part, dot-separated signed lease token against a device identifier and reports
 * the outcome as a VerificationResult with a reason code. verifyToken splits the token and limits
 * its size, then decodes each part with decodeBase64. It then checks the header and claim fields,
 * ties the subject to a SHA-256 hash of the expected id, and validates the time window. Only after
 * all that does it verify the signature over the encoded header and payload. verifySignature first
 * tries the signature bytes as given, then retries a 64-byte signature after re-encoding it as DER
 * with toUnsignedBytes. The public key is resolved lazily once and shared by every call.
 */
package app.license;

import android.util.Base64;

import app.ralsavo.control.SystemServiceSupplier;

import kotlin.collections.ArraysKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;

import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;

import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import kotlin.text.StringsKt;
import kotlin.text.Charsets;

public final class LicenseVerifier {
    /**
     * Resolved on the first getValue call. verifyRawSignature casts it to PublicKey, so a supplier
     * yielding anything else only makes verification return false.
     */
    public static final Lazy PUBLIC_KEY = LazyKt.lazy(new SystemServiceSupplier(4));

    /**
     * Turns a big-endian unsigned number into minimal DER INTEGER content. It strips leading zero
     * bytes but keeps at least one byte, then prepends 0x00 when the top bit is set so the value
     * is not read as negative. Example: {0,0,0x81,0x02} trims to {0x81,0x02} and becomes
     * {0x00,0x81,0x02}. An input of {0,0} becomes {0}. An empty array fails at trimmed[0].
     */
    public static byte[] toUnsignedBytes(byte[] value) {
        int start = 0;
        while (start < value.length - 1 && value[start] == 0) {
            start++;
        }
        byte[] trimmed = ArraysKt.copyOfRange(value, start, value.length);
        if ((trimmed[0] & 128) == 0) {
            return trimmed;
        }
        // Arrays.copyOf zero-fills the extra length, so the leading byte is already 0 and the copy
        // below fills the rest.
        byte[] padded = Arrays.copyOf(new byte[]{0}, trimmed.length + 1);
        System.arraycopy(trimmed, 0, padded, 1, trimmed.length);
        return padded;
    }

    /**
     * Any exception, such as a bad algorithm, a failed key cast, a bad key or a malformed
     * signature, is caught and wrapped as a failure result, so the method returns false instead of
     * throwing.
     */
    public static boolean verifyRawSignature(byte[] data, byte[] signatureBytes) {
        Object result;
        try {
            Signature signature = Signature.getInstance("");
            Object value = PUBLIC_KEY.getValue();
            signature.initVerify((PublicKey) value);
            signature.update(data);
            result = signature.verify(signatureBytes);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // A Kotlin Result failure maps to false; otherwise the Boolean from verify is returned.
        return (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
    }

    /**
     * Tries the signature as received first. If that fails and it is exactly 64 bytes, the first
     * 32 bytes are taken as r and the last 32 as s, and the check is retried with a DER encoding.
     * Other lengths are only tried raw.
     */
    public static boolean verifySignature(byte[] data, byte[] signatureBytes) {
        if (verifyRawSignature(data, signatureBytes)) {
            return true;
        }
        if (signatureBytes.length != 64) {
            return false;
        }
        // re-encode a raw 64-byte r||s signature as a DER SEQUENCE of two INTEGERs
        byte[] unsignedBytes = toUnsignedBytes(ArraysKt.copyOfRange(signatureBytes, 0, 32));
        byte[] unsignedBytes2 = toUnsignedBytes(ArraysKt.copyOfRange(signatureBytes, 32, 64));
        // Both INTEGER headers (a tag and a length byte each) add 4, and the outer SEQUENCE header
        // adds 2 more. Example: r padded to 33 bytes and s at 32 give length 69 and a 71-byte
        // array. The maximum is 33+33+4=70, so a single short-form length byte always fits.
        int length = unsignedBytes.length + 4 + unsignedBytes2.length;
        byte[] der = new byte[length + 2];
        der[0] = 48;
        der[1] = (byte) length;
        der[2] = 2;
        der[3] = (byte) unsignedBytes.length;
        System.arraycopy(unsignedBytes, 0, der, 4, unsignedBytes.length);
        // Offset of the second INTEGER, directly after the first one's tag, length byte and
        // content.
        int length2 = unsignedBytes.length + 4;
        der[length2] = 2;
        der[length2 + 1] = (byte) unsignedBytes2.length;
        System.arraycopy(unsignedBytes2, 0, der, length2 + 2, unsignedBytes2.length);
        return verifyRawSignature(data, der);
    }

    /**
     * Returns on the first failed check, so the reason names the earliest rule broken. When
     * required is false, nothing else is looked at, not even the token. Checks run in order: blank
     * inputs, size, format, header, claims, subject, times, token id, and the signature last. Any
     * exception from decoding, JSON parsing or hashing becomes "verification_error".
     */
    public static VerificationResult verifyToken(boolean required, String token, String expectedHwid) {
        List parts;
        // Current time in whole seconds, taken once so every time check compares against the same
        // instant.
        long nowSeconds = System.currentTimeMillis() / 1000;
        if (!required) {
            return new VerificationResult(true, "not_required");
        }
        if (StringsKt.isBlank(token) || StringsKt.isBlank(expectedHwid)) {
            return new VerificationResult(false, "missing_access_context");
        }
        if (token.length() > 8192) {
            return new VerificationResult(false, "token_too_large");
        }
        // split on '.' into header, payload and signature
        String separator = String.valueOf(new char[]{46}[0]);
        // Hand-rolled split that keeps empty segments: "h.p.s" gives [h, p, s], while "h..s" gives
        // three parts with a blank middle, which the blank check below rejects.
        int index = StringsKt.indexOf(token, separator, 0, false);
        if (index != -1) {
            ArrayList arrayList = new ArrayList(10);
            int start = 0;
            do {
                arrayList.add(token.subSequence(start, index).toString());
                start = separator.length() + index;
                index = StringsKt.indexOf(token, separator, start, false);
            } while (index != -1);
            arrayList.add(token.subSequence(start, token.length()).toString());
            parts = arrayList;
        } else {
            parts = CollectionsKt.listOf(token.toString());
        }
        // Exactly two dots are required; a fourth segment or a token without dots fails here.
        if (parts.size() != 3) {
            return new VerificationResult(false, "invalid_token_format");
        }
        if (!parts.isEmpty()) {
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                String part = (String) it.next();
                if (StringsKt.isBlank(part) || part.length() > 6144) {
                    return new VerificationResult(false, "invalid_token_format");
                }
            }
        }
        try {
            // Bad Base64 throws IllegalArgumentException, and bad JSON throws JSONException; both
            // land in the catch below.
            byte[] headerBytes = decodeBase64((String) parts.get(0));
            byte[] payloadBytes = decodeBase64((String) parts.get(1));
            byte[] signatureBytes = decodeBase64((String) parts.get(2));
            JSONObject header = new JSONObject(new String(headerBytes, Charsets.UTF_8));
            JSONObject claims = new JSONObject(new String(payloadBytes, Charsets.UTF_8));
            // Header fields must equal fixed values exactly; any difference gives
            // "unexpected_header".
            if (!header.optString("").equals("")) {
                return new VerificationResult(false, "unexpected_header");
            }
            if (!header.optString("").equals("1011-LEASE")) {
                return new VerificationResult(false, "unexpected_header");
            }
            if (!header.optString("").equals("")) {
                return new VerificationResult(false, "unexpected_header");
            }
            // The claims must carry fixed values, platform "android" and premium true. A missing
            // premium defaults to false and is rejected.
            if (claims.optInt("", -1) != 1) {
                return new VerificationResult(false, "unexpected_claims");
            }
            if (!claims.optString("").equals("1011-plus-gatekeeper")) {
                return new VerificationResult(false, "unexpected_claims");
            }
            if (!claims.optString("").equals("1011-plus-android")) {
                return new VerificationResult(false, "unexpected_claims");
            }
            if (!claims.optString("platform").equals("android")) {
                return new VerificationResult(false, "unexpected_claims");
            }
            if (!claims.optBoolean("premium", false)) {
                return new VerificationResult(false, "unexpected_claims");
            }
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] hwidBytes = expectedHwid.getBytes(Charsets.UTF_8);
            // Flags 11 are URL_SAFE | NO_WRAP | NO_PADDING, so the 32-byte digest becomes 43
            // characters. The "sub" claim must match this exactly. MessageDigest.isEqual runs in
            // time that does not depend on where the bytes first differ.
            String expectedSubject = Base64.encodeToString(messageDigest.digest(hwidBytes), 11);
            String subject = claims.optString("sub");
            byte[] expectedSubjectBytes = expectedSubject.getBytes(Charsets.UTF_8);
            byte[] subjectBytes = subject.getBytes(Charsets.UTF_8);
            if (!MessageDigest.isEqual(expectedSubjectBytes, subjectBytes)) {
                return new VerificationResult(false, "subject_mismatch");
            }
            // Long.MIN_VALUE marks a missing or non-numeric time; any one of the three missing
            // gives "missing_time_claims".
            long startTime = claims.optLong("", Long.MIN_VALUE);
            long priorTime = claims.optLong("", Long.MIN_VALUE);
            long expiresAt = claims.optLong("exp", Long.MIN_VALUE);
            if (startTime == Long.MIN_VALUE || priorTime == Long.MIN_VALUE || expiresAt == Long.MIN_VALUE) {
                return new VerificationResult(false, "missing_time_claims");
            }
            // allow 120 seconds of clock skew
            if (startTime > nowSeconds + 120 || priorTime > nowSeconds + 120 || expiresAt <= nowSeconds - 120) {
                return new VerificationResult(false, "lease_not_current");
            }
            // Requires priorTime ≤ startTime < expiresAt and a span of at most 3660 seconds.
            // Example: start 1000 with exp 4660 passes, but exp 4661 fails.
            if (priorTime > startTime || expiresAt <= startTime || expiresAt - startTime > 3660) {
                return new VerificationResult(false, "invalid_lease_window");
            }
            String tokenId = claims.optString("");
            if (StringsKt.isBlank(tokenId) || tokenId.length() > 128) {
                return new VerificationResult(false, "invalid_token_id");
            }
            // The signed bytes are the encoded header and payload text joined by '.', not the
            // decoded JSON, so the parts are verified exactly as received.
            if (verifySignature((((String) parts.get(0)) + "." + ((String) parts.get(1))).getBytes(Charsets.UTF_8), signatureBytes)) {
                return new VerificationResult(true, "valid");
            }
            return new VerificationResult(false, "invalid_signature");
        } catch (Exception e) {
            return new VerificationResult(false, "verification_error");
        }
    }

    /**
     * Base64 input here may arrive without its trailing '=' characters. Example: a 22-character
     * part gives 22 % 4 = 2, so "==" is appended. A multiple of four gets nothing.
     */
    public static byte[] decodeBase64(String str) {
        // restore the stripped '=' padding; flags 10 are URL_SAFE | NO_WRAP
        int padCount = (4 - (str.length() % 4)) % 4;
        if (padCount < 0) {
            throw new IllegalArgumentException("Count 'n' must be non-negative, but was " + padCount + ".");
        }
        String padding;
        if (padCount != 0) {
            padding = "=";
            if (padCount != 1) {
                char padChar = "=".charAt(0);
                char[] chars = new char[padCount];
                for (int i = 0; i < padCount; i++) {
                    chars[i] = padChar;
                }
                padding = new String(chars);
            }
        } else {
            padding = "";
        }
        byte[] decoded = Base64.decode(str.concat(padding), 10);
        return decoded;
    }
}
