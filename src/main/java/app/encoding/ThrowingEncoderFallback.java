/*
 * Encoder fallback buffer that never substitutes: fallback throws ArgumentValueException carrying
 * the unknown char and index, so nothing remains.
 */
package app.encoding;

import com.aspose.slides.internal.arguments.ArgumentValueException;

public final class ThrowingEncoderFallback extends EncoderFallbackBuffer
{
	@Override
	public int getRemaining() {
		return 0;
	}

	@Override
	public boolean fallback(char charUnknown, int index) {
		throw new ArgumentValueException(null, charUnknown, index);
	}

	@Override
	public char getNextChar() {
		return (char)0;
	}
}
