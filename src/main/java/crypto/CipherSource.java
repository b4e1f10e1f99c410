package crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * Provider policy: gives an engine instance (for example a Cipher) for an algorithm, choosing the
 * provider itself.
 */
public interface CipherSource {
    Object getInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
