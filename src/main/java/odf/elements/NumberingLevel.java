/*
 * Models an element with a type attribute, optional f and nf children held as DirectionData, and a
 * list of lvl children held as PointCountElement. readContent maps type through
 * CategoryValues.CATEGORY_VALUES and appends each lvl child to levels in document order.
 * writeContent emits type, then f, nf and every level under the cx prefix. initHandlers builds two
 * callbacks that write into this instance.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberingLevel extends ElementBase
{
	/**
	 * This is an index into CategoryValues.CATEGORY_VALUES; 0 stands for a type that is missing or
	 * unrecognised.
	 */
	public int kind;

	public DirectionData formula;

	public DirectionData numberFormat;

	public ResizableArray<PointCountElement> levels;

	public DirectionData.DirectionSetter formulaSetter;

	public PointCountElement.PointFactory levelFactory;

	public static final AttributeNames attributeNames = new AttributeNames(
		"f",	// 0
		"nf",	// 1
		"lvl",	// 2
		"type");	// 3

	public NumberingLevel(XmlReader reader)
	{
		setDefaults();
		// The order matters: setDefaults creates levels, the level factory built here appends to
		// it, and readContent then fills the fields from the XML.
		initHandlers();
		readContent(reader);
	}

	public NumberingLevel()
	{
		initialize();
	}

	@Override public void setDefaults()
	{
		kind = 0;
		levels = new ResizableArray<>();
	}

	@Override public void initDefaults() 
	{
	}

	@Override public void initHandlers() 
	{
		formulaSetter = new DirectionData.DirectionSetter()
		{
			@Override public void apply(DirectionData value)
			{
				// Assigns the given value to this instance's formula, replacing any earlier one.
				NumberingLevel.this.formula = value;
			}

			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringDimensionElementData.SetFInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormulaElementData)";
			}
		};
		levelFactory = new PointCountElement.PointFactory()
		{
			@Override public PointCountElement create()
			{
				// Each call creates an empty level, appends it to levels and returns it, so the
				// caller fills in an element that is already in the list.
				PointCountElement level = new PointCountElement();
				levels.appendItem(level);
				return level;
			}

			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringDimensionElementData.AddLvlInternal()";
			}
		};
	}


	@Override public void readContent(XmlReader reader)
	{
		String rootName = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			boolean recognized = false;
			switch (attributeNames.indexOf(reader.getAttributeLocalName()))
			{
			case 3: // Kind
				{
					String value = reader.getValue();
					// An unrecognised type value yields 0 rather than failing.
					kind = CategoryValues.CATEGORY_VALUES.containsName(value)
						? CategoryValues.CATEGORY_VALUES.indexOf(value)
						: 0;
				}
				recognized = true;
				break;
			}
			if (recognized)
				continue;

			switch (attributeNames.indexOf(resolvePrefixedName(reader)))
			{
			case 3: // Kind
				{
					String value = reader.getValue();
					kind = CategoryValues.CATEGORY_VALUES.containsName(value)
						? CategoryValues.CATEGORY_VALUES.indexOf(value)
						: 0;
				}
				break;
			}
		}
		reader.moveToElementContent();
		if (reader.isEmptyElement()) return;
		boolean readNext = false;
		// node type 1 is an element, 15 an end element
		while ((readNext && !reader.isAtEnd()) || reader.readNext())
		{
			readNext = false;
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), rootName)) return;
			if (reader.getNodeType() != 1) continue;

			// Child names are matched against the same table; a child named type hits index 3, has
			// no case here, and is skipped.
			switch (attributeNames.indexOf(reader.getLocalName()))
			{
			case 0: // F
				formula = new DirectionData(reader);
				continue;
			case 1: // Nf
				numberFormat = new DirectionData(reader);
				continue;
			case 2: // Lvl
				{
					PointCountElement point = new PointCountElement(reader);
					levels.appendItem(point);
				}
				continue;
			}
			reader.skip();
			readNext = true;
		}
	}

	@Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStart(prefix, localName, null);

		// kind is turned back into a name by subtracting the table's baseIndex, so it must be a
		// value the table produced. type is written even when it was absent from the input.
		String attr = CategoryValues.CATEGORY_VALUES.names[kind - CategoryValues.CATEGORY_VALUES.baseIndex];
		writer.writeAttribute("type", attr);

		if (formula != null) formula.writeContent("cx", writer, "f");
		if (numberFormat != null) numberFormat.writeContent("cx", writer, "nf");
		ResizableArray.ListEnumerator<PointCountElement> levelIterator = levels.iterator();
		try
		{
			while (levelIterator.hasNext())
			{
				levelIterator.next().writeContent("cx", writer, "lvl");
			}
		}
		finally
		{
			Disposable.class.isInstance(levelIterator);
		}

		writer.writeEnd(false);
	}

	/**
	 * Returns the current levels as an array, in the order they were appended.
	 */
	public final PointCountElement[] getLevels()
	{
		return levels.toArray(new PointCountElement[0]);
	}

	/** getLevels */
	public final PointCountElement[] levelsArray()
	{
		return getLevels();
	}
}
