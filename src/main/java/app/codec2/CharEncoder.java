/*
 * Contract for turning a char array into bytes through a supplied BufferingCharsetEncoder.
 */
package app.codec2;

public interface CharEncoder {
    byte[] encode2(BufferingCharsetEncoder encoder, char[] input);
}
