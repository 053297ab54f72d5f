/*
 * Parses, holds and writes back an XML element whose content is an ordered mix of text runs and
 * many kinds of child elements, keeping the children in document order. The string table
 * KNOWN_ELEMENTS is the key for all of it. readContent turns each child's prefixed name into a
 * table index and picks the child class from that index. The factory does the same from a name to
 * create a blank child, and writeContent maps each stored entry's name back to an index to choose
 * how to serialize it. The four attribute fields are filled by parseAttributes and written before
 * the children, and the index switches must stay in step with each other and with the table's
 * order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Each instance stores its content as StyleEntry pairs of a qualified name and a value. The value
 * is an element object for most names and a String for text runs and sheet-name. Construct it with
 * an XmlReader positioned on the element to parse, or with no arguments and add children through
 * factory.
 */
public class MixedContentElement2 extends ElementBase
{
	/**
	 * Gives callers the children in the order readContent or the factory appended them, which is
	 * also the order writeContent emits them.
	 */
	public final StyleEntry[] childArray()
	{
		return children.toArray(new StyleEntry[0]);
	}

	/**
	 * Positions in this list are the case labels used by every switch in the class, so an entry
	 * cannot be moved or inserted without renumbering the reading, factory, writing and attribute
	 * switches together. Indexes 0 to 122 are child element names, 123 to 126 are the four
	 * attribute names stored in the fields below, and 127 is the "_TEXT" marker used as the name
	 * of text-run entries. For example "text:span" is at index 4 and "text:style-name" at index
	 * 123. An attribute name found as an element, or an element name found as an attribute,
	 * resolves to an index the other switch has no case for, so it is ignored.
	 */
	public static final AttributeNames KNOWN_ELEMENTS = new AttributeNames
		(
			"text:s",
			"text:tab",
			"text:line-break",
			"text:soft-page-break",
			"text:span",
			"text:a",
			"text:bookmark",
			"text:bookmark-start",
			"text:bookmark-end",
			"text:reference-mark",
			"text:reference-mark-start",
			"text:reference-mark-end",
			"text:note",
			"text:ruby",
			"office:annotation",
			"text:change-marks",
			"draw:rect",
			"draw:line",
			"draw:polyline",
			"draw:polygon",
			"draw:regular-polygon",
			"draw:path",
			"draw:circle",
			"draw:ellipse",
			"draw:g",
			"draw:page-thumbnail",
			"draw:frame",
			"draw:measure",
			"draw:caption",
			"draw:connector",
			"draw:control",
			"dr3d:scene",
			"draw:custom-shape",
			"draw:a",
			"text:date",
			"text:time",
			"text:page-number",
			"text:page-continuation",
			"text:sender-firstname",
			"text:sender-lastname",
			"text:sender-initials",
			"text:sender-title",
			"text:sender-position",
			"text:sender-email",
			"text:sender-phone-private",
			"text:sender-fax",
			"text:sender-company",
			"text:sender-phone-work",
			"text:sender-street",
			"text:sender-city",
			"text:sender-postal-code",
			"text:sender-country",
			"text:sender-state-or-province",
			"text:author-name",
			"text:author-initials",
			"text:chapter",
			"text:file-name",
			"text:template-name",
			"text:sheet-name",
			"text:variable-set",
			"text:variable-get",
			"text:variable-input",
			"text:user-field-get",
			"text:user-field-input",
			"text:sequence",
			"text:expression",
			"text:text-input",
			"text:initial-creator",
			"text:creation-date",
			"text:creation-time",
			"text:description",
			"text:user-defined",
			"text:print-time",
			"text:print-date",
			"text:printed-by",
			"text:title",
			"text:subject",
			"text:keywords",
			"text:editing-cycles",
			"text:editing-duration",
			"text:modification-time",
			"text:modification-date",
			"text:creator",
			"text:page-count",
			"text:paragraph-count",
			"text:word-count",
			"text:character-count",
			"text:table-count",
			"text:image-count",
			"text:object-count",
			"text:database-display",
			"text:database-next",
			"text:database-row-select",
			"text:database-row-number",
			"text:database-name",
			"text:page-variable-set",
			"text:page-variable-get",
			"text:placeholder",
			"text:conditional-text",
			"text:hidden-text",
			"text:reference-ref",
			"text:bookmark-ref",
			"text:note-ref",
			"text:sequence-ref",
			"text:script",
			"text:execute-macro",
			"text:hidden-paragraph",
			"text:dde-connection",
			"text:measure",
			"text:table-formula",
			"text:toc-mark-start",
			"text:toc-mark-end",
			"text:toc-mark",
			"text:user-index-mark-start",
			"text:user-index-mark-end",
			"text:user-index-mark",
			"text:alphabetical-index-mark-start",
			"text:alphabetical-index-mark-end",
			"text:alphabetical-index-mark",
			"text:bibliography-mark",
			"presentation:header",
			"presentation:footer",
			"presentation:date-time",
			"text:style-name",
			"text:class-names",
			"text:cond-style-name",
			"text:id",
			"_TEXT"
			);

	/**
	 * Each attribute value stays null until parseAttributes sees the matching attribute, and
	 * writeContent writes only the non-null ones, so null means the attribute is absent, not
	 * empty. If an attribute name appears more than once, the last value read wins.
	 */
	public String
		styleName,
		classNames,
		condStyleName,
		id;
	/**
	 * Holds the element's ordered content, text runs included. Entries named "_TEXT" and
	 * "text:sheet-name" carry a String value; every other known name carries the element object
	 * built for it. writeContent casts that value to the class the reader and factory use for the
	 * same name.
	 */
	public ResizableArray<StyleEntry> children;
	/**
	 * Set by initHandlers. Its create method builds an empty child for a qualified name, appends
	 * it to children and returns it, so content can be assembled in order without parsing.
	 */
	public StyleEntry.StyleFactory factory;

	/**
	 * The order of these calls matters: setDefaults must create children before readContent
	 * appends to it, and initHandlers installs the factory. The reader must be on this element's
	 * start tag, because readContent takes the element's local name from it to recognize the
	 * matching end tag.
	 */
	public MixedContentElement2(XmlReader reader)
	{
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	/**
	 * Does not parse anything. It calls the base initialize instead of the three calls the reader
	 * constructor makes.
	 */
	public MixedContentElement2()
	{
		initialize();
	}

	/**
	 * Walks every attribute of the current element and copies the four known ones into the fields;
	 * all other attributes are dropped. Each attribute is looked up at most twice: first by the
	 * name the reader reports, then, if that did not hit one of indexes 123 to 126, by the name
	 * resolvePrefixedName returns for it. Example: an attribute reported as "text:class-names"
	 * matches index 124 in the first switch, sets classNames and marks it known, so the second
	 * lookup is skipped.
	 */
	public final void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations are not element data and are never stored in any field.
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			// Records whether the first switch assigned a field. Any other index, including -1 for
			// a name that is not in the table, leaves it false and sends the attribute to the
			// second lookup.
			boolean known = false;
			switch (KNOWN_ELEMENTS.indexOf(reader.getName()))
			{
			// Indexes 123 to 126 line up with the last four attribute entries of KNOWN_ELEMENTS.
			// If the table changes, these labels and the ones in the second switch must move with
			// it.
			case 123:
				styleName = reader.getValue();
				known = true;
				break;
			case 124:
				classNames = reader.getValue();
				known = true;
				break;
			case 125:
				condStyleName = reader.getValue();
				known = true;
				break;
			case 126:
				id = reader.getValue();
				known = true;
				break;
			}
			// Assigns the same four fields from the alternative name. It does not touch known,
			// because nothing after this switch reads the flag.
			if (!known)
				switch (KNOWN_ELEMENTS.indexOf(resolvePrefixedName(reader)))
				{
				case 123:
					styleName = reader.getValue();
					break;
				case 124:
					classNames = reader.getValue();
					break;
				case 125:
					condStyleName = reader.getValue();
					break;
				case 126:
					id = reader.getValue();
					break;
				}
		}
		// Moves the reader from the last attribute back to the element, so the isEmptyElement
		// check and the first read in readContent start from the element node.
		reader.moveToElement();
	}

	/**
	 * Replaces the child list with a new empty one, so calling it on a filled element discards its
	 * children. The four attribute fields are left as they are.
	 */
	@Override
	public void setDefaults()
	{
		children = new ResizableArray<>();
	}

	/**
	 * Reads the whole element: attributes first, then each content node up to the end tag whose
	 * local name equals this element's, appending one entry per recognized child or text node. A
	 * known child is parsed by its own constructor from the same reader, and the loop then reads
	 * the node after it. On return the reader sits on this element's last node: either the start
	 * tag of a self-closing element or its end tag. A parent's next read therefore reaches the
	 * following sibling. The method also returns if the reader runs out of input.
	 */
	@Override
	public void readContent(XmlReader reader)
	{
		// Captured before parseAttributes moves the reader among the attributes. Only the local
		// name is compared against end tags, not the prefix.
		String name = reader.getLocalName();
		parseAttributes(reader);
		// A self-closing element has no content and no end tag, so reading on would consume the
		// parent's nodes. children keeps whatever it held before.
		if (reader.isEmptyElement())
			return;
		// Each pass of the outer loop deals with one node. continue outer starts a new pass, which
		// resets counter to 0, so the condition reads a fresh node.
		outer:
		while (true)
		{
			// set after an unknown element was skipped, so the reader need not advance again
			int counter = 0;
			// The left side either reuses the current node, when a skip has already moved the
			// reader and input remains, or calls read to advance. The right side stops on an end
			// node of type 15 whose local name equals name. Example: for a span holding "Hi" and
			// then an unknown element, one pass reads the text and adds a "_TEXT" entry. The next
			// reads the unknown element and skips it, and the condition then tests the node after
			// it without reading again.
			while (((counter != 0 && !reader.isEof()) || reader.read())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)))
			{
				// Start tags are matched on the prefix as written in the document, a colon and the
				// local name, which gives a key of the same form as the table entries, such as
				// "draw:frame". A name whose written prefix or local name is not in the table
				// reaches the default branch.
				if (reader.getNodeType() == 1)
				{
					// Except for sheet-name, each case passes the reader to the child's
					// constructor and stores the result under the child's table name.
					switch (KNOWN_ELEMENTS.indexOf(StringUtils.concatStrings(reader.getPrefix(), ":", reader.getLocalName())))
					{
					case 0:
						// The name built here is the same string as the table entry, so
						// writeContent can recover index 0 from entry.getName() and choose the
						// matching cast.
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "s"), new TextColumns2(reader)));
						continue outer;
					case 1:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "tab"), new TabRefElement(reader)));
						continue outer;
					case 2:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "line-break"), new EmptyElement2(reader)));
						continue outer;
					case 3:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "soft-page-break"), new EmptyElement7(reader)));
						continue outer;
					case 4:
						// A span is handed the same reader and reads its own content. Its end tag
						// belongs to it, so the outer loop does not mistake it for this element's
						// end unless it is reached by this loop itself.
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "span"), new SpanElement(reader)));
						continue outer;
					case 5:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "a"), new Hyperlink3(reader)));
						continue outer;
					case 6:
						// bookmark and bookmark-end (index 8) are both built as TextNameElement3.
						// The entry's name, not the object's class, decides which tag writeContent
						// emits later.
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bookmark"), new TextNameElement3(reader)));
						continue outer;
					case 7:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bookmark-start"), new TextNameElement4(reader)));
						continue outer;
					case 8:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bookmark-end"), new TextNameElement3(reader)));
						continue outer;
					case 9:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "reference-mark"), new NameElement(reader)));
						continue outer;
					case 10:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "reference-mark-start"), new TextNameElement(reader)));
						continue outer;
					case 11:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "reference-mark-end"), new NameElement2(reader)));
						continue outer;
					case 12:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "note"), new NoteElement(reader)));
						continue outer;
					case 13:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "ruby"), new RubyElement2(reader)));
						continue outer;
					case 14:
						// This is the one child in the table with the office prefix. Its name is
						// built from "office:" so it matches index 14 on the way out too.
						children.appendItem(new StyleEntry(StringUtils.concatStrings("office:", "annotation"), new ShapeNode(reader)));
						continue outer;
					case 15:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "change-marks"), new ChangeIdAttr(reader)));
						continue outer;
					case 16:
						// Indexes 16 to 33 are the drawing children, all stored under the draw
						// prefix except dr3d:scene at 31.
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "rect"), new RectElement(reader)));
						continue outer;
					case 17:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "line"), new LineElement(reader)));
						continue outer;
					case 18:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "polyline"), new DrawShape(reader)));
						continue outer;
					case 19:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "polygon"), new DrawShape5(reader)));
						continue outer;
					case 20:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "regular-polygon"), new DrawShape2(reader)));
						continue outer;
					case 21:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "path"), new DrawShape4(reader)));
						continue outer;
					case 22:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "circle"), new Shape(reader)));
						continue outer;
					case 23:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "ellipse"), new EllipseElement(reader)));
						continue outer;
					case 24:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "g"), new DrawGroup(reader)));
						continue outer;
					case 25:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "page-thumbnail"), new DrawShapeElement2(reader)));
						continue outer;
					case 26:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "frame"), new DrawFrame3(reader)));
						continue outer;
					case 27:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "measure"), new DrawShapeElement(reader)));
						continue outer;
					case 28:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "caption"), new DrawingShape(reader)));
						continue outer;
					case 29:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "connector"), new LineShape(reader)));
						continue outer;
					case 30:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "control"), new DrawControl(reader)));
						continue outer;
					case 31:
						// The only child stored under the dr3d prefix; writeContent splits it back
						// into "dr3d" and "scene".
						children.appendItem(new StyleEntry(StringUtils.concatStrings("dr3d:", "scene"), new Dr3dScene(reader)));
						continue outer;
					case 32:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "custom-shape"), new CustomShapeElement(reader)));
						continue outer;
					case 33:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "a"), new DrawFrame(reader)));
						continue outer;
					case 34:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "date"), new DateField2(reader)));
						continue outer;
					case 35:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "time"), new DateField(reader)));
						continue outer;
					case 36:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-number"), new PageNumberStyle(reader)));
						continue outer;
					case 37:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-continuation"), new SelectPageField(reader)));
						continue outer;
					case 38:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-firstname"), new TextFixedElement2(reader)));
						continue outer;
					case 39:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-lastname"), new TextFixed3(reader)));
						continue outer;
					case 40:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-initials"), new FixedTextSetting(reader)));
						continue outer;
					case 41:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-title"), new FixedTextElement2(reader)));
						continue outer;
					case 42:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-position"), new FixedBoolean(reader)));
						continue outer;
					case 43:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-email"), new FixedTextField2(reader)));
						continue outer;
					case 44:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-phone-private"), new FixedFlagAttr(reader)));
						continue outer;
					case 45:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-fax"), new FixedTextFieldElement(reader)));
						continue outer;
					case 46:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-company"), new FixedTextValue(reader)));
						continue outer;
					case 47:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-phone-work"), new FixedTextNode(reader)));
						continue outer;
					case 48:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-street"), new TextFixed2(reader)));
						continue outer;
					case 49:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-city"), new FixedBooleanAlt(reader)));
						continue outer;
					case 50:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-postal-code"), new FixedTextElement(reader)));
						continue outer;
					case 51:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-country"), new TextFixedVariant(reader)));
						continue outer;
					case 52:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-state-or-province"), new TextFixed(reader)));
						continue outer;
					case 53:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "author-name"), new FixedTextElement7(reader)));
						continue outer;
					case 54:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "author-initials"), new FixedTextElement6(reader)));
						continue outer;
					case 55:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "chapter"), new TextOutlineElement(reader)));
						continue outer;
					case 56:
						// file-name and template-name (index 57) share the class TextProperties.
						// They are told apart only by the entry name.
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "file-name"), new TextProperties(reader)));
						continue outer;
					case 57:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "template-name"), new TextProperties(reader)));
						continue outer;
					case 58:
						// The value is taken from the node right after the start tag, and no
						// object is built for this child. A self-closing or empty sheet-name gets
						// the empty string. The end tag of sheet-name is then reached by the main
						// loop and passed over, because its local name differs from name.
						String sheetName = StringUtils.EMPTY;
						if (!reader.isEmptyElement())
						{
							reader.read();
							if (reader.getNodeType() != 15)
								sheetName = reader.getValue();
						}
						// The String itself is the entry's value, unlike the cases that build an
						// object. writeContent writes it back through writeStringElement with the
						// same name.
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sheet-name"), sheetName));
						continue outer;
					case 59:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "variable-set"), new TableCell(reader)));
						continue outer;
					case 60:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "variable-get"), new StyleNameParser2(reader)));
						continue outer;
					case 61:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "variable-input"), new TextFieldElement(reader)));
						continue outer;
					case 62:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-field-get"), new NameDisplayElement(reader)));
						continue outer;
					case 63:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-field-input"), new NamedStyleElement(reader)));
						continue outer;
					case 64:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sequence"), new NamedExpression(reader)));
						continue outer;
					case 65:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "expression"), new TableCell3(reader)));
						continue outer;
					case 66:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "text-input"), new Description(reader)));
						continue outer;
					case 67:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "initial-creator"), new TextFixedElement(reader)));
						continue outer;
					case 68:
						// FixedDateField is reused for creation-date, print-date (73) and
						// modification-date (81). The stored name keeps the three apart when
						// writing.
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "creation-date"), new FixedDateField(reader)));
						continue outer;
					case 69:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "creation-time"), new DateFormatData(reader)));
						continue outer;
					case 70:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "description"), new TextFixed4(reader)));
						continue outer;
					case 71:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-defined"), new CellValue(reader)));
						continue outer;
					case 72:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "print-time"), new DateFieldElement2(reader)));
						continue outer;
					case 73:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "print-date"), new FixedDateField(reader)));
						continue outer;
					case 74:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "printed-by"), new TextFixedElement3(reader)));
						continue outer;
					case 75:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "title"), new FixedTextElement3(reader)));
						continue outer;
					case 76:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "subject"), new FixedTextElement4(reader)));
						continue outer;
					case 77:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "keywords"), new FixedTextField(reader)));
						continue outer;
					case 78:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "editing-cycles"), new FixedTextField3(reader)));
						continue outer;
					case 79:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "editing-duration"), new DurationFieldElement(reader)));
						continue outer;
					case 80:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "modification-time"), new TimeFieldElement(reader)));
						continue outer;
					case 81:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "modification-date"), new FixedDateField(reader)));
						continue outer;
					case 82:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "creator"), new FixedTextElement5(reader)));
						continue outer;
					case 83:
						// NumberFormat2 also serves word-count (85) and object-count (89), so the
						// entry name is the only record of which count this was.
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-count"), new NumberFormat2(reader)));
						continue outer;
					case 84:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "paragraph-count"), new NumberFormatParser(reader)));
						continue outer;
					case 85:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "word-count"), new NumberFormat2(reader)));
						continue outer;
					case 86:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "character-count"), new NumberFormatElement(reader)));
						continue outer;
					case 87:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "table-count"), new NumberFormatData(reader)));
						continue outer;
					case 88:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "image-count"), new NumFormatAttr(reader)));
						continue outer;
					case 89:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "object-count"), new NumberFormat2(reader)));
						continue outer;
					case 90:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-display"), new DatabaseConnection(reader)));
						continue outer;
					case 91:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-next"), new DatabaseRangeElement(reader)));
						continue outer;
					case 92:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-row-select"), new TableSourceData(reader)));
						continue outer;
					case 93:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-row-number"), new TableSource2(reader)));
						continue outer;
					case 94:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-name"), new TableSource(reader)));
						continue outer;
					case 95:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-variable-set"), new TextPageSettings(reader)));
						continue outer;
					case 96:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-variable-get"), new NumberStyle9(reader)));
						continue outer;
					case 97:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "placeholder"), new PlaceholderElement2(reader)));
						continue outer;
					case 98:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "conditional-text"), new ConditionalText(reader)));
						continue outer;
					case 99:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "hidden-text"), new ConditionElement2(reader)));
						continue outer;
					case 100:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "reference-ref"), new ReferenceMark(reader)));
						continue outer;
					case 101:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bookmark-ref"), new ReferenceField(reader)));
						continue outer;
					case 102:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "note-ref"), new NoteReference(reader)));
						continue outer;
					case 103:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sequence-ref"), new ReferenceMarkElement(reader)));
						continue outer;
					case 104:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "script"), new ScriptElement2(reader)));
						continue outer;
					case 105:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "execute-macro"), new EventListenersElement(reader)));
						continue outer;
					case 106:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "hidden-paragraph"), new ConditionElement(reader)));
						continue outer;
					case 107:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "dde-connection"), new ConnectionNameData(reader)));
						continue outer;
					case 108:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "measure"), new TextKind(reader)));
						continue outer;
					case 109:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "table-formula"), new FormulaElement2(reader)));
						continue outer;
					case 110:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "toc-mark-start"), new OutlineLevelElement(reader)));
						continue outer;
					case 111:
						// TextIdElement is used for both toc-mark-end and user-index-mark-end
						// (114).
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "toc-mark-end"), new TextIdElement(reader)));
						continue outer;
					case 112:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "toc-mark"), new TextValueOutline(reader)));
						continue outer;
					case 113:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark-start"), new TocIndexTitleElement(reader)));
						continue outer;
					case 114:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark-end"), new TextIdElement(reader)));
						continue outer;
					case 115:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark"), new IndexEntry2(reader)));
						continue outer;
					case 116:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark-start"), new TextIndexEntry(reader)));
						continue outer;
					case 117:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark-end"), new TextReference(reader)));
						continue outer;
					case 118:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark"), new IndexEntry(reader)));
						continue outer;
					case 119:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bibliography-mark"), new BibliographyEntry(reader)));
						continue outer;
					case 120:
						// Indexes 120 to 122 are the presentation-prefixed children and the last
						// element names in the table. Higher indexes are attribute names or the
						// text marker, which fall to the default branch if seen as elements.
						children.appendItem(new StyleEntry(StringUtils.concatStrings("presentation:", "header"), new EmptyElement6(reader)));
						continue outer;
					case 121:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("presentation:", "footer"), new CharacterElement(reader)));
						continue outer;
					case 122:
						children.appendItem(new StyleEntry(StringUtils.concatStrings("presentation:", "date-time"), new GenericElement(reader)));
						continue outer;
					// Catches -1 for names not in the table, and indexes 123 to 127 if such a name
					// appears as an element. No entry is added for these.
					default:
						reader.skip();
						// skip has already left the reader on a node that has not been examined,
						// so the flag tells the loop condition not to read again.
						counter = 1;
						// A switch is not a loop, so this continue goes to the inner while,
						// keeping counter at 1 for the next condition check. The labelled continue
						// outer would reset it and lose a node.
						continue;
					}
				}
				// text, whitespace and significant whitespace nodes
				if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
					children.appendItem(new StyleEntry("_TEXT", reader.getValue()));
				// Text and whitespace nodes were stored just above. Nodes of any other type add
				// nothing, and the next pass reads past them; this includes the end tag left
				// behind by a sheet-name value.
				continue outer;
			}
			// Reached only when the loop condition fails: this element's end tag was found, or
			// read reported no more input.
			return;
		}
	}

	/**
	 * Has no defaults of its own to set. The child list is created in setDefaults, and the
	 * attribute fields start as null.
	 */
	@Override
	public void initDefaults()
	{
	}

	/**
	 * Installs a factory that mirrors the reading switch but calls no-argument constructors, so
	 * each child starts empty. Example: create("text:span") finds index 4, builds an entry named
	 * "text:span" holding a new SpanElement, appends it at the end of children and returns it.
	 * Attribute names, "_TEXT" aside, and names outside the table throw an exception whose message
	 * is "Wrong element: " plus the name.
	 */
	@Override
	public void initHandlers()
	{
		factory = new StyleEntry.StyleFactory()
		{
			@Override
			public StyleEntry create(String name)
			{
				StyleEntry e;
				// Uses the same table as readContent, so a name created here gets the same index,
				// and therefore the same cast, when writeContent meets it.
				int index = KNOWN_ELEMENTS.indexOf(name);
				// index 127 is the "_TEXT" entry
				if (index == 127)
					e = new StyleEntry("_TEXT", StringUtils.EMPTY);
				else
					switch (index)
					{
					case 0:
						// Each case builds the same class that readContent builds for that index,
						// so writeContent's casts work whether a child was parsed or created here.
						e = new StyleEntry(StringUtils.concatStrings("text:", "s"), new TextColumns2());
						break;
					case 1:
						e = new StyleEntry(StringUtils.concatStrings("text:", "tab"), new TabRefElement());
						break;
					case 2:
						e = new StyleEntry(StringUtils.concatStrings("text:", "line-break"), new EmptyElement2());
						break;
					case 3:
						e = new StyleEntry(StringUtils.concatStrings("text:", "soft-page-break"), new EmptyElement7());
						break;
					case 4:
						e = new StyleEntry(StringUtils.concatStrings("text:", "span"), new SpanElement());
						break;
					case 5:
						e = new StyleEntry(StringUtils.concatStrings("text:", "a"), new Hyperlink3());
						break;
					case 6:
						e = new StyleEntry(StringUtils.concatStrings("text:", "bookmark"), new TextNameElement3());
						break;
					case 7:
						e = new StyleEntry(StringUtils.concatStrings("text:", "bookmark-start"), new TextNameElement4());
						break;
					case 8:
						e = new StyleEntry(StringUtils.concatStrings("text:", "bookmark-end"), new TextNameElement3());
						break;
					case 9:
						e = new StyleEntry(StringUtils.concatStrings("text:", "reference-mark"), new NameElement());
						break;
					case 10:
						e = new StyleEntry(StringUtils.concatStrings("text:", "reference-mark-start"), new TextNameElement());
						break;
					case 11:
						e = new StyleEntry(StringUtils.concatStrings("text:", "reference-mark-end"), new NameElement2());
						break;
					case 12:
						e = new StyleEntry(StringUtils.concatStrings("text:", "note"), new NoteElement());
						break;
					case 13:
						e = new StyleEntry(StringUtils.concatStrings("text:", "ruby"), new RubyElement2());
						break;
					case 14:
						// The office prefix is kept in the entry name so the writer emits
						// office:annotation, not a text-prefixed tag.
						e = new StyleEntry(StringUtils.concatStrings("office:", "annotation"), new ShapeNode());
						break;
					case 15:
						e = new StyleEntry(StringUtils.concatStrings("text:", "change-marks"), new ChangeIdAttr());
						break;
					case 16:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "rect"), new RectElement());
						break;
					case 17:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "line"), new LineElement());
						break;
					case 18:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "polyline"), new DrawShape());
						break;
					case 19:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "polygon"), new DrawShape5());
						break;
					case 20:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "regular-polygon"), new DrawShape2());
						break;
					case 21:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "path"), new DrawShape4());
						break;
					case 22:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "circle"), new Shape());
						break;
					case 23:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "ellipse"), new EllipseElement());
						break;
					case 24:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "g"), new DrawGroup());
						break;
					case 25:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "page-thumbnail"), new DrawShapeElement2());
						break;
					case 26:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "frame"), new DrawFrame3());
						break;
					case 27:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "measure"), new DrawShapeElement());
						break;
					case 28:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "caption"), new DrawingShape());
						break;
					case 29:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "connector"), new LineShape());
						break;
					case 30:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "control"), new DrawControl());
						break;
					case 31:
						// Like the reading switch, the scene is stored under the dr3d prefix
						// rather than draw.
						e = new StyleEntry(StringUtils.concatStrings("dr3d:", "scene"), new Dr3dScene());
						break;
					case 32:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "custom-shape"), new CustomShapeElement());
						break;
					case 33:
						e = new StyleEntry(StringUtils.concatStrings("draw:", "a"), new DrawFrame());
						break;
					case 34:
						e = new StyleEntry(StringUtils.concatStrings("text:", "date"), new DateField2());
						break;
					case 35:
						e = new StyleEntry(StringUtils.concatStrings("text:", "time"), new DateField());
						break;
					case 36:
						e = new StyleEntry(StringUtils.concatStrings("text:", "page-number"), new PageNumberStyle());
						break;
					case 37:
						e = new StyleEntry(StringUtils.concatStrings("text:", "page-continuation"), new SelectPageField());
						break;
					case 38:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-firstname"), new TextFixedElement2());
						break;
					case 39:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-lastname"), new TextFixed3());
						break;
					case 40:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-initials"), new FixedTextSetting());
						break;
					case 41:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-title"), new FixedTextElement2());
						break;
					case 42:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-position"), new FixedBoolean());
						break;
					case 43:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-email"), new FixedTextField2());
						break;
					case 44:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-phone-private"), new FixedFlagAttr());
						break;
					case 45:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-fax"), new FixedTextFieldElement());
						break;
					case 46:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-company"), new FixedTextValue());
						break;
					case 47:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-phone-work"), new FixedTextNode());
						break;
					case 48:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-street"), new TextFixed2());
						break;
					case 49:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-city"), new FixedBooleanAlt());
						break;
					case 50:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-postal-code"), new FixedTextElement());
						break;
					case 51:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-country"), new TextFixedVariant());
						break;
					case 52:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sender-state-or-province"), new TextFixed());
						break;
					case 53:
						e = new StyleEntry(StringUtils.concatStrings("text:", "author-name"), new FixedTextElement7());
						break;
					case 54:
						e = new StyleEntry(StringUtils.concatStrings("text:", "author-initials"), new FixedTextElement6());
						break;
					case 55:
						e = new StyleEntry(StringUtils.concatStrings("text:", "chapter"), new TextOutlineElement());
						break;
					case 56:
						// The same class serves file-name and template-name (case 57); only the
						// entry name separates them.
						e = new StyleEntry(StringUtils.concatStrings("text:", "file-name"), new TextProperties());
						break;
					case 57:
						e = new StyleEntry(StringUtils.concatStrings("text:", "template-name"), new TextProperties());
						break;
					case 58:
						// Starts as an empty String. writeContent writes it with
						// writeStringElement like a parsed sheet-name.
						e = new StyleEntry(StringUtils.concatStrings("text:", "sheet-name"), StringUtils.EMPTY);
						break;
					case 59:
						e = new StyleEntry(StringUtils.concatStrings("text:", "variable-set"), new TableCell());
						break;
					case 60:
						e = new StyleEntry(StringUtils.concatStrings("text:", "variable-get"), new StyleNameParser2());
						break;
					case 61:
						e = new StyleEntry(StringUtils.concatStrings("text:", "variable-input"), new TextFieldElement());
						break;
					case 62:
						e = new StyleEntry(StringUtils.concatStrings("text:", "user-field-get"), new NameDisplayElement());
						break;
					case 63:
						e = new StyleEntry(StringUtils.concatStrings("text:", "user-field-input"), new NamedStyleElement());
						break;
					case 64:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sequence"), new NamedExpression());
						break;
					case 65:
						e = new StyleEntry(StringUtils.concatStrings("text:", "expression"), new TableCell3());
						break;
					case 66:
						e = new StyleEntry(StringUtils.concatStrings("text:", "text-input"), new Description());
						break;
					case 67:
						e = new StyleEntry(StringUtils.concatStrings("text:", "initial-creator"), new TextFixedElement());
						break;
					case 68:
						// The same class is used for print-date (73) and modification-date (81).
						e = new StyleEntry(StringUtils.concatStrings("text:", "creation-date"), new FixedDateField());
						break;
					case 69:
						e = new StyleEntry(StringUtils.concatStrings("text:", "creation-time"), new DateFormatData());
						break;
					case 70:
						e = new StyleEntry(StringUtils.concatStrings("text:", "description"), new TextFixed4());
						break;
					case 71:
						e = new StyleEntry(StringUtils.concatStrings("text:", "user-defined"), new CellValue());
						break;
					case 72:
						e = new StyleEntry(StringUtils.concatStrings("text:", "print-time"), new DateFieldElement2());
						break;
					case 73:
						e = new StyleEntry(StringUtils.concatStrings("text:", "print-date"), new FixedDateField());
						break;
					case 74:
						e = new StyleEntry(StringUtils.concatStrings("text:", "printed-by"), new TextFixedElement3());
						break;
					case 75:
						e = new StyleEntry(StringUtils.concatStrings("text:", "title"), new FixedTextElement3());
						break;
					case 76:
						e = new StyleEntry(StringUtils.concatStrings("text:", "subject"), new FixedTextElement4());
						break;
					case 77:
						e = new StyleEntry(StringUtils.concatStrings("text:", "keywords"), new FixedTextField());
						break;
					case 78:
						e = new StyleEntry(StringUtils.concatStrings("text:", "editing-cycles"), new FixedTextField3());
						break;
					case 79:
						e = new StyleEntry(StringUtils.concatStrings("text:", "editing-duration"), new DurationFieldElement());
						break;
					case 80:
						e = new StyleEntry(StringUtils.concatStrings("text:", "modification-time"), new TimeFieldElement());
						break;
					case 81:
						e = new StyleEntry(StringUtils.concatStrings("text:", "modification-date"), new FixedDateField());
						break;
					case 82:
						e = new StyleEntry(StringUtils.concatStrings("text:", "creator"), new FixedTextElement5());
						break;
					case 83:
						// NumberFormat2 also backs word-count (85) and object-count (89).
						e = new StyleEntry(StringUtils.concatStrings("text:", "page-count"), new NumberFormat2());
						break;
					case 84:
						e = new StyleEntry(StringUtils.concatStrings("text:", "paragraph-count"), new NumberFormatParser());
						break;
					case 85:
						e = new StyleEntry(StringUtils.concatStrings("text:", "word-count"), new NumberFormat2());
						break;
					case 86:
						e = new StyleEntry(StringUtils.concatStrings("text:", "character-count"), new NumberFormatElement());
						break;
					case 87:
						e = new StyleEntry(StringUtils.concatStrings("text:", "table-count"), new NumberFormatData());
						break;
					case 88:
						e = new StyleEntry(StringUtils.concatStrings("text:", "image-count"), new NumFormatAttr());
						break;
					case 89:
						e = new StyleEntry(StringUtils.concatStrings("text:", "object-count"), new NumberFormat2());
						break;
					case 90:
						e = new StyleEntry(StringUtils.concatStrings("text:", "database-display"), new DatabaseConnection());
						break;
					case 91:
						e = new StyleEntry(StringUtils.concatStrings("text:", "database-next"), new DatabaseRangeElement());
						break;
					case 92:
						e = new StyleEntry(StringUtils.concatStrings("text:", "database-row-select"), new TableSourceData());
						break;
					case 93:
						e = new StyleEntry(StringUtils.concatStrings("text:", "database-row-number"), new TableSource2());
						break;
					case 94:
						e = new StyleEntry(StringUtils.concatStrings("text:", "database-name"), new TableSource());
						break;
					case 95:
						e = new StyleEntry(StringUtils.concatStrings("text:", "page-variable-set"), new TextPageSettings());
						break;
					case 96:
						e = new StyleEntry(StringUtils.concatStrings("text:", "page-variable-get"), new NumberStyle9());
						break;
					case 97:
						e = new StyleEntry(StringUtils.concatStrings("text:", "placeholder"), new PlaceholderElement2());
						break;
					case 98:
						e = new StyleEntry(StringUtils.concatStrings("text:", "conditional-text"), new ConditionalText());
						break;
					case 99:
						e = new StyleEntry(StringUtils.concatStrings("text:", "hidden-text"), new ConditionElement2());
						break;
					case 100:
						e = new StyleEntry(StringUtils.concatStrings("text:", "reference-ref"), new ReferenceMark());
						break;
					case 101:
						e = new StyleEntry(StringUtils.concatStrings("text:", "bookmark-ref"), new ReferenceField());
						break;
					case 102:
						e = new StyleEntry(StringUtils.concatStrings("text:", "note-ref"), new NoteReference());
						break;
					case 103:
						e = new StyleEntry(StringUtils.concatStrings("text:", "sequence-ref"), new ReferenceMarkElement());
						break;
					case 104:
						e = new StyleEntry(StringUtils.concatStrings("text:", "script"), new ScriptElement2());
						break;
					case 105:
						e = new StyleEntry(StringUtils.concatStrings("text:", "execute-macro"), new EventListenersElement());
						break;
					case 106:
						e = new StyleEntry(StringUtils.concatStrings("text:", "hidden-paragraph"), new ConditionElement());
						break;
					case 107:
						e = new StyleEntry(StringUtils.concatStrings("text:", "dde-connection"), new ConnectionNameData());
						break;
					case 108:
						e = new StyleEntry(StringUtils.concatStrings("text:", "measure"), new TextKind());
						break;
					case 109:
						e = new StyleEntry(StringUtils.concatStrings("text:", "table-formula"), new FormulaElement2());
						break;
					case 110:
						e = new StyleEntry(StringUtils.concatStrings("text:", "toc-mark-start"), new OutlineLevelElement());
						break;
					case 111:
						// TextIdElement also backs user-index-mark-end (114).
						e = new StyleEntry(StringUtils.concatStrings("text:", "toc-mark-end"), new TextIdElement());
						break;
					case 112:
						e = new StyleEntry(StringUtils.concatStrings("text:", "toc-mark"), new TextValueOutline());
						break;
					case 113:
						e = new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark-start"), new TocIndexTitleElement());
						break;
					case 114:
						e = new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark-end"), new TextIdElement());
						break;
					case 115:
						e = new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark"), new IndexEntry2());
						break;
					case 116:
						e = new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark-start"), new TextIndexEntry());
						break;
					case 117:
						e = new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark-end"), new TextReference());
						break;
					case 118:
						e = new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark"), new IndexEntry());
						break;
					case 119:
						e = new StyleEntry(StringUtils.concatStrings("text:", "bibliography-mark"), new BibliographyEntry());
						break;
					case 120:
						// Cases 120 to 122 are the last element names. Anything past them reaches
						// default unless it is "_TEXT", which was handled before the switch.
						e = new StyleEntry(StringUtils.concatStrings("presentation:", "header"), new EmptyElement6());
						break;
					case 121:
						e = new StyleEntry(StringUtils.concatStrings("presentation:", "footer"), new CharacterElement());
						break;
					case 122:
						e = new StyleEntry(StringUtils.concatStrings("presentation:", "date-time"), new GenericElement());
						break;
					default:
						// Thrown for attribute names at indexes 123 to 126 and for names not in
						// the table. It happens before appendItem, so children is unchanged when
						// it is thrown.
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
					}
				// Reached only once a valid entry exists, so each new entry lands last and keeps
				// document order.
				children.appendItem(e);
				return e;
			}

			// Returns a fixed string that does not depend on the factory's state or on children.
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData.AddMixedContentElementInternal(System.String)";
			}
		};
	}

	/**
	 * Writes a start tag built from the caller's prefix and local name, then the set attributes,
	 * each stored child in order, and finally the end tag. Because the caller chooses the tag, the
	 * same object can be written under whatever name its parent uses. Children likewise get their
	 * prefix and local name split from their table entry; for example, an entry named "draw:frame"
	 * is written with writeContent("draw", writer, "frame").
	 */
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
			String argument)
	{
		// Attributes can only be added while the start tag is still open, so the four checks below
		// must come before any child is written.
		writer.writeStartElement(prefix, argument, null);
		// The output order is fixed as style-name, class-names, cond-style-name, id, whatever
		// order they had in the source. A null field is left out entirely.
		if (styleName != null)
			writer.writeAttribute("text:style-name", styleName);
		if (classNames != null)
			writer.writeAttribute("text:class-names", classNames);
		if (condStyleName != null)
			writer.writeAttribute("text:cond-style-name", condStyleName);
		if (id != null)
			writer.writeAttribute("text:id", id);

		// Iterates children in stored order, which is document order for parsed content and
		// creation order for factory-built content.
		ResizableArray.ListEnumerator<StyleEntry> iterator = children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				StyleEntry entry = iterator.next();
				// The entry's name leads back to the index the reader or factory used. Each cast
				// expects the class stored for that name, so any other value type under a known
				// name would make the cast throw ClassCastException. A name with no case here,
				// such as the four attribute names, writes nothing.
				switch (KNOWN_ELEMENTS.indexOf(entry.getName()))
				{
				case 0:
					( (TextColumns2)entry.getValue()).writeContent("text", writer, "s");
					break;
				case 1:
					( (TabRefElement)entry.getValue()).writeContent("text", writer, "tab");
					break;
				case 2:
					( (EmptyElement2)entry.getValue()).writeContent("text", writer, "line-break");
					break;
				case 3:
					( (EmptyElement7)entry.getValue()).writeContent("text", writer, "soft-page-break");
					break;
				case 4:
					( (SpanElement)entry.getValue()).writeContent("text", writer, "span");
					break;
				case 5:
					( (Hyperlink3)entry.getValue()).writeContent("text", writer, "a");
					break;
				case 6:
					( (TextNameElement3)entry.getValue()).writeContent("text", writer, "bookmark");
					break;
				case 7:
					( (TextNameElement4)entry.getValue()).writeContent("text", writer, "bookmark-start");
					break;
				case 8:
					( (TextNameElement3)entry.getValue()).writeContent("text", writer, "bookmark-end");
					break;
				case 9:
					( (NameElement)entry.getValue()).writeContent("text", writer, "reference-mark");
					break;
				case 10:
					( (TextNameElement)entry.getValue()).writeContent("text", writer, "reference-mark-start");
					break;
				case 11:
					( (NameElement2)entry.getValue()).writeContent("text", writer, "reference-mark-end");
					break;
				case 12:
					( (NoteElement)entry.getValue()).writeContent("text", writer, "note");
					break;
				case 13:
					( (RubyElement2)entry.getValue()).writeContent("text", writer, "ruby");
					break;
				case 14:
					( (ShapeNode)entry.getValue()).writeContent("office", writer, "annotation");
					break;
				case 15:
					( (ChangeIdAttr)entry.getValue()).writeContent("text", writer, "change-marks");
					break;
				case 16:
					( (RectElement)entry.getValue()).writeContent("draw", writer, "rect");
					break;
				case 17:
					( (LineElement)entry.getValue()).writeContent("draw", writer, "line");
					break;
				case 18:
					( (DrawShape)entry.getValue()).writeContent("draw", writer, "polyline");
					break;
				case 19:
					( (DrawShape5)entry.getValue()).writeContent("draw", writer, "polygon");
					break;
				case 20:
					( (DrawShape2)entry.getValue()).writeContent("draw", writer, "regular-polygon");
					break;
				case 21:
					( (DrawShape4)entry.getValue()).writeContent("draw", writer, "path");
					break;
				case 22:
					( (Shape)entry.getValue()).writeContent("draw", writer, "circle");
					break;
				case 23:
					( (EllipseElement)entry.getValue()).writeContent("draw", writer, "ellipse");
					break;
				case 24:
					( (DrawGroup)entry.getValue()).writeContent("draw", writer, "g");
					break;
				case 25:
					( (DrawShapeElement2)entry.getValue()).writeContent("draw", writer, "page-thumbnail");
					break;
				case 26:
					( (DrawFrame3)entry.getValue()).writeContent("draw", writer, "frame");
					break;
				case 27:
					( (DrawShapeElement)entry.getValue()).writeContent("draw", writer, "measure");
					break;
				case 28:
					( (DrawingShape)entry.getValue()).writeContent("draw", writer, "caption");
					break;
				case 29:
					( (LineShape)entry.getValue()).writeContent("draw", writer, "connector");
					break;
				case 30:
					( (DrawControl)entry.getValue()).writeContent("draw", writer, "control");
					break;
				case 31:
					( (Dr3dScene)entry.getValue()).writeContent("dr3d", writer, "scene");
					break;
				case 32:
					( (CustomShapeElement)entry.getValue()).writeContent("draw", writer, "custom-shape");
					break;
				case 33:
					( (DrawFrame)entry.getValue()).writeContent("draw", writer, "a");
					break;
				case 34:
					( (DateField2)entry.getValue()).writeContent("text", writer, "date");
					break;
				case 35:
					( (DateField)entry.getValue()).writeContent("text", writer, "time");
					break;
				case 36:
					( (PageNumberStyle)entry.getValue()).writeContent("text", writer, "page-number");
					break;
				case 37:
					( (SelectPageField)entry.getValue()).writeContent("text", writer, "page-continuation");
					break;
				case 38:
					( (TextFixedElement2)entry.getValue()).writeContent("text", writer, "sender-firstname");
					break;
				case 39:
					( (TextFixed3)entry.getValue()).writeContent("text", writer, "sender-lastname");
					break;
				case 40:
					( (FixedTextSetting)entry.getValue()).writeContent("text", writer, "sender-initials");
					break;
				case 41:
					( (FixedTextElement2)entry.getValue()).writeContent("text", writer, "sender-title");
					break;
				case 42:
					( (FixedBoolean)entry.getValue()).writeContent("text", writer, "sender-position");
					break;
				case 43:
					( (FixedTextField2)entry.getValue()).writeContent("text", writer, "sender-email");
					break;
				case 44:
					( (FixedFlagAttr)entry.getValue()).writeContent("text", writer, "sender-phone-private");
					break;
				case 45:
					( (FixedTextFieldElement)entry.getValue()).writeContent("text", writer, "sender-fax");
					break;
				case 46:
					( (FixedTextValue)entry.getValue()).writeContent("text", writer, "sender-company");
					break;
				case 47:
					( (FixedTextNode)entry.getValue()).writeContent("text", writer, "sender-phone-work");
					break;
				case 48:
					( (TextFixed2)entry.getValue()).writeContent("text", writer, "sender-street");
					break;
				case 49:
					( (FixedBooleanAlt)entry.getValue()).writeContent("text", writer, "sender-city");
					break;
				case 50:
					( (FixedTextElement)entry.getValue()).writeContent("text", writer, "sender-postal-code");
					break;
				case 51:
					( (TextFixedVariant)entry.getValue()).writeContent("text", writer, "sender-country");
					break;
				case 52:
					( (TextFixed)entry.getValue()).writeContent("text", writer, "sender-state-or-province");
					break;
				case 53:
					( (FixedTextElement7)entry.getValue()).writeContent("text", writer, "author-name");
					break;
				case 54:
					( (FixedTextElement6)entry.getValue()).writeContent("text", writer, "author-initials");
					break;
				case 55:
					( (TextOutlineElement)entry.getValue()).writeContent("text", writer, "chapter");
					break;
				case 56:
					( (TextProperties)entry.getValue()).writeContent("text", writer, "file-name");
					break;
				case 57:
					( (TextProperties)entry.getValue()).writeContent("text", writer, "template-name");
					break;
				case 58:
					// Sheet-name values are plain Strings, so they go through the base
					// writeStringElement instead of a child's own writeContent.
					writeStringElement("text", writer, "sheet-name", (String)entry.getValue(), false);
					break;
				case 59:
					( (TableCell)entry.getValue()).writeContent("text", writer, "variable-set");
					break;
				case 60:
					( (StyleNameParser2)entry.getValue()).writeContent("text", writer, "variable-get");
					break;
				case 61:
					( (TextFieldElement)entry.getValue()).writeContent("text", writer, "variable-input");
					break;
				case 62:
					( (NameDisplayElement)entry.getValue()).writeContent("text", writer, "user-field-get");
					break;
				case 63:
					( (NamedStyleElement)entry.getValue()).writeContent("text", writer, "user-field-input");
					break;
				case 64:
					( (NamedExpression)entry.getValue()).writeContent("text", writer, "sequence");
					break;
				case 65:
					( (TableCell3)entry.getValue()).writeContent("text", writer, "expression");
					break;
				case 66:
					( (Description)entry.getValue()).writeContent("text", writer, "text-input");
					break;
				case 67:
					( (TextFixedElement)entry.getValue()).writeContent("text", writer, "initial-creator");
					break;
				case 68:
					( (FixedDateField)entry.getValue()).writeContent("text", writer, "creation-date");
					break;
				case 69:
					( (DateFormatData)entry.getValue()).writeContent("text", writer, "creation-time");
					break;
				case 70:
					( (TextFixed4)entry.getValue()).writeContent("text", writer, "description");
					break;
				case 71:
					( (CellValue)entry.getValue()).writeContent("text", writer, "user-defined");
					break;
				case 72:
					( (DateFieldElement2)entry.getValue()).writeContent("text", writer, "print-time");
					break;
				case 73:
					( (FixedDateField)entry.getValue()).writeContent("text", writer, "print-date");
					break;
				case 74:
					( (TextFixedElement3)entry.getValue()).writeContent("text", writer, "printed-by");
					break;
				case 75:
					( (FixedTextElement3)entry.getValue()).writeContent("text", writer, "title");
					break;
				case 76:
					( (FixedTextElement4)entry.getValue()).writeContent("text", writer, "subject");
					break;
				case 77:
					( (FixedTextField)entry.getValue()).writeContent("text", writer, "keywords");
					break;
				case 78:
					( (FixedTextField3)entry.getValue()).writeContent("text", writer, "editing-cycles");
					break;
				case 79:
					( (DurationFieldElement)entry.getValue()).writeContent("text", writer, "editing-duration");
					break;
				case 80:
					( (TimeFieldElement)entry.getValue()).writeContent("text", writer, "modification-time");
					break;
				case 81:
					( (FixedDateField)entry.getValue()).writeContent("text", writer, "modification-date");
					break;
				case 82:
					( (FixedTextElement5)entry.getValue()).writeContent("text", writer, "creator");
					break;
				case 83:
					( (NumberFormat2)entry.getValue()).writeContent("text", writer, "page-count");
					break;
				case 84:
					( (NumberFormatParser)entry.getValue()).writeContent("text", writer, "paragraph-count");
					break;
				case 85:
					( (NumberFormat2)entry.getValue()).writeContent("text", writer, "word-count");
					break;
				case 86:
					( (NumberFormatElement)entry.getValue()).writeContent("text", writer, "character-count");
					break;
				case 87:
					( (NumberFormatData)entry.getValue()).writeContent("text", writer, "table-count");
					break;
				case 88:
					( (NumFormatAttr)entry.getValue()).writeContent("text", writer, "image-count");
					break;
				case 89:
					( (NumberFormat2)entry.getValue()).writeContent("text", writer, "object-count");
					break;
				case 90:
					( (DatabaseConnection)entry.getValue()).writeContent("text", writer, "database-display");
					break;
				case 91:
					( (DatabaseRangeElement)entry.getValue()).writeContent("text", writer, "database-next");
					break;
				case 92:
					( (TableSourceData)entry.getValue()).writeContent("text", writer, "database-row-select");
					break;
				case 93:
					( (TableSource2)entry.getValue()).writeContent("text", writer, "database-row-number");
					break;
				case 94:
					( (TableSource)entry.getValue()).writeContent("text", writer, "database-name");
					break;
				case 95:
					( (TextPageSettings)entry.getValue()).writeContent("text", writer, "page-variable-set");
					break;
				case 96:
					( (NumberStyle9)entry.getValue()).writeContent("text", writer, "page-variable-get");
					break;
				case 97:
					( (PlaceholderElement2)entry.getValue()).writeContent("text", writer, "placeholder");
					break;
				case 98:
					( (ConditionalText)entry.getValue()).writeContent("text", writer, "conditional-text");
					break;
				case 99:
					( (ConditionElement2)entry.getValue()).writeContent("text", writer, "hidden-text");
					break;
				case 100:
					( (ReferenceMark)entry.getValue()).writeContent("text", writer, "reference-ref");
					break;
				case 101:
					( (ReferenceField)entry.getValue()).writeContent("text", writer, "bookmark-ref");
					break;
				case 102:
					( (NoteReference)entry.getValue()).writeContent("text", writer, "note-ref");
					break;
				case 103:
					( (ReferenceMarkElement)entry.getValue()).writeContent("text", writer, "sequence-ref");
					break;
				case 104:
					( (ScriptElement2)entry.getValue()).writeContent("text", writer, "script");
					break;
				case 105:
					( (EventListenersElement)entry.getValue()).writeContent("text", writer, "execute-macro");
					break;
				case 106:
					( (ConditionElement)entry.getValue()).writeContent("text", writer, "hidden-paragraph");
					break;
				case 107:
					( (ConnectionNameData)entry.getValue()).writeContent("text", writer, "dde-connection");
					break;
				case 108:
					( (TextKind)entry.getValue()).writeContent("text", writer, "measure");
					break;
				case 109:
					( (FormulaElement2)entry.getValue()).writeContent("text", writer, "table-formula");
					break;
				case 110:
					( (OutlineLevelElement)entry.getValue()).writeContent("text", writer, "toc-mark-start");
					break;
				case 111:
					( (TextIdElement)entry.getValue()).writeContent("text", writer, "toc-mark-end");
					break;
				case 112:
					( (TextValueOutline)entry.getValue()).writeContent("text", writer, "toc-mark");
					break;
				case 113:
					( (TocIndexTitleElement)entry.getValue()).writeContent("text", writer, "user-index-mark-start");
					break;
				case 114:
					( (TextIdElement)entry.getValue()).writeContent("text", writer, "user-index-mark-end");
					break;
				case 115:
					( (IndexEntry2)entry.getValue()).writeContent("text", writer, "user-index-mark");
					break;
				case 116:
					( (TextIndexEntry)entry.getValue()).writeContent("text", writer, "alphabetical-index-mark-start");
					break;
				case 117:
					( (TextReference)entry.getValue()).writeContent("text", writer, "alphabetical-index-mark-end");
					break;
				case 118:
					( (IndexEntry)entry.getValue()).writeContent("text", writer, "alphabetical-index-mark");
					break;
				case 119:
					( (BibliographyEntry)entry.getValue()).writeContent("text", writer, "bibliography-mark");
					break;
				case 120:
					( (EmptyElement6)entry.getValue()).writeContent("presentation", writer, "header");
					break;
				case 121:
					( (CharacterElement)entry.getValue()).writeContent("presentation", writer, "footer");
					break;
				case 122:
					( (GenericElement)entry.getValue()).writeContent("presentation", writer, "date-time");
					break;
				// Text runs are written between sibling elements in the same order they were read,
				// which keeps the mixed content as it was in the source.
				case 127:
					writer.writeString((String)entry.getValue());
					break;
				}
			}
		}
		finally
		{
			// Runs after the loop even when a child's writeContent throws. In that case the end
			// tag below is not written.
			ObjectConverter.isIteratorOf(iterator, Callback.class);
		}

		// Closes the element opened at the start of the method, after all of its children have
		// been written.
		writer.writeEndElement();
	}
}
