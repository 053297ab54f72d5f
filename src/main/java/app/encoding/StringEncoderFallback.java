/*
 * Holds one replacement string for decoder fallback, accepting it only when every high surrogate
 * is followed by a low one, and shares it with each StringEncoderFallbackBuffer it creates; two
 * instances match when their strings match.
 */
package app.encoding;

import com.aspose.slides.exceptions.ArgumentException;

import app.text.StringUtils;

public final class StringEncoderFallback extends DecoderFallback
{
	public String replacement3;

	public StringEncoderFallback()
	{
		this("?");
	}

	public StringEncoderFallback(String replacement)
	{
		// Set by a high surrogate and cleared by its low partner; a break leaves it set, so the
		// check after the loop throws.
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
					// An unpaired low surrogate forces flag on before leaving the loop.
					if (!flag) {
						flag = true;
						break label0;
					}
					flag = false;
				}
			} else if (flag) {
				// A high surrogate followed by an ordinary char is invalid, and flag is still true
				// here.
				break;
			}
		}

		if (flag) {
			throw new ArgumentException("String contains invalid Unicode code points.");
		} else {
			replacement3 = replacement;
			return;
		}
	}

	@Override
	public int getMaxCharCount()
	{
		// Equals the replacement length, e.g. "?" gives 1 char per undecodable sequence.
		return replacement3.length();
	}

	@Override
	public DecoderFallbackBuffer createFallbackBuffer()
	{
		return new StringEncoderFallbackBuffer(this);
	}

	@Override
	public boolean equals(Object value)
	{
		StringEncoderFallback fallback = null;
		if (value instanceof StringEncoderFallback) {
			fallback = (StringEncoderFallback) value;
		}
		return fallback != null && StringUtils.equalsNullSafe(replacement3, fallback.replacement3);
	}

	@Override
	public int hashCode()
	{
		return replacement3.hashCode();
	}
}
