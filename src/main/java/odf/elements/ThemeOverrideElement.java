/*
 * Reads and writes a theme override holding up to three optional parts: a color scheme, a font
 * scheme and a format scheme. Reading ignores attributes and hands each recognised child to its
 * own parser class. Writing emits the parts in a fixed order under the a prefix. initHandlers
 * builds three adapter objects that return fixed label strings, and the reader constructor calls
 * it before reading.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ThemeOverrideElement extends ElementBase
{
	public static final AttributeNames
			themeAttributeNames = new AttributeNames(
			"clrScheme",
			"fontScheme",
			"fmtScheme"
	);

	public ColorSchemeElement colorScheme;
	public FontSchemeParser fontScheme;
	public ThemeFormatScheme formatScheme;

	public ThemeOverrideElement(XmlReader reader)
	{
		initHandlers();
		readContent(reader);
	} //ctor

	@Override
	public void readContent(XmlReader reader)
	{
		String rootName = reader.getLocalName();
		// There is no attribute loop or finishStartTag call here, so the element's attributes are
		// not read.
		if (reader.isEmptyElement()) return;

		// reads up to the matching end element (node type 15); unknown child elements (node type 1) are skipped
		boolean skipped = false;
		while (((skipped && !reader.isAtEnd()) || reader.next()) &&
				(reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), rootName)))
		{
			skipped = false;
			if (reader.getNodeType() != 1) continue;

			switch (themeAttributeNames.indexOf(reader.getLocalName()))
			{
				case 0:
					colorScheme = new ColorSchemeElement(reader);
					continue;

				case 1:
					fontScheme = new FontSchemeParser(reader);
					continue;

				case 2:
					formatScheme = new ThemeFormatScheme(reader);
					continue;

			} //switch

			reader.skip();
			skipped = true;
		} //while
	} //readContent

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	{
		// The prefix and namespace are fixed, so the ns argument is not used.
		writer.startElement("a", localName, "http://schemas.openxmlformats.org/drawingml/2006/main");

		String r = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
		// The r prefix is declared here only when strictToTransitional returns null for the
		// relationships namespace.
		if (writer.strictToTransitional(r) == null)
			writer.writeMappedAttribute("xmlns", "r", null, r);

		// Parts are written color, font, format regardless of input order; a missing part is left
		// out.
		if (colorScheme != null)
			colorScheme.writeContent("a", writer, "clrScheme");
		if (fontScheme != null)
			fontScheme.writeContent("a", writer, "fontScheme");
		if (formatScheme != null)
			formatScheme.writeContent("a", writer, "fmtScheme");

		writer.endElement(false);
	} //writeContent

	public ThemeOverrideElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		// Each getText override returns a fixed label string naming its add operation.
		clrSchemeAdder = new ColorSchemeElement.ColorSchemeBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeOverrideElementData.AddClrSchemeInternal()";
			}
		};
		fontSchemeAdder = new FontSchemeParser.FontSchemeBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeOverrideElementData.AddFontSchemeInternal()";
			}
		};
		fmtSchemeAdder = new ThemeFormatScheme.Adapter()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeOverrideElementData.AddFmtSchemeInternal()";
			}
		};
	}

	public ColorSchemeElement.ColorSchemeBase clrSchemeAdder;
	public FontSchemeParser.FontSchemeBase fontSchemeAdder;
	public ThemeFormatScheme.Adapter fmtSchemeAdder;
} //ThemeOverrideElement
