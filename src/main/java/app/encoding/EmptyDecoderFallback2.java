/*
 * Decoder fallback that reserves no extra chars and returns a new ThrowingDecoderFallbackBuffer
 * per call; all instances are equal and hash alike.
 */
package app.encoding;

public final class EmptyDecoderFallback2 extends DecoderFallback
{
	@Override
	public int getMaxCharCount() {
		return 0;
	}

	@Override
	public DecoderFallbackBuffer createFallbackBuffer() {
		return new ThrowingDecoderFallbackBuffer();
	}

	@Override
	public boolean equals(Object value) {
		return value instanceof EmptyDecoderFallback2;
	}

	@Override
	public int hashCode() {
		return 0;
	}
}
