/*
 * Holds a table source description made entirely of attributes: copy mode, table name, link type,
 * link actuate, link target, filter name, filter options and refresh delay. readContent reads each
 * attribute into its field, first by local name and then by a resolved prefixed name, and skips
 * every child element. writeContent writes mode, type and actuate only when they differ from their
 * defaults, and the name and filter attributes only when non-null. It always writes href and
 * refresh-delay.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableSourceElement extends ElementBase
{
	/**
	 * Mode number parsed from copy-all. writeContent leaves out table:mode when mode still equals
	 * it.
	 */
	public static final int DEFAULT_MODE;

	/**
	 * Type number parsed from simple. writeContent leaves out xlink:type when linkType still
	 * equals it.
	 */
	public static final int DEFAULT_TYPE;

	public static final AttributeNames ATTRIBUTE_NAMES;

	public int mode;

	public String tableName;

	public int linkType;

	public int linkActuate;

	public String linkHref;

	public String filterName;

	public String filterOptions;

	public DurationValue properties;

	public TableSourceElement(XmlReader reader)
	{
		// properties must exist before setDefaults runs, because setDefaults writes into its
		// ticks.
		this.properties = new DurationValue();
		this.setDefaults();
		this.readContent(reader);
	}

	@Override
	public void setDefaults()
	{
		this.mode = DEFAULT_MODE;
		this.linkType = DEFAULT_TYPE;
		this.linkActuate = 0;
		DurationValue defaults = DurationValue.DEFAULT;
		// Copies only the ticks value into this element's own DurationValue. Later changes to
		// properties.ticks therefore never reach the shared DEFAULT.
		this.properties.ticks = defaults.ticks;
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String str1 = reader.getLocalName();

		// Attributes with the xmlns prefix are namespace declarations and are passed over without
		// a lookup.
		while (reader.moveToNextAttribute())
		{
			String prefix = reader.getAttributePrefix();
			if ("xmlns".equals(prefix))
			{
				continue;
			}

			// Stays 0 when the local-name lookup matched nothing, which triggers the second lookup
			// below on the resolved name.
			int i = 0;
			switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName()))
			{
			case 0:
				this.mode = CopyModeParser.parseCopyMode(reader.getAttributeValue());

				i = 1;

				break;
			case 1:
				this.tableName = reader.getAttributeValue();

				i = 1;

				break;
			case 2:
				this.linkType = SimpleModeValues.parseMode(reader.getAttributeValue());

				i = 1;

				break;
			case 3:
				this.linkActuate = RequestEvents.indexOf(reader.getAttributeValue());

				i = 1;

				break;
			case 4:
				this.linkHref = reader.getAttributeValue();

				i = 1;

				break;
			case 5:
				this.filterName = reader.getAttributeValue();

				i = 1;

				break;
			case 6:
				this.filterOptions = reader.getAttributeValue();

				i = 1;

				break;
			case 7:
				DurationValue value = parseDuration(reader.getAttributeValue());
				this.properties.ticks = value.ticks;

				i = 1;

				break;
			}

			if (i == 0)
			{
				// Uses the same index-to-field mapping as the first lookup. A name matching
				// neither lookup is ignored.
				switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
				{
				case 0:
					this.mode = CopyModeParser.parseCopyMode(reader.getAttributeValue());

					break;
				case 1:
					this.tableName = reader.getAttributeValue();

					break;
				case 2:
					this.linkType = SimpleModeValues.parseMode(reader.getAttributeValue());

					break;
				case 3:
					this.linkActuate = RequestEvents.indexOf(reader.getAttributeValue());

					break;
				case 4:
					this.linkHref = reader.getAttributeValue();

					break;
				case 5:
					this.filterName = reader.getAttributeValue();

					break;
				case 6:
					this.filterOptions = reader.getAttributeValue();

					break;
				case 7:
					DurationValue value = parseDuration(reader.getAttributeValue());
					this.properties.ticks = value.ticks;
				}
			}
		}
		// Returns the reader from the attributes to the element itself before checking for
		// emptiness and children.
		reader.moveToElementContent();

		if (reader.isEmptyElement())
		{
			return;
		}

		// once a child was skipped, the reader is only advanced when hasNextSibling() holds
		boolean skipped = false;

		while ((skipped && !reader.isEof()) || reader.hasMoreNodes())
		{
			if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), str1)))
			{
				break;
			}

			skipped = false;

			if (reader.getNodeType() == 1)
			{
				ATTRIBUTE_NAMES.indexOf(reader.getLocalName());

				// Every child element is skipped whole, whatever its name, so this element keeps
				// no child content.
				reader.skip();

				skipped = true;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		String str;
		writer.writeStartElement(prefix, localName, (String) null);

		if (this.mode != DEFAULT_MODE)
		{
			NameTable2 nt = CopyModeParser.VALUES;
			// mode is stored offset by baseIndex. For example, if baseIndex is 1, a mode of 2
			// writes names[1].
			str = nt.names[this.mode - nt.baseIndex];
			writer.writeAttribute("table:mode", str);
		}

		if (this.tableName != null)
		{
			writer.writeAttribute("table:table-name", this.tableName);
		}

		if (this.linkType != DEFAULT_TYPE)
		{
			str = SimpleModeValues.formatMode(this.linkType);
			writer.writeAttribute("xlink:type", str);
		}

		if (this.linkActuate != 0)
		{
			str = RequestEvents.nameAt(this.linkActuate);
			writer.writeAttribute("xlink:actuate", str);
		}

		// Written with no null check, unlike the table name and filter attributes.
		writer.writeAttribute("xlink:href", this.linkHref);

		if (this.filterName != null)
		{
			writer.writeAttribute("table:filter-name", this.filterName);
		}

		if (this.filterOptions != null)
		{
			writer.writeAttribute("table:filter-options", this.filterOptions);
		}

		// refresh-delay is always written, even when properties still holds the default ticks.
		writer.writeAttribute("table:refresh-delay", formatDuration(this.properties.copy()));

		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() { }

	@Override
	public void initHandlers() { }

	static
	{
		DEFAULT_MODE = CopyModeParser.parseCopyMode("copy-all");
		DEFAULT_TYPE = SimpleModeValues.parseMode("simple");

		ATTRIBUTE_NAMES = new AttributeNames("table:mode", "table:table-name", "xlink:type", "xlink:actuate", "xlink:href", "table:filter-name", "table:filter-options", "table:refresh-delay");
	}
}
