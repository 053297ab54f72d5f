/*
 * Reads and writes an element with shape-id and color attributes and an optional sound child.
 * Attributes are matched by entries 1 and 2 of the name table, while entry 0 names the only child
 * tag that is parsed, into a PlayMediaLink; other children are skipped.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SoundElement2 extends ElementBase
{
	public static final AttributeNames
			soundAttributeNames = new AttributeNames(
			"sound",
			"draw:shape-id",
			"draw:color"
	);

	public String shapeId;
	public String color;
	/**
	 * Null unless a sound child was read; only then is it written.
	 */
	public PlayMediaLink sound;

	public SoundElement2(XmlReader reader)
	{
		readContent(reader);
	} //ctor

	@Override
	public void readContent(XmlReader reader)
	{
		String rootName = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName())) continue;

			boolean handled = false;
			switch (soundAttributeNames.indexOf(reader.getAttributeLocalName()))
			{
				// Case 0 is absent here because sound is a child element, not an attribute.
				case 1:
					shapeId = reader.getValue();
					handled = true;
					break;

				case 2:
					color = reader.getValue();
					handled = true;
					break;

			} //switch

			if (handled) continue;

			switch (soundAttributeNames.indexOf(resolvePrefixedName(reader)))
			{
				case 1:
					shapeId = reader.getValue();
					break;

				case 2:
					color = reader.getValue();
					break;

			} //switch
		} //while

		reader.finishStartTag();
		if (reader.isEmptyElement()) return;

		// reads up to the matching end element (node type 15); unknown child elements (node type 1) are skipped
		boolean skipped = false;
		while (((skipped && !reader.isAtEnd()) || reader.next()) &&
				(reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), rootName)))
		{
			skipped = false;
			if (reader.getNodeType() != 1) continue;

			switch (soundAttributeNames.indexOf(reader.getLocalName()))
			{
				// A later sound child replaces an earlier one; continue leaves skipped false, so
				// the loop calls next.
				case 0:
					sound = new PlayMediaLink(reader);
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
		// Both attributes are written unconditionally, whether or not they were read.
		writer.writeAttribute("draw:shape-id", shapeId);
		writer.writeAttribute("draw:color", color);
		if (sound != null)
			sound.writeContent("presentation", writer, "sound");
		writer.endElement(false);
	} //writeContent

	public SoundElement2()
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
	}
} //SoundElement2
