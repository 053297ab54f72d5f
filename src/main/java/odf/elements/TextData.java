/*
 * Reads and writes a binning element: intervalClosed, underflow and overflow attributes plus at
 * most one binSize or binCount child, kept as a named ChildEntry. Reading matches attributes only
 * by their prefix-resolved names. For a binSize or binCount child it takes the val attribute and
 * builds the entry directly, and a later such child replaces an earlier one; other children are
 * skipped. The factory is a separate path that refuses a second entry or an unknown name. Writing
 * emits only the attributes that are set, then the entry as a cx element with a val attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextData extends ElementBase
{
	/**
	 * An index into LeftRightAlignment.SIDES, where 0 means unset; unknown text also reads as 0,
	 * and the attribute is then not written.
	 */
	public int intervalClosed;
	public String underflow;
	public String overflow;
	public ChildEntry entry;
	public ChildEntry.ElementFactory factory;
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
	new String[] {
		"binSize",
		"binCount",
		"intervalClosed",
		"underflow",
		"overflow"
	});

	public TextData(XmlReader reader)
	{
		intervalClosed = 0;
		initHandlers();
		readContent(reader);
	}

	public TextData()
	{
		super();
		initialize();
	}

	@Override
	public void setDefaults()
	{
		intervalClosed = 0;
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		factory = new ChildEntry.ElementFactory()
		{
			@Override
			public ChildEntry create(String name)
			{
				// Enforces a single entry: a second call throws instead of replacing the first.
				if (entry != null)
				{
					throw new Exception("Value already is initialized.");
				}

				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
					{
						// Entries made by the factory carry the default value of their type, boxed
						// as the Double or Long that writeContent later casts to.
						entry = new ChildEntry("binSize", (Double)ObjectConverter.defaultValue(double.class));
						break;
					}

					case 1:
					{
						entry = new ChildEntry("binCount", (Long)ObjectConverter.defaultValue(long.class));
						break;
					}

					default:
					{
						throw new Exception(StringUtils.concatStrings("Wrong element: ", name));
					}

				}

				return entry;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_BinningElementData.AddValueInternal(System.String)";
			}
		};
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String name = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix())) continue;
			// Unlike the other elements, only the resolved name is matched here; there is no
			// separate qualified-name match.
			String resolvedName = resolvePrefixedName(reader);
			switch (ATTRIBUTE_NAMES.indexOf(resolvedName))
			{
				case 2:
				{
					String value = reader.getValue();
					intervalClosed = LeftRightAlignment.SIDES.containsName(value) ? LeftRightAlignment.SIDES.indexOf(value): 0;
					break;
				}

				case 3:
				{
					underflow = reader.getValue();
					break;
				}

				case 4:
				{
					overflow = reader.getValue();
					break;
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

			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					{
						String value = reader.getAttribute("val");
						entry = new ChildEntry("binSize", parseDouble(value));
					}
					break;
				}

				case 1:
				{
					{
						String value = reader.getAttribute("val");
						// val is masked to its low 32 bits and boxed as a Long, so val="12" gives
						// the entry (binCount, 12).
						entry = new ChildEntry("binCount", XmlValues.parseInteger(value) & 4294967295L);
					}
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

		if (intervalClosed != 0)
		{
			writer.writeAttribute("intervalClosed", LeftRightAlignment.SIDES.names[intervalClosed - LeftRightAlignment.SIDES.baseIndex]);
		}

		if (underflow != null)
		{
			writer.writeAttribute("underflow", underflow);
		}

		if (overflow != null)
		{
			writer.writeAttribute("overflow", overflow);
		}

		if (entry != null)
		{
			String cxName = "cx";
			// The entry's name picks the output element, so an entry whose name is neither binSize
			// nor binCount writes nothing here.
			switch (ATTRIBUTE_NAMES.indexOf(entry.name))
			{
				case 0:
				{
					writer.writeStartElement(cxName, "binSize", null);
					Object value = entry.value;
					ObjectConverter.requireNotNull(value);
					writer.writeAttribute("val", XmlValues.formatDouble((Double)value));
					writer.writeEndElement(false);
					break;
				}

				case 1:
				{
					writer.writeStartElement(cxName, "binCount", null);
					Object value = entry.value;
					ObjectConverter.requireNotNull(value);
					writer.writeAttribute("val", XmlValues.formatLong((Long)value));
					writer.writeEndElement(false);
					break;
				}

			}
		}

		writer.writeEndElement(false);
	}
}
