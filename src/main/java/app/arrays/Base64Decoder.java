package app.arrays;

import java.util.Base64;

/**
 * Decodes base64 text as the runtime reads it: whitespace is ignored, the rest must be whole
 * groups of four characters with '=' padding only at the end.
 */
public final class Base64Decoder {
    private Base64Decoder() {
    }

    /** The decoded bytes, or null when the text is not valid base64. */
    public static byte[] decode(String text) {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n')
                sb.append(c);
        }
        if (sb.length() % 4 != 0)
            return null;
        try {
            return Base64.getDecoder().decode(sb.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
