package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/**
 * Engine factory: gives an instance for an algorithm from the given provider, or from the default
 * providers when provider is null.
 */
public interface CipherProvider {
    Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
