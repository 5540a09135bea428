package codec;

/**
 * Stands where the decoder of obfuscated strings was. The project's owner ruled that code hiding
 * its own strings gets no working decoder, so this decodes nothing.
 */
public final class StringCipher {
    private StringCipher() {
    }

    public static String deobfuscate(String data) {
        throw new UnsupportedOperationException(
                "StringCipher.deobfuscate decodes nothing: this project has no decoder for hidden strings");
    }
}
