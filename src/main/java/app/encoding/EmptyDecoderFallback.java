/*
 * An encoder fallback that reserves no replacement characters and hands out
 * ThrowingEncoderFallback buffers; any two instances compare equal and share hash 0.
 */
package app.encoding;

public final class EmptyDecoderFallback extends EncoderFallback
{
	@Override
	public int getMaxCharCount()
	{
		return 0;
	}

	@Override
	public EncoderFallbackBuffer createFallbackBuffer()
	{
		return new ThrowingEncoderFallback();
	}

	@Override
	public boolean equals(Object value)
	{
		return value instanceof EmptyDecoderFallback;
	}

	@Override
	public int hashCode()
	{
		return 0;
	}
}
