/*
 * Encrypts and decrypts UTF-8 strings with AES. The key bytes are the caller's prefix plus a
 * constant suffix, and one IV is built once when the class loads. Each call takes this thread's
 * Cipher, re-initialises it for the needed mode, and converts ciphertext to and from text through
 * ByteCodec. Empty input, a null cipher or any exception gives an empty string.
 */
package unnamed;

import android.text.TextUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helper: the key is the given prefix followed by a fixed suffix, used with a fixed IV.
 * Both methods return an empty string on invalid input or on failure.
 */
final class AesCipher {

    private static final String AES_KEY_SUFFIX = "<AES_KEY_SUFFIX>";

    private static final IvParameterSpec ivSpec;

    /**
     * Keeps one Cipher per thread, because init and doFinal change its state and threads sharing
     * one instance would clash.
     */
    private static final ThreadLocal<Cipher> cipherHolder = new CipherThreadLocal();

    static {
        IvParameterSpec iv = null;
        try {
            iv = new IvParameterSpec("MNA@2017GOHEAD!!".getBytes("UTF-8"));
        } catch (Exception e) {
            // leaves the IV null
        }
        ivSpec = iv;
    }

    static String encrypt(String raw, String keyPrefix) {
        Cipher cipher = cipherHolder.get();
        if ((cipher == null) || TextUtils.isEmpty(raw) || TextUtils.isEmpty(keyPrefix)) {
            return "";
        }
        try {
            // If prefix plus suffix is not a valid AES key length in UTF-8 bytes, init throws and
            // the caller gets an empty string.
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec((keyPrefix + AES_KEY_SUFFIX).getBytes("UTF-8"), "AES"), ivSpec);
            return ByteCodec.encode(cipher.doFinal(raw.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    static String decrypt(String encrypted, String keyPrefix) {
        Cipher cipher = cipherHolder.get();
        if ((cipher == null) || TextUtils.isEmpty(encrypted) || TextUtils.isEmpty(keyPrefix)) {
            return "";
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec((keyPrefix + AES_KEY_SUFFIX).getBytes("UTF-8"), "AES"), ivSpec);
            byte[] result = cipher.doFinal(ByteCodec.decode(encrypted));
            return new String(result, Charset.forName("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }
}
