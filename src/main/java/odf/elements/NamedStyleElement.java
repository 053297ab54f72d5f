/*
 * Reads and writes an element with text:name, text:description and style:data-style-name
 * attributes plus character content. readContent gathers text nodes into textContent and skips
 * child elements. writeContent writes the name, the other attributes when they are set, and the
 * text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NamedStyleElement extends ElementBase
{
	// Fields
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
			"text:name",
			"text:description",
			"style:data-style-name"
		);
	// Fields
	public String name;
	public String description;
	public String dataStyleName;
	public String textContent;

	// Constructors
	public NamedStyleElement()
	{
		super();
		initialize();
	}

	public NamedStyleElement(XmlReader xmlr)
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
		// The qualified name is kept, and the end tag is also matched with getName, so the prefix
		// must agree as well as the local name.
		String startName = xmlr.getName();

		while (xmlr.moveToNextAttribute())
		{
			if ("xmlns".equals(xmlr.getAttributePrefix()))
			{
				continue;
			}
			needsRead = false;
			// The table holds prefixed names, so a bare local name such as name does not equal any
			// entry; these attributes depend on the resolvePrefixedName fallback below.
			switch (NamedStyleElement.ATTRIBUTES.indexOf(xmlr.getAttributeLocalName()))
			{
				case 0:
					this.name = xmlr.getValue();
					needsRead = true;
					break;
				case 1:
					this.description = xmlr.getValue();
					needsRead = true;
					break;
				case 2:
					this.dataStyleName = xmlr.getValue();
					needsRead = true;
					break;
			}
			if (!(needsRead))
			{
				switch (NamedStyleElement.ATTRIBUTES.indexOf(this.resolvePrefixedName(xmlr)))
				{
					case 0:
						this.name = xmlr.getValue();
						break;
					case 1:
						this.description = xmlr.getValue();
						break;
					case 2:
						this.dataStyleName = xmlr.getValue();
						break;
				}
			}
		}
		xmlr.moveToElement();

		if (xmlr.isEmptyElement())
		{
			return;
		}

		needsRead = false;
		// event type 15 closes this element, 1 opens a child element, 3/13/14 carry text
		while ((needsRead && !xmlr.isEof()) || xmlr.next())
		{
			needsRead = false;
			if (xmlr.getEventType() == 15 && StringUtils.equalsNullSafe(xmlr.getName(), startName))
			{
				break;
			}

			if (xmlr.getEventType() == 1)
			{
				switch (NamedStyleElement.ATTRIBUTES.indexOf(xmlr.getName()))
				{
				}
				// A skipped child's text is consumed along with it and never reaches textContent.
				xmlr.skipElement();
				needsRead = true;
			}
			else if (xmlr.getEventType() == 3 || xmlr.getEventType() == 13 || xmlr.getEventType() == 14)
			{
				// Pieces are appended in order, so text arriving as ab and then cd is stored as
				// abcd.
				this.textContent = StringUtils.concatNonNull(this.textContent, xmlr.getValue());
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter relWriter, String elementName)
	{
		relWriter.writeStart(
				prefix, elementName, null);

		// name is passed to writeAttribute even when null, while description, dataStyleName and
		// textContent are written only when set.
		relWriter.writeAttribute("text:name", this.name);
		if (this.description != null)
		{
			relWriter.writeAttribute("text:description", this.description);
		}
		if (this.dataStyleName != null)
		{
			relWriter.writeAttribute("style:data-style-name", this.dataStyleName);
		}

		if (this.textContent != null)
		{
			relWriter.writeText(this.textContent);
		}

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
}
