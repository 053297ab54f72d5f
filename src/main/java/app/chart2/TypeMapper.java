/*
 * Turns a parsed entry into a style entry tagged m:t whose element carries the entry's text and
 * index. When an owner is set, its style code drives a math-symbol conversion of the text; without
 * one the text is used unchanged.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.NotSupportedException;
import odf.elements.StyleEntry;
import odf.elements.ParseState;

public class TypeMapper
{
	public static final AttributeNames TYPE_TOKEN = new AttributeNames("t");

	public final TextHolder owner;

	public final StyleEntry createDescriptor(ParserMarker marker)
	{
		// The marker must be a NamedIndex; a null marker throws NullPointerException.
		final NamedIndex entry = (NamedIndex) marker;
		if (entry == null)
			throw new NullPointerException();

		String tag;
		if (TYPE_TOKEN.indexOf("t") != 0)
		{
			tag = StringUtils.format("The type {0} not yet supported", "t");
			throw new NotSupportedException(tag);
		}
		tag = StringUtils.format("m:{0}", "t");
		final String text;
		if (owner != null)
		{
			final int styleCode = MathText.getStyleCode(owner);
			text = MathSymbolConverter.convertMathSymbols(entry.text, styleCode);
		}
		else
			text = entry.text;
		final ParseState element = new ParseState();
		element.text = text;
		// The entry's index is stored in the element's space field.
		element.space = entry.index;

		return new StyleEntry(tag, element);
	}

	public TypeMapper(TextHolder _owner)
	{
		super();
		owner = _owner;
	}
}
