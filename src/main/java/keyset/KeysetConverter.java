package keyset;

import proto.KeyState;
import proto.KeySummary;
import proto.KeysetData;
import proto.KeysetKey;
import proto.KeysetSummary;
import proto.PrefixKind;

import com.google.crypto.tink.shaded.protobuf.w_2;

import java.nio.charset.Charset;

public abstract class KeysetConverter {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
    Charset.forName("UTF-8");
  }

  /**
   * Copies only type URL, status, prefix kind and key id per key, in the order keys() yields them.
   * The rest of keyData is not carried over.
   */
  public static KeysetSummary toProto(KeysetData keysetData) {
    w_2 builder = KeysetSummary.newBuilder();
    int id = keysetData.primaryKeyId();
    // Every write to S follows an e() call on the same builder; keep that pairing when adding
    // fields.
    builder.e();
    KeysetSummary.setPrimaryKeyId((KeysetSummary) builder.S, id);

    for (KeysetKey keyProto : (Iterable<KeysetKey>) keysetData.keys()) {
      w_2 keyBuilder = KeySummary.newBuilder();
      String typeUrl = keyProto.keyData().typeUrl();
      keyBuilder.e();
      KeySummary.setTypeUrl((KeySummary) keyBuilder.S, typeUrl);
      KeyState status = keyProto.status();
      keyBuilder.e();
      KeySummary.setStatus((KeySummary) keyBuilder.S, status);
      PrefixKind outputPrefixType = keyProto.prefixKind();
      keyBuilder.e();
      KeySummary.setPrefixKind((KeySummary) keyBuilder.S, outputPrefixType);
      int keyId = keyProto.keyId();
      keyBuilder.e();
      KeySummary.setKeyId((KeySummary) keyBuilder.S, keyId);
      KeySummary info = (KeySummary) keyBuilder.b();
      builder.e();
      KeysetSummary.addKeyInfo((KeysetSummary) builder.S, info);
    }

    return (KeysetSummary) builder.b();
  }
}
