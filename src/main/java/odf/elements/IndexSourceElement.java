/*
 * Models an index source element with four text attributes and two children, bibliography-source
 * and index-body. Reading takes the attributes, with a fallback lookup through
 * resolvePrefixedName, and then the two children, skipping anything else. Writing emits the style
 * name, protection flag and protection key only when set. It always emits text:name and both
 * children.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IndexSourceElement extends ElementBase
{
	/**
	 * Indices 0 and 1 are child element names and 2 to 5 are attribute names; each switch below
	 * handles only its own range.
	 */
	public static final AttributeNames attributes = new AttributeNames(
		"bibliography-source", /*0*/
		"index-body", /*1*/
		"text:style-name", /*2*/
		"text:name", /*3*/
		"text:protected", /*4*/
		"text:protection-key" /*5*/
	);

	public IndexSourceElement(XmlReader reader)
	{
		// The not-set marker is assigned directly here rather than through setDefaults, and
		// initDefaults then creates both children before reading.
		this.isProtected = -1;
		initDefaults();
		readContent(reader);
	}

	public IndexSourceElement()
	{
		initialize();
	}

	@Override
	public void readContent(final XmlReader reader)
	{
		String thisName = reader.getElementName();

		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				// ignore namespace declarations
			}
			else
			{
				boolean recognized = false;
				int tgt = attributes.indexOf(reader.getAttributeQName());
				switch (tgt)
				{
					case 2:
						this.styleName = reader.getValue();
						recognized = true;
						break;
					case 3:
						this.name = reader.getValue();
						recognized = true;
						break;
					case 4:
						// The writer treats this byte as 1 for true, -1 for not set and any other
						// value as false.
						this.isProtected = parseBoolean(reader.getValue());
						recognized = true;
						break;
					case 5:
						this.protectionKey = reader.getValue();
						recognized = true;
						break;
				}

				if (!recognized)
				{
					tgt = attributes.indexOf(resolvePrefixedName(reader));
					switch (tgt)
					{
						case 2:
							this.styleName = reader.getValue();
							break;
						case 3:
							this.name = reader.getValue();
							break;
						case 4:
							this.isProtected = parseBoolean(reader.getValue());
							break;
						case 5:
							this.protectionKey = reader.getValue();
							break;
					}
				}
			}
		}

		reader.moveToContent();

		if (reader.isEmptyElement())
			return;

		// true after skip(), which already moves the reader to the next node
		boolean hasNodeToProcess = false;
		// node types: 1 = element, 15 = end element
		while (((hasNodeToProcess && !reader.isFinished()) || reader.hasNextNode())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), thisName)))
		{
			hasNodeToProcess = false;
			if (reader.getNodeType() != 1)
				continue;
			String qn = reader.getElementName();
			int tgt = attributes.indexOf(qn);
			switch (tgt)
			{
				case 0:
					// bibliography-source is parsed as an IndexBodyElement and index-body as a
					// TextBody; a repeated child replaces the earlier one.
					this.bibliographySource = new IndexBodyElement(reader);
					break;
				case 1:
					this.indexBody = new TextBody(reader);
					break;
				default:
					reader.skip();
					hasNodeToProcess = true;
					break;
			}
		}
	}

	@Override
	public void writeContent(String space, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(space, name, null);

		String styleName1 = this.styleName;
		if (styleName1 != null) writer.writeAttribute("text:style-name", styleName1);
		// text:name is written even when no such attribute was read.
		writer.writeAttribute("text:name", this.name);
		byte isProtected1 = this.isProtected;
		// -1 = not set, 1 = true
		if (isProtected1 != -1) writer.writeAttribute("text:protected", isProtected1 == 1 ? "true" : "false");
		String protectionKey1 = this.protectionKey;
		if (protectionKey1 != null) writer.writeAttribute("text:protection-key", protectionKey1);
		// Both children are written unconditionally. Both constructors call initDefaults, so an
		// input without a child writes an empty one.
		this.bibliographySource.writeContent("text", writer, "bibliography-source");
		this.indexBody.writeContent("text", writer, "index-body");
		writer.endElement(false);
	}

	@Override
	public void setDefaults()
	{
		this.isProtected = -1;
	}

	@Override
	public void initDefaults()
	{
		this.bibliographySource = new IndexBodyElement();
		this.indexBody = new TextBody();
	}

	@Override
	public void initHandlers()
	{
	}

	public String styleName;
	public String name;
	public byte isProtected;
	public String protectionKey;
	public IndexBodyElement bibliographySource;
	public TextBody indexBody;
}
