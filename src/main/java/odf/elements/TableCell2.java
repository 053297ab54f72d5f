/*
 * Models a spreadsheet table cell that is read from and written back to XML. Attributes become
 * typed fields, and child elements go either into three single-slot fields or into an ordered list
 * of tagged entries. The reader constructor runs setDefaults, initHandlers and readContent in that
 * order, so every field starts at a sentinel and only attributes present in the input overwrite
 * it. writeContent mirrors the reader: it emits an attribute only when its field differs from that
 * sentinel, then writes the three single children, then the contents list in stored order. The
 * shared ELEMENT_NAMES table maps names to the indices that drive every switch in reading, writing
 * and the content factory.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Overrides the ElementBase hooks setDefaults, initHandlers, readContent and writeContent;
 * initDefaults is overridden with an empty body, so all defaults come from setDefaults.
 */
public class TableCell2 extends ElementBase
{
	/**
	 * Sentinel for an absent office:date-value: setDefaults copies it into dateValue, and
	 * writeContent skips the attribute while dateValue still equals it.
	 */
	public static final DateTimeValue NULL_DATE = DateTimeValue.EMPTY.copy();
	/**
	 * Sentinel for an absent office:time-value; only its ticks are copied into timeValue, and
	 * writeContent compares timeValue against it.
	 */
	public static final DurationValue NULL_TIME = DurationValue.EMPTY.copy();
	/**
	 * Indices 0 to 37 are child element local names and 38 to 53 are prefixed attribute names.
	 * Every switch in this class hard-codes these positions, so inserting or reordering a name
	 * shifts the meaning of every case after it.
	 */
	public static final AttributeNames ELEMENT_NAMES = new AttributeNames("cell-range-source", "annotation", "detective", "h", "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", "change-end", "table:number-columns-repeated", "table:style-name", "table:content-validation-name", "table:formula", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value", "table:protect", "table:number-columns-spanned", "table:number-rows-spanned", "table:number-matrix-columns-spanned", "table:number-matrix-rows-spanned");
	/**
	 * Unsigned 32-bit count held in a long; the default is 1, and only other values are written.
	 */
	public long columnsRepeated;
	public String styleName;
	public String contentValidationName;
	public String formula;
	/**
	 * Code from ValueTypeCodes; 0 means none and suppresses office:value-type on output.
	 */
	public int valueType;
	/**
	 * NaN marks an absent office:value, since any parsed number, zero included, is not NaN.
	 */
	public double value;
	public String currency;
	public DateTimeValue dateValue = new DateTimeValue();
	public DurationValue timeValue = new DurationValue();
	/**
	 * Tri-state: -1 means absent, 1 writes "true" and any other value writes "false".
	 */
	public byte booleanValue;
	public String stringValue;
	public boolean protect;
	public long columnsSpanned;
	public long rowsSpanned;
	/**
	 * The default 4294967295 has all 32 bits set and marks the matrix span as absent rather than
	 * as a real count; the same holds for matrixRowsSpanned.
	 */
	public long matrixColumnsSpanned;
	public long matrixRowsSpanned;
	/**
	 * This field and the next two hold the cell-range-source, annotation and detective children;
	 * if a child repeats, the later one replaces the earlier one.
	 */
	public TableProperties cellRangeSource;
	public ShapeNode annotation;
	public TableCalculations detective;
	/**
	 * Every other recognized child, in document order, each tagged with its local name so that
	 * writeContent can choose the cast and namespace prefix.
	 */
	public ResizableArray<StyleEntry> contents;
	/**
	 * Built by initHandlers; see create below.
	 */
	public StyleEntry.StyleFactory contentFactory;
	public TableCell2(XmlReader reader)
	{
		// setDefaults must run before readContent because it creates the contents list that child
		// parsing appends to, and because attributes absent from the input must keep their
		// defaults.
		this.setDefaults();
		this.initHandlers();
		this.readContent(reader);
	}

	@Override
	public void setDefaults()
	{
		this.columnsRepeated = 1L;
		this.valueType = 0;
		this.value = Double.NaN;
		// Copies into the existing dateValue instance rather than replacing it, so the field keeps
		// its own object, separate from the shared sentinel.
		NULL_DATE.copyTo(this.dateValue);
		this.timeValue.ticks = NULL_TIME.ticks;
		this.booleanValue = (byte) -1;
		this.protect = false;
		this.columnsSpanned = 1L;
		this.rowsSpanned = 1L;
		this.matrixColumnsSpanned = 4294967295L;
		this.matrixRowsSpanned = 4294967295L;
		this.contents = new ResizableArray<>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		// The cell's own local name is captured before the reader moves onto attributes; the child
		// loop uses it to recognize the cell's end tag.
		String elementName = reader.getLocalName();
		boolean recognized = false;
		while (reader.moveToNextAttribute())
		{
			// Reset for each attribute so that a match on the previous attribute cannot suppress
			// the fallback pass.
			recognized = false;
			// Namespace declarations carry no cell data and are passed over before any name
			// lookup.
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}
			// First match is on the qualified name exactly as written, for example
			// "table:style-name" at index 39.
			switch (ELEMENT_NAMES.indexOf(reader.getName()))
			{
				case 38:
					// Masking keeps the count unsigned: if toInt returns -1, the long becomes
					// 4294967295 instead of -1. The same masking is used for every span attribute
					// below.
					this.columnsRepeated = (long) XmlValues.toInt(reader.getValue()) & 0xffffffffL;
					recognized = true;
					break;
				case 39:
					this.styleName = reader.getValue();
					recognized = true;
					break;
				case 40:
					this.contentValidationName = reader.getValue();
					recognized = true;
					break;
				case 41:
					this.formula = reader.getValue();
					recognized = true;
					break;
				case 42:
					this.valueType = ValueTypeCodes.parseValueType(reader.getValue());
					recognized = true;
					break;
				case 43:
					this.value = parseDouble(reader.getValue());
					recognized = true;
					break;
				case 44:
					this.currency = reader.getValue();
					recognized = true;
					break;
				// Both date and time values are copied into the existing field objects rather than
				// assigned.
				case 45:
					// The date is parsed with the invariant culture, matching the fixed pattern
					// that writeContent always writes.
					DateTimeValue.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.dateValue);
					recognized = true;
					break;
				case 46:
					// Only ticks are taken over, so timeValue stays the instance created with the
					// object.
					DurationValue duration = parseDuration(reader.getValue());
					this.timeValue.ticks = duration.ticks;
					recognized = true;
					break;
				case 47:
					this.booleanValue = parseBoolean(reader.getValue());
					recognized = true;
					break;
				case 48:
					this.stringValue = reader.getValue();
					recognized = true;
					break;
				case 49:
					this.protect = XmlValues.toBoolean(reader.getValue());
					recognized = true;
					break;
				case 50:
					this.columnsSpanned = (long) XmlValues.toInt(reader.getValue()) & 0xffffffffL;
					recognized = true;
					break;
				case 51:
					this.rowsSpanned = (long) XmlValues.toInt(reader.getValue()) & 0xffffffffL;
					recognized = true;
					break;
				case 52:
					this.matrixColumnsSpanned = (long) XmlValues.toInt(reader.getValue()) & 0xffffffffL;
					recognized = true;
					break;
				case 53:
					this.matrixRowsSpanned = (long) XmlValues.toInt(reader.getValue()) & 0xffffffffL;
					recognized = true;
					break;
			}
			// Fall back to the attribute name with its prefix resolved.
			if (!recognized)
			{
				// No recognized flag is set in this pass, since nothing after it reads the flag;
				// an attribute that matches neither pass is ignored.
				switch (ELEMENT_NAMES.indexOf(this.resolvePrefixedName(reader)))
				{
					case 38:
						this.columnsRepeated = (long) XmlValues.toInt(reader.getValue()) & 0xffffffffL;
						break;
					case 39:
						this.styleName = reader.getValue();
						break;
					case 40:
						this.contentValidationName = reader.getValue();
						break;
					case 41:
						this.formula = reader.getValue();
						break;
					case 42:
						this.valueType = ValueTypeCodes.parseValueType(reader.getValue());
						break;
					case 43:
						this.value = parseDouble(reader.getValue());
						break;
					case 44:
						this.currency = reader.getValue();
						break;
					case 45:
						DateTimeValue.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.dateValue);
						break;
					case 46:
						DurationValue duration = parseDuration(reader.getValue());
						this.timeValue.ticks = duration.ticks;
						break;
					case 47:
						this.booleanValue = parseBoolean(reader.getValue());
						break;
					case 48:
						this.stringValue = reader.getValue();
						break;
					case 49:
						this.protect = XmlValues.toBoolean(reader.getValue());
						break;
					case 50:
						this.columnsSpanned = (long) XmlValues.toInt(reader.getValue()) & 0xffffffffL;
						break;
					case 51:
						this.rowsSpanned = (long) XmlValues.toInt(reader.getValue()) & 0xffffffffL;
						break;
					case 52:
						this.matrixColumnsSpanned = (long) XmlValues.toInt(reader.getValue()) & 0xffffffffL;
						break;
					case 53:
						this.matrixRowsSpanned = (long) XmlValues.toInt(reader.getValue()) & 0xffffffffL;
						break;
				}
			}
		}
		// Moves the reader from the last attribute back to the cell element, so that
		// isEmptyElement refers to the cell itself.
		reader.moveToElement();
		// A self-closing cell has no children and no end tag, so reading on would consume nodes
		// that belong after the cell.
		if (reader.isEmptyElement())
		{
			return;
		}
		// Set only after reader.skip(); it tells the loop condition not to call read() again.
		boolean skipped = false;
		// After skip() the reader already stands on the next node, so read() is only called otherwise.
		// Node type 15 is an end element, 1 is an element.
		while (((skipped && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
		{
			// Text, whitespace and other non-element nodes are passed over, and clearing the flag
			// makes the next iteration call read().
			if (reader.getNodeType() != 1)
			{
				skipped = false;
				continue;
			}
			// Children are matched by local name only, so the prefix the child carries does not
			// affect which case runs.
			switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
			{
				case 0:
					// Each child constructor is handed the shared reader and parses that child
					// from it.
					this.cellRangeSource = new TableProperties(reader);
					skipped = false;
					break;
				case 1:
					this.annotation = new ShapeNode(reader);
					skipped = false;
					break;
				case 2:
					this.detective = new TableCalculations(reader);
					skipped = false;
					break;
				case 3:
					// The tag stored with each entry is the same literal as the matching
					// ELEMENT_NAMES entry, which is what lets writeContent and the factory find
					// the case again.
					this.contents.appendItem(new StyleEntry("h", new ListItem(reader)));
					skipped = false;
					break;
				case 4:
					this.contents.appendItem(new StyleEntry("p", new MixedContentElement2(reader)));
					skipped = false;
					break;
				case 5:
					this.contents.appendItem(new StyleEntry("list", new ListElement(reader)));
					skipped = false;
					break;
				case 6:
					this.contents.appendItem(new StyleEntry("numbered-paragraph", new ListLevel(reader)));
					skipped = false;
					break;
				case 7:
					this.contents.appendItem(new StyleEntry("table", new Table(reader)));
					skipped = false;
					break;
				case 8:
					this.contents.appendItem(new StyleEntry("a", new DrawFrame(reader)));
					skipped = false;
					break;
				case 9:
					this.contents.appendItem(new StyleEntry("section", new TextSectionElement(reader)));
					skipped = false;
					break;
				case 10:
					this.contents.appendItem(new StyleEntry("soft-page-break", new EmptyElement7(reader)));
					skipped = false;
					break;
				case 11:
					this.contents.appendItem(new StyleEntry("table-of-content", new TableOfContentElement(reader)));
					skipped = false;
					break;
				case 12:
					this.contents.appendItem(new StyleEntry("illustration-index", new IllustrationIndex(reader)));
					skipped = false;
					break;
				case 13:
					this.contents.appendItem(new StyleEntry("table-index", new TableIndex(reader)));
					skipped = false;
					break;
				case 14:
					this.contents.appendItem(new StyleEntry("object-index", new ObjectIndex(reader)));
					skipped = false;
					break;
				case 15:
					this.contents.appendItem(new StyleEntry("user-index", new TextIndexElement(reader)));
					skipped = false;
					break;
				case 16:
					this.contents.appendItem(new StyleEntry("alphabetical-index", new AlphabeticalIndex(reader)));
					skipped = false;
					break;
				case 17:
					this.contents.appendItem(new StyleEntry("bibliography", new IndexSourceElement(reader)));
					skipped = false;
					break;
				case 18:
					this.contents.appendItem(new StyleEntry("rect", new RectElement(reader)));
					skipped = false;
					break;
				case 19:
					this.contents.appendItem(new StyleEntry("line", new LineElement(reader)));
					skipped = false;
					break;
				case 20:
					this.contents.appendItem(new StyleEntry("polyline", new DrawShape(reader)));
					skipped = false;
					break;
				case 21:
					this.contents.appendItem(new StyleEntry("polygon", new DrawShape5(reader)));
					skipped = false;
					break;
				case 22:
					this.contents.appendItem(new StyleEntry("regular-polygon", new DrawShape2(reader)));
					skipped = false;
					break;
				case 23:
					this.contents.appendItem(new StyleEntry("path", new DrawShape4(reader)));
					skipped = false;
					break;
				case 24:
					this.contents.appendItem(new StyleEntry("circle", new Shape(reader)));
					skipped = false;
					break;
				case 25:
					this.contents.appendItem(new StyleEntry("ellipse", new EllipseElement(reader)));
					skipped = false;
					break;
				case 26:
					this.contents.appendItem(new StyleEntry("g", new DrawGroup(reader)));
					skipped = false;
					break;
				case 27:
					this.contents.appendItem(new StyleEntry("page-thumbnail", new DrawShapeElement2(reader)));
					skipped = false;
					break;
				case 28:
					this.contents.appendItem(new StyleEntry("frame", new DrawFrame3(reader)));
					skipped = false;
					break;
				case 29:
					this.contents.appendItem(new StyleEntry("measure", new DrawShapeElement(reader)));
					skipped = false;
					break;
				case 30:
					this.contents.appendItem(new StyleEntry("caption", new DrawingShape(reader)));
					skipped = false;
					break;
				case 31:
					this.contents.appendItem(new StyleEntry("connector", new LineShape(reader)));
					skipped = false;
					break;
				case 32:
					this.contents.appendItem(new StyleEntry("control", new DrawControl(reader)));
					skipped = false;
					break;
				case 33:
					this.contents.appendItem(new StyleEntry("scene", new Dr3dScene(reader)));
					skipped = false;
					break;
				case 34:
					this.contents.appendItem(new StyleEntry("custom-shape", new CustomShapeElement(reader)));
					skipped = false;
					break;
				case 35:
					this.contents.appendItem(new StyleEntry("change", new ChangeIdAttr(reader)));
					skipped = false;
					break;
				case 36:
					this.contents.appendItem(new StyleEntry("change-start", new ChangeIdAttr(reader)));
					skipped = false;
					break;
				case 37:
					this.contents.appendItem(new StyleEntry("change-end", new ChangeIdAttr(reader)));
					skipped = false;
					break;
				// Unrecognized children are skipped as a whole subtree and not stored, so they are
				// absent from any later writeContent output.
				default:
					reader.skip();
					skipped = true;
					break;
			}
		}
	}

	@Override
	public void writeContent(String parentNs, OoxmlRelationshipWriter writer, String elementName)
	{
		// The start element is opened first; all attributes must be written before any child
		// element.
		writer.writeStartElement(parentNs, elementName, null);
		// Only the low 32 bits are compared, so the default 1 is omitted; a parsed 3 is written as
		// "3".
		if ((this.columnsRepeated & 0xffffffffL) != 1)
		{
			writer.writeAttribute("table:number-columns-repeated", XmlValues.formatLong(this.columnsRepeated));
		}
		if (this.styleName != null)
		{
			writer.writeAttribute("table:style-name", this.styleName);
		}
		if (this.contentValidationName != null)
		{
			writer.writeAttribute("table:content-validation-name", this.contentValidationName);
		}
		if (this.formula != null)
		{
			writer.writeAttribute("table:formula", this.formula);
		}
		// Value type, value, currency, date, time, boolean and string are each written
		// independently; nothing here checks that they agree with one another.
		if (this.valueType != 0)
		{
			writer.writeAttribute("office:value-type", ValueTypeCodes.valueTypeName(this.valueType));
		}
		if (!Double.isNaN(this.value))
		{
			writer.writeAttribute("office:value", XmlValues.formatDouble(this.value));
		}
		if (this.currency != null)
		{
			writer.writeAttribute("office:currency", this.currency);
		}
		// The date is written in a fixed pattern that readContent parses back with the invariant
		// culture.
		if (DateTimeValue.notEquals(this.dateValue, NULL_DATE))
		{
			writer.writeAttribute("office:date-value", XmlValues.formatDate(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		}
		if (DurationValue.notEquals(this.timeValue, NULL_TIME))
		{
			writer.writeAttribute("office:time-value", this.formatDuration(this.timeValue.copy()));
		}
		// Example: the default -1 writes nothing, 1 writes "true" and 0 writes "false".
		if (this.booleanValue != -1)
		{
			writer.writeAttribute("office:boolean-value", this.booleanValue == 1 ? "true" : "false");
		}
		if (this.stringValue != null)
		{
			writer.writeAttribute("office:string-value", this.stringValue);
		}
		if (this.protect)
		{
			writer.writeAttribute("table:protect", !this.protect ? "false" : "true");
		}
		if ((this.columnsSpanned & 0xffffffffL) != 1)
		{
			writer.writeAttribute("table:number-columns-spanned", XmlValues.formatLong(this.columnsSpanned));
		}
		if ((this.rowsSpanned & 0xffffffffL) != 1)
		{
			writer.writeAttribute("table:number-rows-spanned", XmlValues.formatLong(this.rowsSpanned));
		}
		// The default 4294967295 masks to 0xffffffffL and is omitted; a parsed 2 is written as
		// "2".
		if ((this.matrixColumnsSpanned & 0xffffffffL) != 0xffffffffL)
		{
			writer.writeAttribute("table:number-matrix-columns-spanned", XmlValues.formatLong(this.matrixColumnsSpanned));
		}
		if ((this.matrixRowsSpanned & 0xffffffffL) != 0xffffffffL)
		{
			writer.writeAttribute("table:number-matrix-rows-spanned", XmlValues.formatLong(this.matrixRowsSpanned));
		}
		// These three children are always written before the contents list, so on a round trip
		// they come first whatever their original position was.
		if (this.cellRangeSource != null)
		{
			this.cellRangeSource.writeContent("table", writer, "cell-range-source");
		}
		if (this.annotation != null)
		{
			this.annotation.writeContent("office", writer, "annotation");
		}
		if (this.detective != null)
		{
			this.detective.writeContent("table", writer, "detective");
		}
		// Entries are replayed in insertion order. Each cast must match the type created for the
		// same name in readContent and in the content factory, or a ClassCastException is thrown.
		ResizableArray.ListEnumerator<StyleEntry> contentsEnumerator = this.contents.iterator();
		try
		{
			while (contentsEnumerator.hasNext())
			{
				StyleEntry i = contentsEnumerator.next();
				// An entry whose name has no case here is not written; the cases cover indices 3
				// to 37, the same range the factory creates.
				switch (ELEMENT_NAMES.indexOf(i.name))
				{
					case 3:
						((ListItem) i.value).writeContent("text", writer, i.name);
						break;
					case 4:
						((MixedContentElement2) i.value).writeContent("text", writer, i.name);
						break;
					case 5:
						((ListElement) i.value).writeContent("text", writer, i.name);
						break;
					case 6:
						((ListLevel) i.value).writeContent("text", writer, i.name);
						break;
					case 7:
						((Table) i.value).writeContent("table", writer, i.name);
						break;
					case 8:
						((DrawFrame) i.value).writeContent("draw", writer, i.name);
						break;
					case 9:
						((TextSectionElement) i.value).writeContent("text", writer, i.name);
						break;
					case 10:
						((EmptyElement7) i.value).writeContent("text", writer, i.name);
						break;
					case 11:
						((TableOfContentElement) i.value).writeContent("text", writer, i.name);
						break;
					case 12:
						((IllustrationIndex) i.value).writeContent("text", writer, i.name);
						break;
					case 13:
						((TableIndex) i.value).writeContent("text", writer, i.name);
						break;
					case 14:
						((ObjectIndex) i.value).writeContent("text", writer, i.name);
						break;
					case 15:
						((TextIndexElement) i.value).writeContent("text", writer, i.name);
						break;
					case 16:
						((AlphabeticalIndex) i.value).writeContent("text", writer, i.name);
						break;
					case 17:
						((IndexSourceElement) i.value).writeContent("text", writer, i.name);
						break;
					case 18:
						((RectElement) i.value).writeContent("draw", writer, i.name);
						break;
					case 19:
						((LineElement) i.value).writeContent("draw", writer, i.name);
						break;
					case 20:
						((DrawShape) i.value).writeContent("draw", writer, i.name);
						break;
					case 21:
						((DrawShape5) i.value).writeContent("draw", writer, i.name);
						break;
					case 22:
						((DrawShape2) i.value).writeContent("draw", writer, i.name);
						break;
					case 23:
						((DrawShape4) i.value).writeContent("draw", writer, i.name);
						break;
					case 24:
						((Shape) i.value).writeContent("draw", writer, i.name);
						break;
					case 25:
						((EllipseElement) i.value).writeContent("draw", writer, i.name);
						break;
					case 26:
						((DrawGroup) i.value).writeContent("draw", writer, i.name);
						break;
					case 27:
						((DrawShapeElement2) i.value).writeContent("draw", writer, i.name);
						break;
					case 28:
						((DrawFrame3) i.value).writeContent("draw", writer, i.name);
						break;
					case 29:
						((DrawShapeElement) i.value).writeContent("draw", writer, i.name);
						break;
					case 30:
						((DrawingShape) i.value).writeContent("draw", writer, i.name);
						break;
					case 31:
						((LineShape) i.value).writeContent("draw", writer, i.name);
						break;
					case 32:
						((DrawControl) i.value).writeContent("draw", writer, i.name);
						break;
					// Only the scene entry is written under the dr3d prefix; the other drawing
					// entries use draw, and the text entries use text.
					case 33:
						((Dr3dScene) i.value).writeContent("dr3d", writer, i.name);
						break;
					case 34:
						((CustomShapeElement) i.value).writeContent("draw", writer, i.name);
						break;
					case 35:
						((ChangeIdAttr) i.value).writeContent("text", writer, i.name);
						break;
					case 36:
						((ChangeIdAttr) i.value).writeContent("text", writer, i.name);
						break;
					case 37:
						((ChangeIdAttr) i.value).writeContent("text", writer, i.name);
						break;
				}
			}
		}
		finally
		{
			Callback.class.isInstance(contentsEnumerator);
		}
		// Closes the cell only after every attribute and child has been written.
		writer.writeEndElement(false);
	}

	public TableCell2()
	{
		this.initialize();
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		// Factory for adding empty children by name. For example, create("p") builds a StyleEntry
		// holding a new MixedContentElement2, appends it to the end of contents and returns it, so
		// it is written after any existing children.
		this.contentFactory = new StyleEntry.StyleFactory()
		{
			@Override
			public StyleEntry create(String name)
			{
				if (TableCell2.this == null)
				{
					throw null;
				}
				StyleEntry item;
				// Accepts only indices 3 to 37, so cell-range-source, annotation, detective and
				// attribute names all fall to the default case.
				switch (TableCell2.ELEMENT_NAMES.indexOf(name))
				{
					case 3:
						item = new StyleEntry("h", new ListItem());
						break;
					case 4:
						item = new StyleEntry("p", new MixedContentElement2());
						break;
					case 5:
						item = new StyleEntry("list", new ListElement());
						break;
					case 6:
						item = new StyleEntry("numbered-paragraph", new ListLevel());
						break;
					case 7:
						item = new StyleEntry("table", new Table());
						break;
					case 8:
						item = new StyleEntry("a", new DrawFrame());
						break;
					case 9:
						item = new StyleEntry("section", new TextSectionElement());
						break;
					case 10:
						item = new StyleEntry("soft-page-break", new EmptyElement7());
						break;
					case 11:
						item = new StyleEntry("table-of-content", new TableOfContentElement());
						break;
					case 12:
						item = new StyleEntry("illustration-index", new IllustrationIndex());
						break;
					case 13:
						item = new StyleEntry("table-index", new TableIndex());
						break;
					case 14:
						item = new StyleEntry("object-index", new ObjectIndex());
						break;
					case 15:
						item = new StyleEntry("user-index", new TextIndexElement());
						break;
					case 16:
						item = new StyleEntry("alphabetical-index", new AlphabeticalIndex());
						break;
					case 17:
						item = new StyleEntry("bibliography", new IndexSourceElement());
						break;
					case 18:
						item = new StyleEntry("rect", new RectElement());
						break;
					case 19:
						item = new StyleEntry("line", new LineElement());
						break;
					case 20:
						item = new StyleEntry("polyline", new DrawShape());
						break;
					case 21:
						item = new StyleEntry("polygon", new DrawShape5());
						break;
					case 22:
						item = new StyleEntry("regular-polygon", new DrawShape2());
						break;
					case 23:
						item = new StyleEntry("path", new DrawShape4());
						break;
					case 24:
						item = new StyleEntry("circle", new Shape());
						break;
					case 25:
						item = new StyleEntry("ellipse", new EllipseElement());
						break;
					case 26:
						item = new StyleEntry("g", new DrawGroup());
						break;
					case 27:
						item = new StyleEntry("page-thumbnail", new DrawShapeElement2());
						break;
					case 28:
						item = new StyleEntry("frame", new DrawFrame3());
						break;
					case 29:
						item = new StyleEntry("measure", new DrawShapeElement());
						break;
					case 30:
						item = new StyleEntry("caption", new DrawingShape());
						break;
					case 31:
						item = new StyleEntry("connector", new LineShape());
						break;
					case 32:
						item = new StyleEntry("control", new DrawControl());
						break;
					case 33:
						item = new StyleEntry("scene", new Dr3dScene());
						break;
					case 34:
						item = new StyleEntry("custom-shape", new CustomShapeElement());
						break;
					case 35:
						item = new StyleEntry("change", new ChangeIdAttr());
						break;
					case 36:
						item = new StyleEntry("change-start", new ChangeIdAttr());
						break;
					case 37:
						item = new StyleEntry("change-end", new ChangeIdAttr());
						break;
					default:
						// An unknown name throws instead of appending, so contents never gains an
						// entry that writeContent could not dispatch.
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}
				// The entry is appended before it is returned, so the caller fills in the same
				// object that contents holds.
				TableCell2.this.contents.appendItem(item);
				return item;
			}

			@Override
			public String getText()
			{
				// Returns a fixed descriptive string for this factory; it does not depend on any
				// cell state.
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableCellElementData.AddContentElementsInternal(System.String)";
			}
		};
	}
}
