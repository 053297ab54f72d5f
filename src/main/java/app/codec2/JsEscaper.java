package app.codec2;

import java.nio.charset.StandardCharsets;

/**
 * Makes a link target safe inside a double-quoted JavaScript string. With escapeUri the characters
 * a URI may not carry (controls, spaces, non-ASCII as UTF-8 bytes, and " < > \ ^ ` { | }) are
 * percent-encoded first; backslashes and double quotes left over then get a backslash.
 */
public final class JsEscaper {
    public static String escape(String text, boolean escapeUri) {
        if (text == null) {
            return null;
        }
        if (escapeUri) {
            text = escapeUri(text);
        }
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static String escapeUri(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if (c <= 32 || c >= 127 || "\"<>\\^`{|}".indexOf(c) >= 0) {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16))).append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
