/*
 * Holds an original and a validated form of a string and returns one of them, depending on an
 * optional font metrics object.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;

public class ValidatedString
{
	public final String originalText;
	public final String validatedText;
	public final FontMetrics validator;

	public final String resolve()
	{
		FontMetrics validator = this.validator;
		if (validator == null)
			return this.validatedText;

		// The original text is returned only when the code page is enabled and the font wrapper's
		// flags equal one specific value; every other case returns the validated text.
		if ((validator.fontWrapper.source.codePage.isEnabled()) && (this.validator.fontWrapper.flags == -78))
			return this.originalText;

		return this.validatedText;
	}

	public ValidatedString(String validatedString)
	{
		this.originalText = validatedString;
		// Both forms are the same string here, so resolve gives the same result either way.
		this.validatedText = validatedString;
		this.validator = null;
	}

	public ValidatedString(String validatedString, FontMetrics charset)
	{
		this.originalText = validatedString;
		this.validatedText = validatedString;
		this.validator = charset;
	}

	public ValidatedString(String originalString, String validatedString, FontMetrics charset)
	{
		// Unlike the other constructors, this one rejects null text with ArgumentNullException.
		if (originalString == null)
			throw new ArgumentNullException("originalString");
		if (validatedString == null) {
			throw new ArgumentNullException("validatedString");
		}
		this.originalText = originalString;
		this.validatedText = validatedString;
		this.validator = charset;
	}
}
