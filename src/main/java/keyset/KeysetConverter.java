/*
 * Turns a Tink Keyset into a KeysetInfo that holds key metadata but no key material.
 */
package keyset;

import com.google.crypto.tink.proto.KeysetInfo.KeyInfo;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.Keyset.Key;
import com.google.crypto.tink.proto.KeysetInfo;

import java.nio.charset.Charset;

public abstract class KeysetConverter {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
    Charset.forName("UTF-8");
  }

  /**
   * Copies the primary key id, then, for each key in keyset order, its type URL, status, output
   * prefix type and id. Only the type URL is read from the key data, so the key value never
   * reaches the result. An empty key list gives just the primary id.
   */
  public static KeysetInfo toProto(Keyset keysetData) {
    KeysetInfo.Builder builder = KeysetInfo.newBuilder();
    builder.setPrimaryKeyId(keysetData.getPrimaryKeyId());

    for (Key keyProto : keysetData.getKeyList()) {
      KeyInfo.Builder keyBuilder = KeyInfo.newBuilder();
      keyBuilder.setTypeUrl(keyProto.getKeyData().getTypeUrl());
      keyBuilder.setStatus(keyProto.getStatus());
      keyBuilder.setOutputPrefixType(keyProto.getOutputPrefixType());
      keyBuilder.setKeyId(keyProto.getKeyId());
      builder.addKeyInfo(keyBuilder.build());
    }

    return builder.build();
  }
}
