/*
 * Reads and writes a table-of-contents element with four text: attributes plus a
 * table-of-content-source child and an index-body child. One name table serves both steps: indexes
 * 0 and 1 are the children and 2 to 5 are the attributes. protectedFlag is a three-state byte in
 * which -1 means the attribute was absent. The reader constructor sets it to -1 and creates empty
 * children before parsing, and any child that is present replaces its empty one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableOfContentElement extends ElementBase
{
	public String styleName;
	public String name;
	/**
	 * Holds -1 when unset, otherwise whatever parseBoolean returns; writeContent treats 1 as true
	 * and any other set value as false.
	 */
	public byte protectedFlag;
	public String protectionKey;
	public IndexElement tocSource;
	public TextBody indexBody;
	public static final AttributeNames TOC_ATTRIBUTES = new AttributeNames(
	new String[] {
		"table-of-content-source",
		"index-body",
		"text:style-name",
		"text:name",
		"text:protected",
		"text:protection-key"
	});

	public TableOfContentElement(XmlReader reader)
	{
		protectedFlag = -1;
		initDefaults();
		readContent(reader);
	}

	public TableOfContentElement()
	{
		super();
		initialize();
	}

	@Override
	public void setDefaults()
	{
		protectedFlag = -1;
	}

	@Override
	public void initDefaults()
	{
		tocSource = new IndexElement();
		indexBody = new TextBody();
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void readContent(XmlReader reader)
	{
		// This local holds the element's own local name for the end test below and shadows the
		// name field, so attribute values are stored through this.name.
		String name = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix())) continue;
			boolean readNextAtFirst = false;
			// The qualified name is tried first, and the prefix-resolved name is tried only when
			// the qualified name matches none of the handled cases.
			switch (TOC_ATTRIBUTES.indexOf(reader.getName()))
			{
				case 2:
				{
					styleName = reader.getValue();
					readNextAtFirst = true;
					break;
				}

				case 3:
				{
					this.name = reader.getValue();
					readNextAtFirst = true;
					break;
				}

				case 4:
				{
					protectedFlag = parseBoolean(reader.getValue());
					readNextAtFirst = true;
					break;
				}

				case 5:
				{
					protectionKey = reader.getValue();
					readNextAtFirst = true;
					break;
				}

			}

			if (!readNextAtFirst)
			{
				String resolvedName = resolvePrefixedName(reader);
				switch (TOC_ATTRIBUTES.indexOf(resolvedName))
				{
					case 2:
					{
						styleName = reader.getValue();
						break;
					}

					case 3:
					{
						this.name = reader.getValue();
						break;
					}

					case 4:
					{
						protectedFlag = parseBoolean(reader.getValue());
						break;
					}

					case 5:
					{
						protectionKey = reader.getValue();
						break;
					}

				}
			}
		}

		reader.moveToElement();
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean readNextAtFirst = false;

		// after skip() the reader already stands on the next node
		while ((readNextAtFirst && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)))
		{
			readNextAtFirst = false;
			if (reader.getNodeType() != 1)
			{
				continue;
			}

			switch (TOC_ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					tocSource = new IndexElement(reader);
					break;
				}

				case 1:
				{
					indexBody = new TextBody(reader);
					break;
				}

				default:
				{
					reader.skip();
					readNextAtFirst = true;
					break;
				}

			}
		}
	}

	@Override
	public void writeContent(String tagPrefix, OoxmlRelationshipWriter writer, String elementName)
	{
		writer.writeStartElement(tagPrefix, elementName, null);

		if (styleName != null)
		{
			writer.writeAttribute("text:style-name", styleName);
		}

		// text:name is written unconditionally, unlike the other three attributes, which are
		// skipped when unset.
		writer.writeAttribute("text:name", name);

		if (protectedFlag != -1)
		{
			// For example, protectedFlag 1 gives true, 0 gives false, and -1 leaves the attribute
			// out entirely.
			writer.writeAttribute("text:protected", protectedFlag == 1 ? "true": "false");
		}

		if (protectionKey != null)
		{
			writer.writeAttribute("text:protection-key", protectionKey);
		}

		// Both children must be non-null here; both constructors set them through initDefaults,
		// and reading replaces them when the child is present.
		tocSource.writeContent("text", writer, "table-of-content-source");
		indexBody.writeContent("text", writer, "index-body");
		writer.writeEndElement(false);
	}
}
