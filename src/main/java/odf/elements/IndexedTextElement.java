/*
 * Reads and writes an element that holds an unsigned idx attribute and a text value. readContent
 * parses idx into a long and takes the text from the single node after the start tag; writeContent
 * writes both back.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IndexedTextElement extends ElementBase
{
	// Fields
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
			"idx"
		);
	// Fields
	public long index;
	public String text;

	// Constructors
	public IndexedTextElement()
	{
		super();
		initialize();
	}

	public IndexedTextElement(XmlReader xmlr)
	{
		super();
		readContent(xmlr);
	}

	// Methods
	@Override
	public void setDefaults()
	{
	}

	@Override
	public void readContent(XmlReader xmlr)
	{
		boolean needsRead;
		xmlr.getName();

		while (xmlr.moveToNextAttribute())
		{
			if ("xmlns".equals(xmlr.getAttributePrefix()))
			{
				continue;
			}
			needsRead = false;
			switch (IndexedTextElement.ATTRIBUTES.indexOf(xmlr.getAttributeLocalName()))
			{
				case 0:
					// XML: idx -> uint
					this.index = XmlValues.parseUnsignedInt(xmlr.getValue()) & 0xffffffffL;
					needsRead = true;
					break;
			}
			if (!(needsRead))
			{
				switch (IndexedTextElement.ATTRIBUTES.indexOf(this.resolvePrefixedName(xmlr)))
				{
					case 0:
						// XML: idx -> uint
						this.index = XmlValues.parseUnsignedInt(xmlr.getValue()) & 0xffffffffL;
						break;
				}
			}
		}
		xmlr.moveToElement();

		if (xmlr.isEmptyElement())
		{
			return;
		}

		// No loop follows: one next() moves to the first node inside the element, its value
		// becomes the text, and the reader is left on that node.
		xmlr.next();
		{
			this.text = xmlr.getValue();
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter relWriter, String elementName)
	{
		relWriter.writeStart(
				prefix, elementName, null);

		relWriter.writeAttribute("idx", XmlValues.formatUnsignedInt(this.index));

		relWriter.writeText(this.text);

		relWriter.writeEnd(false);
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	// Nested Classes
	public static abstract class IndexedTextFactory extends MemberInfoBase
	{
		/**
		 * Subclasses supply IndexedTextElement instances through create.
		 */
		public abstract IndexedTextElement create();
	}
}
