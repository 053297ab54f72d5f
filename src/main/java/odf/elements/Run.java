/*
 * Parses a run element into three revision ids, optional run properties and an ordered list of
 * named child elements, then writes them back in the same shape. One name table serves both
 * directions: indices 0–32 are child element names and 33–35 are attribute names. Both readContent
 * and writeContent switch on those indices, so each index must keep the same meaning and object
 * type in both methods. Children are wrapped in StyleEntry objects tagged with their element name,
 * and when writing, the tag selects both the cast and the output name. Unknown attributes are
 * ignored and unknown child elements are skipped, so neither is written back.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

//
// a run element: revision attributes, optional run properties (rPr)
// and the list of named content elements in reading order
//
public class Run extends ElementBase
{
	/**
	 * Order matters here, because each name's position is the case number used in the switches
	 * below. Inserting a name shifts every later index, and the change must be mirrored in
	 * readContent and writeContent.
	 */
	public static final AttributeNames childNames = new AttributeNames
	(
		"rPr",
		"br",
		"t",
		"delText",
		"instrText",
		"delInstrText",
		"noBreakHyphen",
		"softHyphen",
		"dayShort",
		"monthShort",
		"yearShort",
		"dayLong",
		"monthLong",
		"yearLong",
		"annotationRef",
		"footnoteRef",
		"endnoteRef",
		"separator",
		"continuationSeparator",
		"sym",
		"pgNum",
		"cr",
		"tab",
		"object",
		"pict",
		"fldChar",
		"ruby",
		"footnoteReference",
		"endnoteReference",
		"commentReference",
		"drawing",
		"ptab",
		"lastRenderedPageBreak",

		"w_RsidRPr",
		"w_RsidDel",
		"w_RsidR"
	);

	// attributes

	public int rsidRPr; // revision identifier for run properties
	public int rsidDel; // revision identifier for deleted run
	public int rsidR;   // revision identifier for run

	// elements

	public RunProperties runProperties;
	/**
	 * Holds every child except rPr, in document order, each tagged with the element name it was
	 * read from; writeContent relies on that tag to choose the cast.
	 */
	public ResizableArray<StyleEntry> content;

	// construction

	public Run(XmlReader reader)
	{
		// The content array is created by setDefaults and must exist before readContent appends to
		// it.
		setDefaults();
		readContent(reader);
	}

	public Run()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		rsidRPr = 0;
		rsidDel = 0;
		rsidR = 0;

		content = new ResizableArray<>();
	}

	@Override
	public void readContent
	(
		XmlReader reader
	)
	{
		// The run's own name is taken before the attribute loop runs, and it marks the end tag
		// that stops the element loop.
		String localName = reader.getName();

		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix())) continue;
			boolean handled = true;

			// The plain attribute name is looked up first. Only if it matches none of indices
			// 33–35 is the prefixed name from resolvePrefixedName tried. Names that match a child
			// element index fall into the default case and are then ignored by the second lookup.
			switch (childNames.indexOf(reader.getAttributeName()))
			{
				case 33:
					// Revision ids are read as unsigned hexadecimal: "00A1B2C3" gives 0x00A1B2C3,
					// and "FFFFFFFF" is stored as the int -1. Text that is not hex, or that
					// exceeds FFFFFFFF, makes Integer.parseUnsignedInt throw
					// NumberFormatException.
					rsidRPr = Integer.parseUnsignedInt(reader.getValue(), 16);
					break;
				case 34:
					rsidDel = Integer.parseUnsignedInt(reader.getValue(), 16);
					break;
				case 35:
					rsidR = Integer.parseUnsignedInt(reader.getValue(), 16);
					break;

				default:
					handled = false;
					break;
			}

			if (!handled)
			{
				switch (childNames.indexOf(resolvePrefixedName(reader)))
				{
					case 33:
						rsidRPr = Integer.parseUnsignedInt(reader.getValue(), 16);
						break;
					case 34:
						rsidDel = Integer.parseUnsignedInt(reader.getValue(), 16);
						break;
					case 35:
						rsidR = Integer.parseUnsignedInt(reader.getValue(), 16);
						break;
				}
			}
		}

		// handle elements
		reader.moveToContent();
		boolean skipped = false;
		// A self-closing run has no children, so content stays empty and runProperties stays null.
		if (reader.isEmptyElement()) return;

		// node type 1 starts an element, 15 ends one; after a skip the reader is already on the next node
		while (((skipped && !reader.isEof()) || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), localName)))
		{
			// Text, whitespace and other non-element nodes are passed over without being stored.
			if (reader.getNodeType() != 1)
			{
				skipped = false;
				continue;
			}

			// The flag is cleared before each dispatch so that it records only whether this
			// iteration skipped an element.
			skipped = false;
			switch (childNames.indexOf(reader.getName()))
			{
				case 0:
					// rPr is kept outside content, and a second rPr would replace the first.
					this.runProperties = new RunProperties(reader);
					break;

				// Java matches default only when no case does, whatever its position; unknown
				// children are skipped and dropped.
				default:
					reader.skipElement();
					skipped = true;
					break;

				case 1:
					LineBreak breakElement = new LineBreak(reader);
					this.content.appendItem(new StyleEntry("br", breakElement));
					break;

				// Index 32 appears out of order in the switch, which has no effect on matching.
				case 32:
					EmptyContainerElement lastRenderedPageBreak = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("lastRenderedPageBreak", lastRenderedPageBreak));
					break;

				case 2:
					// t, delText, instrText and delInstrText all build an XmlSpaceText and differ
					// only in the tag stored with it.
					XmlSpaceText xmlSpaceText = new XmlSpaceText(reader);
					this.content.appendItem(new StyleEntry("t", xmlSpaceText));
					break;

				case 3:
					xmlSpaceText = new XmlSpaceText(reader);
					this.content.appendItem(new StyleEntry("delText", xmlSpaceText));
					break;

				case 31:
					PositionTab positionTab = new PositionTab(reader);
					this.content.appendItem(new StyleEntry("ptab", positionTab));
					break;

				case 4:
					xmlSpaceText = new XmlSpaceText(reader);
					this.content.appendItem(new StyleEntry("instrText", xmlSpaceText));
					break;

				case 5:
					xmlSpaceText = new XmlSpaceText(reader);
					this.content.appendItem(new StyleEntry("delInstrText", xmlSpaceText));
					break;

				case 6:
					// These empty marker elements all use EmptyContainerElement, and only the
					// stored tag tells them apart when they are written.
					EmptyContainerElement emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("noBreakHyphen", emptyContainer));
					break;

				case 7:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("softHyphen", emptyContainer));
					break;

				case 8:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("dayShort", emptyContainer));
					break;

				case 9:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("monthShort", emptyContainer));
					break;

				case 10:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("yearShort", emptyContainer));
					break;

				case 11:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("dayLong", emptyContainer));
					break;

				case 12:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("monthLong", emptyContainer));
					break;

				case 13:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("yearLong", emptyContainer));
					break;

				case 14:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("annotationRef", emptyContainer));
					break;

				case 15:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("footnoteRef", emptyContainer));
					break;

				case 16:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("endnoteRef", emptyContainer));
					break;

				case 17:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("separator", emptyContainer));
					break;

				case 18:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("continuationSeparator", emptyContainer));
					break;

				case 19:
					FontCharParser fontCharParser = new FontCharParser(reader);
					this.content.appendItem(new StyleEntry("sym", fontCharParser));
					break;

				case 20:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("pgNum", emptyContainer));
					break;

				case 21:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("cr", emptyContainer));
					break;

				case 22:
					emptyContainer = new EmptyContainerElement(reader);
					this.content.appendItem(new StyleEntry("tab", emptyContainer));
					break;

				case 23:
					// object and pict are both read as ControlElement, just as footnoteReference
					// and endnoteReference below are both read as CustomMarkFollows.
					ControlElement controlElement = new ControlElement(reader);
					this.content.appendItem(new StyleEntry("object", controlElement));
					break;

				case 24:
					ControlElement pictElement = new ControlElement(reader);
					this.content.appendItem(new StyleEntry("pict", pictElement));
					break;

				case 25:
					FieldCharElement fieldCharElement = new FieldCharElement(reader);
					this.content.appendItem(new StyleEntry("fldChar", fieldCharElement));
					break;

				case 26:
					RubyElement rubyElement = new RubyElement(reader);
					this.content.appendItem(new StyleEntry("ruby", rubyElement));
					break;

				case 27:
					CustomMarkFollows customMarkFollows = new CustomMarkFollows(reader);
					this.content.appendItem(new StyleEntry("footnoteReference", customMarkFollows));
					break;

				case 28:
					customMarkFollows = new CustomMarkFollows(reader);
					this.content.appendItem(new StyleEntry("endnoteReference", customMarkFollows));
					break;

				case 29:
					IdElement idElement = new IdElement(reader);
					this.content.appendItem(new StyleEntry("commentReference", idElement));
					break;

				case 30:
					DrawingChoice drawingChoice = new DrawingChoice(reader);
					this.content.appendItem(new StyleEntry("drawing", drawingChoice));
					break;
			}
		}
	}

	@Override
	public void writeContent
	(
		String namespace,
		OoxmlRelationshipWriter writer,
		String localName
	)
	{
		writer.writeStartElement(namespace, localName, null);

		// %08X writes eight uppercase hex digits with leading zeros and treats a negative int as
		// unsigned, so 0x00A1B2C3 becomes "00A1B2C3" and -1 becomes "FFFFFFFF". Zero is the unset
		// value, so an id read as "00000000" is not written back.
		if (rsidRPr != 0) writer.writeAttribute("w:rsidRPr", String.format("%08X", rsidRPr));
		if (rsidDel != 0) writer.writeAttribute("w:rsidDel", String.format("%08X", rsidDel));
		if (rsidR != 0) writer.writeAttribute("w:rsidR", String.format("%08X", rsidR));

		// Run properties are written before any content, wherever rPr appeared in the input.
		if (runProperties != null) runProperties.writeContent("w", writer, "rPr");

		for (StyleEntry item : content)
		{
			// Each cast must match the type readContent created for that name, or a
			// ClassCastException follows. A tag with no case here, including rPr, is not written.
			switch (childNames.indexOf(item.name))
			{
				case 1:
					LineBreak breakElement = (LineBreak)item.value;
					// Passing item.name as the element name makes the written tag the same as the
					// one that was read.
					breakElement.writeContent("w", writer, item.name);
					break;

				case 2:
					XmlSpaceText xmlSpaceText = (XmlSpaceText)item.value;
					xmlSpaceText.writeContent("w", writer, item.name);
					break;

				case 3:
					xmlSpaceText = (XmlSpaceText)item.value;
					xmlSpaceText.writeContent("w", writer, item.name);
					break;

				case 31:
					PositionTab positionTab = (PositionTab)item.value;
					positionTab.writeContent("w", writer, item.name);
					break;

				case 4:
					xmlSpaceText = (XmlSpaceText)item.value;
					xmlSpaceText.writeContent("w", writer, item.name);
					break;

				case 5:
					xmlSpaceText = (XmlSpaceText)item.value;
					xmlSpaceText.writeContent("w", writer, item.name);
					break;

				case 6:
					EmptyContainerElement emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					// continue and break behave the same here, because nothing follows the switch
					// in the loop body.
					continue;

				case 7:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 8:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 9:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 10:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 11:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 12:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 13:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 14:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 15:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 16:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 17:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 18:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 19:
					FontCharParser fontCharParser = (FontCharParser)item.value;
					fontCharParser.writeContent("w", writer, item.name);
					break;

				case 20:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 21:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 22:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					continue;

				case 23:
					ControlElement controlElement = (ControlElement)item.value;
					controlElement.writeContent("w", writer, item.name);
					break;

				case 24:
					ControlElement pictElement = (ControlElement)item.value;
					pictElement.writeContent("w", writer, item.name);
					break;

				case 25:
					FieldCharElement fieldCharElement = (FieldCharElement)item.value;
					fieldCharElement.writeContent("w", writer, item.name);
					break;

				case 26:
					RubyElement rubyElement = (RubyElement)item.value;
					rubyElement.writeContent("w", writer, item.name);
					break;

				case 27:
					CustomMarkFollows customMarkFollows = (CustomMarkFollows)item.value;
					customMarkFollows.writeContent("w", writer, item.name);
					break;

				case 28:
					customMarkFollows = (CustomMarkFollows)item.value;
					customMarkFollows.writeContent("w", writer, item.name);
					break;

				case 29:
					IdElement idElement = (IdElement)item.value;
					idElement.writeContent("w", writer, item.name);
					break;

				case 30:
					DrawingChoice drawingChoice = (DrawingChoice)item.value;
					drawingChoice.writeContent("w", writer, item.name);
					break;

				// Index 32 is written like the other empty markers but ends with break instead of
				// continue.
				case 32:
					emptyContainer = (EmptyContainerElement)item.value;
					emptyContainer.writeContent("w", writer, item.name);
					break;
			}
		}

		writer.writeEndElement(false);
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
