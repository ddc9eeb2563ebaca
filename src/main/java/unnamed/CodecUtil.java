package unnamed;

import android.text.TextUtils;

/**
 * Text of a lookup request: the encrypted name and the account id; version 2 also asks the
 * server for the ttl and the client's own address. Empty when the name could not be encrypted.
 */
final class CodecUtil {

    private CodecUtil() {
    }

    static String encodeV1(String encryptedDomain, String id) {
        if (TextUtils.isEmpty(encryptedDomain)) {
            return "";
        }
        return "d=" + encryptedDomain + "&id=" + id;
    }

    static String encodeV2(String encryptedDomain, String id) {
        if (TextUtils.isEmpty(encryptedDomain)) {
            return "";
        }
        return encodeV1(encryptedDomain, id) + "&ttl=1&clientip=1";
    }
}
