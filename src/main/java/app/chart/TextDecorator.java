package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Wraps the formatted text in an optional prefix and suffix.
 */
public abstract class TextDecorator extends DatePatternWriter
{
	public String prefix;
	public String suffix;

	public TextDecorator(MarkupParser parser, String prefix, String suffix)
	{
		super(parser);
		this.prefix = prefix;
		this.suffix = suffix;
	}

	/**
	 * Appends the text placed between the prefix and suffix values.
	 */
	public abstract void appendContent(GlyphStyle style, DateValue values, double decimal, StringBuilder content);

	/**
	 * Formats through the super class and, when that succeeded, replaces the result with
	 * the content wrapped in prefix and suffix.
	 */
	@Override
	public FormatResult formatScaled(GlyphStyle style, DateValue values, double decimalValue, boolean semicolon)
	{
		// Always formats with semicolon false, whatever the caller passed.
		FormatResult fmtResult = super.formatScaled(style, values, decimalValue, false);
		// Only a result of type 7 is rewritten; every other result is returned untouched.
		if (fmtResult.type != 7)
			return fmtResult;

		// create a string with prefix/suffix markers wrapped around the content
		StringBuilder sb = new StringBuilder();
		// A null prefix or suffix is skipped, so either side may be omitted.
		if (prefix != null)
			sb.append(prefix);
		appendContent(style, values, decimalValue, sb);
		if (suffix != null)
			sb.append(suffix);

		// replace formatted text with the wrapped string
		fmtResult.setPart(3, ByteUtil.toText(sb));
		return fmtResult;
	}
}
