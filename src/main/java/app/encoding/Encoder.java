/*
 * Abstract base for char-to-byte converters: subclasses supply counting and conversion, and reset
 * clears the optional fallback buffer before new input.
 */
package app.encoding;

public abstract class Encoder
{
	public EncoderFallbackBuffer fallbackBuffer;

	public Encoder()
	{
		new StringDecoderFallback("?");
	}

	public abstract int getCharCount(char[] chars, int index, int count, boolean flush);
	public abstract int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush);

	public void reset()
	{
		EncoderFallbackBuffer fallbackBuffer = this.fallbackBuffer;
		// A null fallbackBuffer leaves reset with nothing to clear.
		if (fallbackBuffer != null) {
			fallbackBuffer.reset();
		}
	}
}
