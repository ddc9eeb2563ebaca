package unnamed;

import javax.crypto.Cipher;

/**
 * One AES/CBC/PKCS5 cipher per thread for AesCipher; null where the provider has none.
 */
final class CipherThreadLocal extends ThreadLocal<Cipher> {

    @Override
    protected Cipher initialValue() {
        try {
            return Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (Exception e) {
            return null;
        }
    }
}
