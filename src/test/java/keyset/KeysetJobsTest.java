/*
 * Exercises several small pieces under Robolectric, each test building its inputs directly and
 * checking what comes back: the numbered method dispatch of generated proto messages, the summary
 * KeysetConverter builds from a Keyset, the status mapping in KeysetEntry and its switch table,
 * the Android Keystore lookup in KmsClientRegistry, IntRange progressions, and the colors and
 * flags ShadowPaints sets up. The tests share no state except KmsClientRegistry's static client
 * list, which one test edits and then restores.
 */
package keyset;

import static org.junit.Assert.*;

import android.graphics.Paint;

import app.proto.MessageBuilder;
import app.proto.ProtoConfig;
import app.proto.ProtoEmpty;
import app.proto.ProtoLeaf;
import app.proto.ProtoPair;
import app.proto.ProtoRoot;
import app.ranges.IntRange;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.RawMessageInfo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.GeneratedMessageLite;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeyStatus;
import com.google.crypto.tink.KmsClient;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.KeysetInfo;
import com.google.crypto.tink.proto.OutputPrefixType;
import common.KeyHandle;
import shadow.ShadowPaints;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeysetJobsTest {

    @Test
    public void eachProtoMessageGivesDefaultNewInstanceAndBuilder() {
        // One instance of each of the five message classes serves as the receiver; the numbers
        // passed to dynamicMethod follow the stub's list, ordinal plus one.
        GeneratedMessageLite[] messages = {new ProtoConfig(), new ProtoEmpty(), new ProtoLeaf(), new ProtoPair(), new ProtoRoot()};
        for (GeneratedMessageLite msg : messages) {
            // Method 6 (default instance) must return an object of the receiver's own class, and
            // the very same object on a second call.
            Object def = msg.dynamicMethod(6, null);
            assertSame(msg.getClass(), def.getClass());
            assertSame(def, msg.dynamicMethod(6, null));
            // Method 4 (new instance) must build a separate object of that class, never the shared
            // default.
            Object fresh = msg.dynamicMethod(4, null);
            assertSame(msg.getClass(), fresh.getClass());
            assertNotSame(def, fresh);
            // Method 5 gives a builder that points at the shared default but holds its own fresh
            // working instance.
            MessageBuilder b = (MessageBuilder) msg.dynamicMethod(5, null);
            assertSame(def, b.defaultInstance);
            assertSame(msg.getClass(), b.instance.getClass());
            assertNotSame(def, b.instance);
            // Method 1 (is-initialized) is expected to answer the boxed byte 1.
            assertEquals(Byte.valueOf((byte) 1), msg.dynamicMethod(1, null));
            // The message info from method 3 must point back at the same default instance as
            // method 6.
            assertSame(def, ((RawMessageInfo) msg.dynamicMethod(3, null)).defaultInstance);
        }
    }

    /**
     * Sets only type URL, status, prefix and id; every other key field stays at its proto default.
     */
    private static Keyset.Key key(String url, KeyStatusType st, OutputPrefixType prefix, int id) {
        return Keyset.Key.newBuilder().setKeyData(KeyData.newBuilder().setTypeUrl(url)).setStatus(st)
                .setOutputPrefixType(prefix).setKeyId(id).build();
    }

    @Test
    public void keysetSummaryListsPrimaryAndKeysInOrder() {
        // Key 11 comes first and the primary, 22, second, so the summary must keep insertion order
        // rather than move the primary to the front.
        Keyset ks = Keyset.newBuilder().setPrimaryKeyId(22)
                .addKey(key("type.googleapis.com/A", KeyStatusType.DISABLED, OutputPrefixType.RAW, 11))
                .addKey(key("type.googleapis.com/B", KeyStatusType.ENABLED, OutputPrefixType.TINK, 22)).build();
        // The summary is expected to copy the primary id and, for each key, its type URL, status,
        // output prefix and id.
        KeysetInfo info = KeysetConverter.toProto(ks);
        assertEquals(22, info.getPrimaryKeyId());
        assertEquals(2, info.getKeyInfoCount());
        KeysetInfo.KeyInfo a = info.getKeyInfo(0);
        KeysetInfo.KeyInfo b = info.getKeyInfo(1);
        assertEquals(Arrays.asList("type.googleapis.com/A", KeyStatusType.DISABLED, OutputPrefixType.RAW, 11),
                Arrays.asList(a.getTypeUrl(), a.getStatus(), a.getOutputPrefixType(), a.getKeyId()));
        assertEquals(Arrays.asList("type.googleapis.com/B", KeyStatusType.ENABLED, OutputPrefixType.TINK, 22),
                Arrays.asList(b.getTypeUrl(), b.getStatus(), b.getOutputPrefixType(), b.getKeyId()));
    }

    @Test
    public void entryStatusAndStateTable() {
        KeyHandle h = new KeyHandle();
        // Each proto status maps to the KeyStatus of the same name, UNKNOWN_STATUS falls back to
        // DISABLED, and a null status throws NullPointerException.
        assertSame(KeyStatus.ENABLED, new KeysetEntry(h, KeyStatusType.ENABLED, 1, true, false).keyStatus);
        assertSame(KeyStatus.DESTROYED, new KeysetEntry(h, KeyStatusType.DESTROYED, 1, false, false).keyStatus);
        assertSame(KeyStatus.DISABLED, new KeysetEntry(h, KeyStatusType.DISABLED, 1, false, false).keyStatus);
        assertSame(KeyStatus.DISABLED, new KeysetEntry(h, KeyStatusType.UNKNOWN_STATUS, 1, false, false).keyStatus);
        assertThrows(NullPointerException.class, () -> new KeysetEntry(h, null, 1, false, false));
        // The table gives case numbers 1, 2 and 3 to ENABLED, DESTROYED and DISABLED; an ordinal
        // left out reads 0, which matches no case.
        int[] t = StateSwitchMap.$SwitchMap$proto$KeyStatusType;
        assertEquals(1, t[KeyStatusType.ENABLED.ordinal()]);
        assertEquals(2, t[KeyStatusType.DESTROYED.ordinal()]);
        assertEquals(3, t[KeyStatusType.DISABLED.ordinal()]);
        assertEquals(0, t[KeyStatusType.UNKNOWN_STATUS.ordinal()]);
    }

    @Test
    public void kmsClientAnswersAndroidKeystoreUrisOnly() throws Exception {
        // Before the test client is added, the registry must refuse even an Android Keystore URI.
        assertThrows(GeneralSecurityException.class, () -> KmsClientRegistry.getClient("android-keystore://k"));
        // Accepts every URI, so any refusal seen below comes from the registry's own check.
        KmsClient client = new KmsClient() {
            public boolean doesSupport(String uri) { return true; }
            public KmsClient withCredentials(String p) { return this; }
            public KmsClient withDefaultCredentials() { return this; }
            public Aead getAead(String uri) { return null; }
        };
        // The client list is static and shared, so the finally block removes this client again for
        // later tests.
        KmsClientRegistry.clients.add(client);
        try {
            assertSame(client, KmsClientRegistry.getClient("android-keystore://k"));
            // The scheme match ignores case: upper and mixed case still find the client.
            assertSame(client, KmsClientRegistry.getClient("ANDROID-KeyStore://k"));
            // A URI of another scheme is refused even though the client would accept it, and the
            // message ends with the URI asked for.
            GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> KmsClientRegistry.getClient("aws-kms://k"));
            assertEquals("No KMS client does support: aws-kms://k", e.getMessage());
        } finally {
            KmsClientRegistry.clients.remove(client);
        }
    }

    /**
     * Gathers a range's elements through its iteration; each arrives as Object and is cast to
     * Integer.
     */
    private static List<Integer> items(IntRange r) {
        List<Integer> out = new ArrayList<>();
        for (Object o : r) out.add((Integer) o);
        return out;
    }

    @Test
    public void progressionsIterateToTheirSnappedLast() {
        // Stepping 3 from 1 lands exactly on 10, so the end is included: 1, 4, 7, 10.
        assertEquals(Arrays.asList(1, 4, 7, 10), items(new IntRange(1, 10, 3)));
        // With end 9 the last element snaps back to 7, the highest value reachable from 1 in steps
        // of 3.
        assertEquals(Arrays.asList(1, 4, 7), items(new IntRange(1, 9, 3)));
        // Going down by 4 from 10 gives 10, 6, 2; the next, -2, would pass 1, so last becomes 2
        // rather than 1.
        IntRange down = new IntRange(10, 1, -4);
        assertEquals(2, down.last);
        assertEquals(Arrays.asList(10, 6, 2), items(down));
        // A zero step is rejected, and so is Integer.MIN_VALUE, whose negation overflows back to
        // itself in int.
        assertThrows(IllegalArgumentException.class, () -> new IntRange(1, 10, 0));
        assertThrows(IllegalArgumentException.class, () -> new IntRange(1, 10, Integer.MIN_VALUE));
    }

    @Test
    public void rangesCompareByEndsAndEmptiness() {
        IntRange r = new IntRange(1, 5, 1);
        assertEquals(new IntRange(1, 5, 1), r);
        // 36 is 31 * 1 + 5, the first element times 31 plus the last.
        assertEquals(36, r.hashCode());
        assertEquals("1..5", r.toString());
        assertFalse(r.isEmpty());
        assertNotEquals(new IntRange(1, 6, 1), r);
        // A first value above the last with a positive step makes the range empty.
        IntRange empty = new IntRange(5, 1, 1);
        assertTrue(empty.isEmpty());
        // Two empty ranges with different ends still compare equal, and an empty range hashes to
        // -1.
        assertEquals(new IntRange(3, 0, 1), empty);
        assertEquals(-1, empty.hashCode());
        assertNotEquals(r, empty);
    }

    @Test
    public void shadowPaintsCarryBlackAtAlpha68And20And0() {
        ShadowPaints p = new ShadowPaints();
        // Alpha 0x44 is 68 and 0x14 is 20, both over black (RGB 0); the clear color is fully
        // transparent.
        assertEquals(0x44000000, p.innerFillColor);
        assertEquals(0x14000000, p.edgeFillColor);
        assertEquals(0, p.clearFillColor);
        assertEquals(0x44000000, p.shadowPaint.getColor());
        assertEquals(0, p.clearPaint.getColor());
        assertTrue((p.edgePaint.getFlags() & Paint.DITHER_FLAG) != 0);
        assertEquals(Paint.Style.FILL, p.innerPaint.getStyle());
    }
}
