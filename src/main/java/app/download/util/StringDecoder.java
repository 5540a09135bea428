/*
 * Turns stored strings back into text: each decode method first passes its input through
 * StringCipher, then Base64-decodes it, and xorDecode also XORs the bytes with a repeating key.
 */
package app.download.util;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import codec.StringCipher;

public class StringDecoder {
    public static String decodeBase64(String originalData) {
        // 检查下原始字符串能否解码
        if (TextUtils.isEmpty(originalData)) {
            return null;
        }
        // 先解混淆
        String data = StringCipher.deobfuscate(originalData);
        // 再做base64解码
        byte[] decodeData = Base64.decode(data, Base64.DEFAULT);

        // new String(byte[]) uses the platform default charset.
        return new String(decodeData);
    }

    public static String xorDecode(String originalData, String key) {
        // 检查下原始字符串能否解码
        if (TextUtils.isEmpty(originalData) || TextUtils.isEmpty(key)) {
            // Null for an empty input or key; the empty-key check also keeps the modulo below from
            // dividing by zero.
            return null;
        }
        // 先解混淆
        String data = StringCipher.deobfuscate(originalData);

        // 再做异或解码
        byte[] buf = Base64.decode(data, Base64.DEFAULT);
        int p_len = key.length();
        int b_len = buf.length;
        StringBuilder builder = new StringBuilder();
        for (int i = 0, j = 0; i < b_len; ++i) {
            // Wraps the key index; with a 3-char key, bytes 0 to 5 use key chars 0, 1, 2, 0, 1, 2.
            if (j >= p_len) {
                j %= p_len;
            }
            // buf[i] is sign-extended before the XOR, so a byte of 0x80 or more gives a char in
            // the high range; each byte becomes one char, with no charset decoding.
            char c = (char) (buf[i] ^ key.charAt(j));
            builder.append(c);
            j++;
        }
        return builder.toString();
    }

    public static String decodeJsonField(@NonNull JSONObject obj, String field, String key) {
        // optString returns an empty string for a missing field, which xorDecode turns into null.
        String data = obj.optString(field);
        return xorDecode(data, key);
    }

}
