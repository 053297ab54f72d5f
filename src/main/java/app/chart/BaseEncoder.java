package app.chart;

/**
 * Translates a number format pattern token by token between two letter sets. Each method reads the
 * token at index (end is exclusive), appends its translation to the buffer and returns the index
 * after it; a mapped letter leaves its code in flag.
 */
public abstract class BaseEncoder {
    public abstract int encodeChar(char[] chars, int index, int end, StringBuilder buffer, ByteFlag flag);

    public abstract int decodeChar(char[] chars, int index, int end, StringBuilder buffer, ByteFlag flag);
}
