/*
 * Reads and writes table-level properties: seven boolean flags stored as attributes, plus one
 * fill, one effect, one table style and an extension list stored as child elements. CHILD_NAMES
 * serves both directions: indices 0 to 5 are fill kinds, 6 and 7 are effect kinds, 8 and 9 are
 * table style forms, 10 is the extension list, and 11 to 17 are the boolean attributes. Each
 * choice slot is a StyleEntry whose name is the element name, and that name selects the type to
 * cast to when writing. initHandlers builds factories that create an empty choice by name and
 * refuse a second one, while readContent assigns the slots directly.
 */
package odf.elements;

import com.aspose.slides.exceptions.Exception;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.text.StyleGuid;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableProperties2 extends ElementBase
{
	public abstract static class TablePropertiesBase extends MemberInfoBase
	{
	}

	/**
	 * Each flag defaults to false and is written only when true.
	 */
	public boolean rtl;
	public boolean firstRow;
	public boolean firstCol;
	public boolean lastRow;
	public boolean lastCol;
	public boolean bandRow;
	public boolean bandCol;
	/**
	 * Holds one of the six fill kinds; the entry name is the element name and decides the value's
	 * type.
	 */
	public StyleEntry fill;
	public StyleEntry effect;
	/**
	 * Holds either a full tableStyle element or a tableStyleId whose value is a StyleGuid.
	 */
	public StyleEntry tableStyle;
	public ExtensionList2 extLst;

	public static final AttributeNames CHILD_NAMES = new AttributeNames(new String[] { "noFill", "solidFill", "gradFill", "blipFill",
			"pattFill", "grpFill", "effectLst", "effectDag", "tableStyle", "tableStyleId", "extLst", "rtl", "firstRow",
			"firstCol", "lastRow", "lastCol", "bandRow", "bandCol" });

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		if (rtl)
		{
			// Inside this branch the flag is true, so "1" is written; false flags are left out
			// entirely.
			writer.writeAttribute("rtl", rtl ? "1" : "0");
		}

		if (firstRow)
		{
			writer.writeAttribute("firstRow", firstRow ? "1" : "0");
		}

		if (firstCol)
		{
			writer.writeAttribute("firstCol", firstCol ? "1" : "0");
		}

		if (lastRow)
		{
			writer.writeAttribute("lastRow", lastRow ? "1" : "0");
		}

		if (lastCol)
		{
			writer.writeAttribute("lastCol", lastCol ? "1" : "0");
		}

		if (bandRow)
		{
			writer.writeAttribute("bandRow", bandRow ? "1" : "0");
		}

		if (bandCol)
		{
			writer.writeAttribute("bandCol", bandCol ? "1" : "0");
		}

		// The output order is fixed: attributes, then fill, effect, table style and extLst, and
		// absent slots are skipped. An entry whose name falls outside its group's indices writes
		// nothing.
		if (fill != null)
		{
			// For example, an entry named "gradFill" maps to index 2 and is cast to
			// GradientFillProperties; noFill and grpFill both hold a plain MainNamespaceElement.
			switch (CHILD_NAMES.indexOf(fill.name))
			{
				case 0:
					((MainNamespaceElement)fill.value).writeContent("a", writer, fill.name);
					break;
				case 1:
					((SolidColorFillProperties)fill.value).writeContent("a", writer, fill.name);
					break;
				case 2:
					((GradientFillProperties)fill.value).writeContent("a", writer, fill.name);
					break;
				case 3:
					((BlipFillProperties)fill.value).writeContent("a", writer, fill.name);
					break;
				case 4:
					((PatternFill2)fill.value).writeContent("a", writer, fill.name);
					break;
				case 5:
					((MainNamespaceElement)fill.value).writeContent("a", writer, fill.name);
					break;
				default:
					break;
			}
		}

		if (effect != null)
		{
			switch (CHILD_NAMES.indexOf(effect.name))
			{
				case 6:
					((EffectListElement)effect.value).writeContent("a", writer, effect.name);
					break;
				case 7:
					((EffectDagProperties)effect.value).writeContent("a", writer, effect.name);
					break;
				default:
					break;
			}
		}

		if (tableStyle != null)
		{
			switch (CHILD_NAMES.indexOf(tableStyle.name))
			{
				case 8:
					((TableStyleElement2)tableStyle.value).writeContent("a", writer, tableStyle.name);
					break;
				case 9:
					Object styleId = tableStyle.value;
					// The id is formatted as a GUID, upper-cased and wrapped in braces, then
					// written as the text of a tableStyleId element.
					ObjectConverter.requireNotNull(styleId);
					writeStringElement("a", writer, "tableStyleId", StringUtils.concatStrings(new String[] { "{", StringUtils.toUpper(XmlValues.formatGuid(((StyleGuid)styleId).getValue())), "}" }), false);
					break;
				default:
					break;
			}
		}

		if (extLst != null)
		{
			extLst.writeContent("a", writer, "extLst");
		}

		writer.endElement(false);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String localName = reader.getLocalName();

		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			boolean resolved = false;
			// Attribute names use indices 11 to 17 of CHILD_NAMES; a local-name match sets
			// resolved, otherwise the name from resolvePrefixedName is tried, and anything else is
			// ignored.
			switch (CHILD_NAMES.indexOf(reader.getAttributeLocalName()))
			{
				case 11:
					rtl = XmlValues.parseBoolean(reader.getValue());
					resolved = true;
					break;
				case 12:
					firstRow = XmlValues.parseBoolean(reader.getValue());
					resolved = true;
					break;
				case 13:
					firstCol = XmlValues.parseBoolean(reader.getValue());
					resolved = true;
					break;
				case 14:
					lastRow = XmlValues.parseBoolean(reader.getValue());
					resolved = true;
					break;
				case 15:
					lastCol = XmlValues.parseBoolean(reader.getValue());
					resolved = true;
					break;
				case 16:
					bandRow = XmlValues.parseBoolean(reader.getValue());
					resolved = true;
					break;
				case 17:
					bandCol = XmlValues.parseBoolean(reader.getValue());
					resolved = true;
					break;
				default:
					break;
			}

			if (!resolved)
			{
				switch (CHILD_NAMES.indexOf(resolvePrefixedName(reader)))
				{
					case 11:
						rtl = XmlValues.parseBoolean(reader.getValue());
						break;
					case 12:
						firstRow = XmlValues.parseBoolean(reader.getValue());
						break;
					case 13:
						firstCol = XmlValues.parseBoolean(reader.getValue());
						break;
					case 14:
						lastRow = XmlValues.parseBoolean(reader.getValue());
						break;
					case 15:
						lastCol = XmlValues.parseBoolean(reader.getValue());
						break;
					case 16:
						bandRow = XmlValues.parseBoolean(reader.getValue());
						break;
					case 17:
						bandCol = XmlValues.parseBoolean(reader.getValue());
						break;
					default:
						break;
				}
			}
		}

		// Ends attribute reading before checking for an empty element and walking the children.
		reader.finishAttributes();

		if (reader.isEmptyElement())
		{
			return;
		}

		outer:
		while (true)
		{
			boolean skipped = false;

			// node type 15 is an end element, 1 an element
			while (((skipped && !reader.isEndOfElement()) || reader.hasNext())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
			{
				if (reader.getNodeType() != 1)
				{
					continue outer;
				}

				// A repeated child of the same group overwrites the earlier slot here, whereas the
				// factories throw on a second value.
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						fill = new StyleEntry("noFill", new MainNamespaceElement(reader));
						continue outer;
					case 1:
						fill = new StyleEntry("solidFill", new SolidColorFillProperties(reader));
						continue outer;
					case 2:
						fill = new StyleEntry("gradFill", new GradientFillProperties(reader));
						continue outer;
					case 3:
						fill = new StyleEntry("blipFill", new BlipFillProperties(reader));
						continue outer;
					case 4:
						fill = new StyleEntry("pattFill", new PatternFill2(reader));
						continue outer;
					case 5:
						fill = new StyleEntry("grpFill", new MainNamespaceElement(reader));
						continue outer;
					case 6:
						effect = new StyleEntry("effectLst", new EffectListElement(reader));
						continue outer;
					case 7:
						effect = new StyleEntry("effectDag", new EffectDagProperties(reader));
						continue outer;
					case 8:
						tableStyle = new StyleEntry("tableStyle", new TableStyleElement2(reader));
						continue outer;
					case 9:
						// the id is the element's text content
						reader.hasNext();
						tableStyle = new StyleEntry("tableStyleId", new StyleGuid(reader.getValue()));
						continue outer;
					case 10:
						extLst = new ExtensionList2(reader);
						continue outer;
					default:
						// Unknown children are skipped whole; skipped keeps the next loop test
						// from advancing past the node skip() landed on.
						reader.skip();
						skipped = true;
						break;
				}
			}
			return;
		}
	}

	@Override
	public void setDefaults()
	{
		rtl = false;
		firstRow = false;
		firstCol = false;
		lastRow = false;
		lastCol = false;
		bandRow = false;
		bandCol = false;
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		// Creates an empty fill by element name, for example "solidFill" gives a new
		// SolidColorFillProperties, stores it in the outer fill field and returns it. Throws if a
		// fill is already present or if the name is not one of the six fill kinds.
		fillFactory = new StyleEntry.StyleFactory()
		{
			@Override
			public StyleEntry create(String name)
			{
				if (fill != null)
				{
					throw new Exception("FillProperties already is initialized.");
				}

				// This local shadows the field, so the assignment below has to go through
				// TableProperties2.this.
				StyleEntry fill;
				switch (CHILD_NAMES.indexOf(name))
				{
					case 0:
						fill = new StyleEntry("noFill", new MainNamespaceElement());
						break;
					case 1:
						fill = new StyleEntry("solidFill", new SolidColorFillProperties());
						break;
					case 2:
						fill = new StyleEntry("gradFill", new GradientFillProperties());
						break;
					case 3:
						fill = new StyleEntry("blipFill", new BlipFillProperties());
						break;
					case 4:
						fill = new StyleEntry("pattFill", new PatternFill2());
						break;
					case 5:
						fill = new StyleEntry("grpFill", new MainNamespaceElement());
						break;
					default:
						throw new Exception(StringUtils.concatStrings(new String[] { "Wrong element: ", name }));
				}

				TableProperties2.this.fill = fill;
				return fill;
			}

			@Override
			public String getText()
			{
				// Returns a fixed identifier string for this handler.
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePropertiesElementData.AddFillPropertiesInternal(System.String)";
			}
		};

		// Same pattern for effects: only effectLst and effectDag are accepted, and a second effect
		// is refused.
		effectFactory = new StyleEntry.StyleFactory()
		{
			@Override
			public StyleEntry create(String name)
			{
				if (effect != null)
				{
					throw new Exception("EffectProperties already is initialized.");
				}

				StyleEntry effect;
				switch (CHILD_NAMES.indexOf(name))
				{
					case 6:
						effect = new StyleEntry("effectLst", new EffectListElement());
						break;
					case 7:
						effect = new StyleEntry("effectDag", new EffectDagProperties());
						break;
					default:
						throw new Exception(StringUtils.concatStrings(new String[] { "Wrong element: ", name }));
				}

				TableProperties2.this.effect = effect;
				return effect;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePropertiesElementData.AddEffectPropertiesInternal(System.String)";
			}
		};

		// Same pattern for the table style: tableStyle gives an empty element, tableStyleId an
		// empty StyleGuid, and a second style is refused.
		tableStyleFactory = new StyleEntry.StyleFactory()
		{
			@Override
			public StyleEntry create(String name)
			{
				if (tableStyle != null)
				{
					throw new Exception("TableStyle already is initialized.");
				}

				StyleEntry tableStyle;
				switch (CHILD_NAMES.indexOf(name))
				{
					case 8:
						tableStyle = new StyleEntry("tableStyle", new TableStyleElement2());
						break;
					case 9:
						tableStyle = new StyleEntry("tableStyleId", new StyleGuid());
						break;
					default:
						throw new Exception(StringUtils.concatStrings(new String[] { "Wrong element: ", name }));
				}

				TableProperties2.this.tableStyle = tableStyle;
				return tableStyle;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePropertiesElementData.AddTableStyleInternal(System.String)";
			}
		};

		// Stores the given node as extLst; the cast requires it to be an ExtensionList2.
		extLstSetter = new ChainedNode.ParentSetter()
		{
			@Override
			public void setParent(ChainedNode extLst)
			{
				TableProperties2.this.extLst = (ExtensionList2)extLst;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

	public TableProperties2(XmlReader reader)
	{
		// The flags are reset and the handlers built before readContent runs, although readContent
		// itself fills the slots directly.
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	public TableProperties2()
	{
		initialize();
	}

	/**
	 * Handler objects assigned by initHandlers; they stay null until it has run.
	 */
	public ChainedNode.ParentSetter extLstSetter;
	public StyleEntry.StyleFactory tableStyleFactory;
	public StyleEntry.StyleFactory effectFactory;
	public StyleEntry.StyleFactory fillFactory;
}
