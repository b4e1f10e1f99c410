package keyset;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.KeysetInfo.KeyInfo;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.Keyset.Key;
import com.google.crypto.tink.proto.KeysetInfo;
import com.google.crypto.tink.proto.OutputPrefixType;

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
  public static KeysetInfo toProto(Keyset keysetData) {
    KeysetInfo.Builder builder = KeysetInfo.newBuilder();
    int id = keysetData.getPrimaryKeyId();
    builder.setPrimaryKeyId(id);

    for (Key keyProto : (Iterable<Key>) keysetData.getKeyList()) {
      KeyInfo.Builder keyBuilder = KeyInfo.newBuilder();
      String typeUrl = keyProto.getKeyData().getTypeUrl();
      keyBuilder.setTypeUrl(typeUrl);
      KeyStatusType status = keyProto.getStatus();
      keyBuilder.setStatus(status);
      OutputPrefixType outputPrefixType = keyProto.getOutputPrefixType();
      keyBuilder.setOutputPrefixType(outputPrefixType);
      int keyId = keyProto.getKeyId();
      keyBuilder.setKeyId(keyId);
      KeyInfo info = (KeyInfo) keyBuilder.build();
      builder.addKeyInfo(info);
    }

    return (KeysetInfo) builder.build();
  }
}
