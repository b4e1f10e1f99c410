/*
 * Hands out a registered KMS client for a key URI from a shared copy-on-write list.
 */
package keyset;

import com.google.crypto.tink.KmsClient;

import util.StringConcat;

import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KmsClientRegistry {

  public static final CopyOnWriteArrayList clients;

  public static KmsClient getClient(String keyUri) throws GeneralSecurityException {
    // Registered clients only handle android-keystore:// URIs.
    for (KmsClient client : (CopyOnWriteArrayList<KmsClient>) clients) {
      if (keyUri.toLowerCase(Locale.US).startsWith("android-keystore://")) {
        return client;
      }
    }
    throw new GeneralSecurityException(StringConcat.of("No KMS client does support: ", keyUri));
  }

  static {
      clients = new CopyOnWriteArrayList<>();
  }
}
