/*
 * Models a numeric dimension with a type attribute, optional f and nf children stored as
 * DirectionData, and a list of lvl children. The reader constructor must call setDefaults before
 * readContent, because readContent appends to levels and would otherwise meet a null list;
 * initHandlers only installs the callback objects. On write, the type name is emitted first, then
 * f, nf and each level in list order, with every child under the cx prefix.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumericDimensionElement extends ElementBase
{
	public int type;
	public DirectionData f;
	public DirectionData nf;
	/**
	 * Never null after setDefaults; keeps the lvl children in document order, duplicates included.
	 */
	public ResizableArray<NumericLevelElement> levels;
	/**
	 * Stores the DirectionData it is given into f when apply is called; getText returns a fixed
	 * descriptive string.
	 */
	public DirectionData.DirectionSetter fFactory;
	/**
	 * Only overrides getText; it adds nothing to levels by itself.
	 */
	public NumericLevelElement.ItemBase levelFactory;
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
	new String[] {
		"f",
		"nf",
		"lvl",
		"type"
	});

	public NumericDimensionElement(XmlReader reader)
	{
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	public NumericDimensionElement()
	{
		super();
		initialize();
	}

	@Override
	public void setDefaults()
	{
		type = 0;
		levels = new ResizableArray<>();
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		fFactory = new DirectionData.DirectionSetter()
		{
			@Override
			public void apply(DirectionData data)
			{
				f = data;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericDimensionElementData.SetFInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormulaElementData)";
			}
		};

		levelFactory = new NumericLevelElement.ItemBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericDimensionElementData.AddLvlInternal()";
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
			boolean readNextAtFirst = false;
			if (ATTRIBUTES.indexOf(reader.getName()) == 3)
			{
				String value = reader.getValue();
				// A type name that NumericTypes does not contain falls back to 0, the same value
				// setDefaults gives, so unknown text is read as the default instead of failing.
				type = NumericTypes.values.containsName(value) ? NumericTypes.values.indexOf(value): 0;
				readNextAtFirst = true;
			}

			if (!readNextAtFirst)
			{
				String resolvedName = resolvePrefixedName(reader);
				if (ATTRIBUTES.indexOf(resolvedName) == 3)
				{
					String value = reader.getValue();
					type = NumericTypes.values.containsName(value) ? NumericTypes.values.indexOf(value): 0;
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

			switch (ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					// A repeated f child replaces the earlier one, so only the last is kept.
					f = new DirectionData(reader);
					break;
				}

				case 1:
				{
					nf = new DirectionData(reader);
					break;
				}

				case 2:
				{
					// Each lvl child adds one NumericLevelElement, so repeated lvl children
					// accumulate instead of replacing each other.
					levels.appendItem(new NumericLevelElement(reader));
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
		// The stored index is turned back into a name by subtracting the table's baseIndex; the
		// type attribute is always written, even when it holds the default.
		writer.writeAttribute("type", NumericTypes.values.names[type - NumericTypes.values.baseIndex]);
		if (f != null)
		{
			f.writeContent("cx", writer, "f");
		}

		if (nf != null)
		{
			DirectionData data = nf;
			String name = "nf";
			String prefix = "cx";
			data.writeContent(prefix, writer, name);
		}

		ResizableArray.ListEnumerator<NumericLevelElement> iterator = this.levels.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NumericLevelElement element = iterator.next();
				element.writeContent("cx", writer, "lvl");
			}

		}
		finally
		{
			Callback.class.isInstance(iterator);
		}

		writer.writeEndElement(false);
	}

	public final NumericLevelElement[] levelArray()
	{
		return this.levels.toArray(new NumericLevelElement[0]);
	}
}
