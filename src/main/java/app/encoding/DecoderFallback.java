/*
 * Base for decoder fallbacks: each reports the most chars one fallback can yield and creates the
 * buffer that yields them; three shared instances sit in static fields.
 */
package app.encoding;

public abstract class DecoderFallback {

    public static DecoderFallback exceptionFallback = new EmptyDecoderFallback2();
    public static DecoderFallback questionMark = new StringEncoderFallback("?");
    public static DecoderFallback replacement = new StringEncoderFallback("\uFFFD");

    public abstract int getMaxCharCount();

    public abstract DecoderFallbackBuffer createFallbackBuffer();
}
