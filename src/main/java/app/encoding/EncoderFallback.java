/*
 * Base for encoder fallbacks: each reports the most chars one fallback can yield and creates its
 * buffer; three shared instances sit in static fields.
 */
package app.encoding;

public abstract class EncoderFallback {
    public static EncoderFallback exceptionFallback = new EmptyDecoderFallback();
    public static EncoderFallback questionMark = new StringDecoderFallback("?");
    public static EncoderFallback replacement = new StringDecoderFallback("\uFFFD");

    public abstract int getMaxCharCount();

    public abstract EncoderFallbackBuffer createFallbackBuffer();
}
