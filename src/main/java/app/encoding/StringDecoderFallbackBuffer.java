/*
 * Emits a StringDecoderFallback replacement one char at a time: fallback arms it at position 0,
 * getNextChar drains it, getRemaining reports what is left and reset disarms it.
 */
package app.encoding;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class StringDecoderFallbackBuffer extends EncoderFallbackBuffer
{
	public String replacement;
	public int position;
	public boolean fallbackActive;

	public StringDecoderFallbackBuffer(StringDecoderFallback fallback)
	{
		replacement = fallback.replacement2;
		position = 0;
	}

	@Override
	public boolean fallback(char charUnknown, int index)
	{
		// A new fallback is refused only while chars from the previous one remain, so a fully
		// drained buffer can restart without reset.
		if (fallbackActive && getRemaining() != 0) {
			throw new ArgumentException("Reentrant Fallback method invocation occured. It might be because either this FallbackBuffer is incorrectly shared by multiple threads, invoked inside Encoding recursively, or Reset invocation is forgotten.");
		}
		if (index < 0) {
			throw new ArgumentOutOfRangeException("index");
		}
		fallbackActive = true;
		position = 0;
		// False for an empty replacement, telling the caller there is nothing to emit.
		return replacement.length() > 0;

	}

	@Override
	public char getNextChar()
	{
		if (!fallbackActive) {
			// '\0' means no char is pending, whether idle or past the end.
			return '\0';
		}
		if (position >= replacement.length()) {
			return '\0';
		}
		return replacement.charAt(position++);
	}

	@Override
	public void reset()
	{
		position = 0;
		fallbackActive = false;
	}

	@Override
	public int getRemaining()
	{
		int remaining = 0;
		if (fallbackActive) {
			// Example: replacement "??" after one getNextChar leaves 2 - 1 = 1.
			remaining = replacement.length() - position;
		}
		return remaining;
	}
}
