/*
 * Writes DrawingML fragments through an XmlWriter. writeFontScheme emits latin, ea and cs
 * typefaces, followed by one font element per script. writeTextBody wraps a text body's optional
 * parts in one element on the context's current part.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.XmlWriter;
import java.util.Map;

public final class ThemeXmlWriter {
	/**
	 * Sixteen indices: 0 to 9 in order, then 14, 15, and 10 to 13.
	 */
	public static int[] THEME_COLOR_ORDER = new int[] { 
		0,1,2,3,4,5,6,7,8,9,	
		14, 15, 10, 11, 12, 13 
	};
	
	public static void writeFontScheme(final XmlWriter writer, final StyleSet3 scheme)
	{
		writer.startElement("a:latin");
		final FileRecord italicFont = scheme.italicFont;
		// A missing font still writes the element, with an empty typeface; latin takes italicFont,
		// ea takes boldFont and cs takes regularFont.
		writer.writeAttributeValue("typeface", (italicFont != null) ? italicFont.name : "");
		writer.endElement(false);
		writer.startElement("a:ea");
		final FileRecord fontRef = scheme.boldFont;
		writer.writeAttributeValue("typeface", (fontRef != null) ? fontRef.name : "");
		writer.endElement(false);
		writer.startElement("a:cs");
		final FileRecord regularFont = scheme.regularFont;
		writer.writeAttributeValue("typeface", (regularFont != null) ? regularFont.name : "");
		writer.endElement(false);

		// One a:font per map entry, in the map's iteration order, with the key as script and the
		// pair's second value as typeface.
		for (Map.Entry<String, StringPair3> entry : scheme.entriesByName.entrySet())
		{
			String othStr = entry.getKey();
			StringPair3 curVal = entry.getValue();
			String curStr = curVal.second;
			writer.startElement("a:font");
			writer.writeAttributeValue("script", othStr);
			writer.writeAttributeValue("typeface", curStr);
			writer.endElement(false);
		}
	}


	public static void writeTextBody(AbstractDocxWriter context, ContextBundle textBody, final String tagName)
		throws Exception
	{
		// A null body writes nothing, not even the element.
		if (textBody == null)
		{
			return;
		}

		final XmlWriter writer = context.currentPart;
		writer.startElement(tagName);

		// Each part is written only when present, in this order: shape properties, body
		// properties, list style, style references.
		DocumentStyleState style2 = textBody.settings;
		if (style2 != null)
		{
			RtfDrawingWriter.writeShapeProperties("a", style2, context);
		}

		final ShapeFormat shapeFormat = textBody.parts;
		if (shapeFormat != null)
		{
			RtfDrawingWriter.writeBodyProperties("a:bodyPr", shapeFormat, context);
		}

		NodeTree container = textBody.fontMap;
		if (container != null)
		{
			RtfDrawingWriter.writeListStyle(container, context);
		}

		PropertyBag5 style = textBody.colors;
		if (style != null)
		{
			app.codec2.UnplacedHelpers.writeStyleRefs("a", style, context);
		}

		writer.endElement(false);
	}

}
