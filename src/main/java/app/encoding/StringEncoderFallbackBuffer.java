/*
 * Streams a StringEncoderFallback replacement char by char for bad byte input: fallback validates
 * its arguments and arms the buffer, getNextChar then consumes it until '\0', and reset returns it
 * to idle.
 */
package app.encoding;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class StringEncoderFallbackBuffer extends DecoderFallbackBuffer
{
	public String replacement;
	public int position;
	public boolean fallbackActive;

	public StringEncoderFallbackBuffer(StringEncoderFallback fallback)
	{
		replacement = fallback.replacement3;
		position = 0;
	}

	@Override
	public boolean fallback(byte[] bytesUnknown, int index)
	{
		if (bytesUnknown == null) {
			throw new ArgumentNullException("bytesUnknown");
		}
		// Only a buffer still holding unread chars counts as re-entered; once drained, fallback
		// can be called again without reset.
		if (fallbackActive && getRemaining() != 0) {
			throw new ArgumentException("Reentrant Fallback method invocation occured. It might be because either this FallbackBuffer is incorrectly shared by multiple threads, invoked inside Encoding recursively, or Reset invocation is forgotten.");
		}
		// index equal to bytesUnknown.length is allowed; only negative values or values past the
		// end are rejected.
		if (index < 0 || bytesUnknown.length < index) {
			throw new ArgumentOutOfRangeException("index");
		}
		fallbackActive = true;
		position = 0;
		// Returns false when the replacement is empty, so nothing is emitted for the bad bytes.
		return replacement.length() > 0;
	}

	@Override
	public char getNextChar()
	{
		if (!fallbackActive) {
			// An idle or exhausted buffer yields '\0' and leaves position unchanged.
			return '\0';
		}
		if (position >= replacement.length()) {
			return '\0';
		} else {
			return replacement.charAt(position++);
		}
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
			// Example: replacement "?" before any read gives 1, after one read 0.
			remaining = replacement.length() - position;
		}
		return remaining;
	}
}
