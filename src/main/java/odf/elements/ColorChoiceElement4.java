/*
 * Reads and writes a color-choice element: an optional name attribute plus at most one color
 * child, kept as a ChildEntry whose tag name decides both which element class parses it and which
 * class writeContent casts it back to. The reader constructor parses immediately, attributes
 * first, then children until the matching end tag. The name table serves both uses: entries 0 to 5
 * are child tags and entry 6 is the attribute.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorChoiceElement4 extends ElementBase
{
	/**
	 * Positions matter: the switches below hard-code these indexes, so reordering or inserting
	 * entries changes which branch handles which name.
	 */
	public static final AttributeNames
			colorChoiceNames = new AttributeNames(
			"scrgbClr",
			"srgbClr",
			"hslClr",
			"sysClr",
			"schemeClr",
			"prstClr",
			"name"
	);

	public ChildEntry colorChoice;
	public String name;

	public ColorChoiceElement4(XmlReader reader)
	{
		name = "";
		readContent(reader);
	} //ctor

	@Override
	public void readContent(XmlReader reader)
	{
		String rootName = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName())) continue;

			// A name not in the table matches no case, so it falls through to a second lookup on
			// the name from resolvePrefixedName; if that also fails, the attribute is ignored.
			boolean handled = false;
			switch (colorChoiceNames.indexOf(reader.getAttributeLocalName()))
			{
				case 6:
					name = reader.getValue();
					handled = true;
					break;

			} //switch

			if (handled) continue;

			switch (colorChoiceNames.indexOf(resolvePrefixedName(reader)))
			{
				case 6:
					name = reader.getValue();
					break;

			} //switch
		} //while

		reader.finishStartTag();
		if (reader.isEmptyElement()) return;

		// reads up to the matching end element (node type 15); unknown child elements (node type 1) are skipped
		boolean skipped = false;
		// After reader.skip the loop tests isAtEnd instead of calling next, so the node the reader
		// then sits on is examined rather than stepped over.
		while (((skipped && !reader.isAtEnd()) || reader.next()) &&
				(reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), rootName)))
		{
			skipped = false;
			if (reader.getNodeType() != 1) continue;

			switch (colorChoiceNames.indexOf(reader.getLocalName()))
			{
				// Each color child replaces any earlier one, so only the last one read is kept;
				// these branches continue with skipped false, so the loop advances with next.
				case 0:
					colorChoice = new ChildEntry(
						"scrgbClr", new ColorElement2(reader));
					continue;

				case 1:
					colorChoice = new ChildEntry(
						"srgbClr", new SRgbColorElement(reader));
					continue;

				case 2:
					colorChoice = new ChildEntry(
						"hslClr", new ColorTransformsElement(reader));
					continue;

				case 3:
					colorChoice = new ChildEntry(
						"sysClr", new SystemColorElement(reader));
					continue;

				case 4:
					colorChoice = new ChildEntry(
						"schemeClr", new SchemeColorElement(reader));
					continue;

				case 5:
					colorChoice = new ChildEntry(
						"prstClr", new ColorTransforms(reader));
					continue;

			} //switch

			reader.skip();
			skipped = true;
		} //while
	} //readContent

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	{
		writer.startElement(ns, localName, null);
		// An empty name means unset, so it is left out of the output.
		if (!"".equals(name))
			writer.writeAttribute("name", name);
		if (colorChoice != null)
			switch (colorChoiceNames.indexOf(colorChoice.name))
			{
				case 0:
					((ColorElement2)(colorChoice.value)).writeContent("a",
						writer, colorChoice.name);
					break;

				case 1:
					((SRgbColorElement)(colorChoice.value)).writeContent("a",
						writer, colorChoice.name);
					break;

				case 2:
					((ColorTransformsElement)(colorChoice.value)).writeContent("a",
						writer, colorChoice.name);
					break;

				case 3:
					((SystemColorElement)(colorChoice.value)).writeContent("a",
						writer, colorChoice.name);
					break;

				case 4:
					((SchemeColorElement)(colorChoice.value)).writeContent("a",
						writer, colorChoice.name);
					break;

				case 5:
					((ColorTransforms)(colorChoice.value)).writeContent("a",
						writer, colorChoice.name);
					break;

			} //switch
		writer.endElement(false);
	} //writeContent

	public ColorChoiceElement4()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		name = "";
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
} //ColorChoiceElement4
