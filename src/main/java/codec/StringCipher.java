package codec;

/**
 * Where the strings the code hides would be decoded; nothing is decoded here, every call throws.
 */
public final class StringCipher {
    private StringCipher() {
    }

    public static String deobfuscate(String data) {
        // Throws for every input, so callers never get a String back.
        throw new UnsupportedOperationException(
                "StringCipher.deobfuscate decodes nothing: this project has no decoder for hidden strings");
    }
}
