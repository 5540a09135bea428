/*
 * Checks StringDecoder's edge cases under Robolectric: empty or null Base64 input, an empty second
 * argument to xorDecode, and a missing JSON field each give null, while a non-empty Base64 string
 * throws instead of being decoded.
 */
package app.download.util;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringDecoderTest {
    @Test
    public void emptyInputGivesNull() {
        assertNull(StringDecoder.decodeBase64(""));
        assertNull(StringDecoder.decodeBase64(null));
        assertNull(StringDecoder.xorDecode("abc", ""));
        assertNull(StringDecoder.decodeJsonField(new JSONObject(), "missing", "key"));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void hiddenStringsAreNotDecoded() {
        StringDecoder.decodeBase64("aGVsbG8=");
    }
}
