/*
 * Holds one replacement string for encoder fallback, rejecting it unless its surrogates pair up,
 * and gives each new StringDecoderFallbackBuffer that string; equality and hashing follow the
 * replacement text.
 */
package app.encoding;

import com.aspose.slides.exceptions.ArgumentException;

import app.text.StringUtils;

public final class StringDecoderFallback extends EncoderFallback
{
	public String replacement2;

	public StringDecoderFallback()
	{
		this("?");
	}

	public StringDecoderFallback(String replacement)
	{
		// flag is true while a high surrogate waits for its low half, and it stays true after any
		// bad sequence breaks the loop.
		boolean flag = false;
		int i;
		label0: for (i = 0; i < replacement.length(); i++) {
			if (replacement.charAt(i) >= '\uD800' && replacement.charAt(i) <= '\uDFFF') {
				if (replacement.charAt(i) >= '\uD800' && replacement.charAt(i) <= '\uDBFF') {
					if (flag) {
						break label0;
					}
					flag = true;
				} else {
					// A low surrogate with no high surrogate before it sets flag so the check
					// below throws.
					if (!flag) {
						flag = true;
						break label0;
					}
					flag = false;
				}
			} else if (flag) {
				break;
			}
		}

		if (flag) {
			throw new ArgumentException("String contains invalid Unicode code points.");
		} else {
			replacement2 = replacement;
			return;
		}
	}

	@Override
	public int getMaxCharCount()
	{
		// Replacement "?" gives 1, so one unencodable char yields at most one substitute.
		return replacement2.length();
	}

	@Override
	public EncoderFallbackBuffer createFallbackBuffer()
	{
		return new StringDecoderFallbackBuffer(this);
	}

	@Override
	public boolean equals(Object value)
	{
		StringDecoderFallback fallback = null;
		if (value instanceof StringDecoderFallback) {
			fallback = (StringDecoderFallback) value;
		}
		return fallback != null && StringUtils.equalsNullSafe(replacement2, fallback.replacement2);
	}

	@Override
	public int hashCode()
	{
		return replacement2.hashCode();
	}
}
