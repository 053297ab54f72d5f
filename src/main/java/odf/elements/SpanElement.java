/*
 * Reads a span-like ODF element from an XmlReader into an ordered list of named child entries, and
 * writes that list back out through an OoxmlRelationshipWriter. The ELEMENT_NAMES table ties the
 * class together: readContent, writeContent, the elementAdder factory and parseAttributes all
 * switch on a name's index in it. Indices 0 to 122 are child elements, 123 and 124 are the two
 * attributes, and 125 is the "_TEXT" marker for text runs. Reading stores each child under its
 * prefixed name, and writing looks that name up again to choose both the cast and the tag.
 * Children keep document order, with text runs placed between the elements they were read between.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * A span holds two optional attribute strings and one children list. The list must exist before
 * readContent runs or before elementAdder is used, because both append to it.
 */
public class SpanElement extends ElementBase
{
	/**
	 * Gives the span an empty children list. The reader constructor calls this before readContent
	 * because reading appends to the list and needs a non-null field. Replacing the list later
	 * drops the earlier children from what writeContent and getChildren see. elementAdder also
	 * appends to whatever list this field holds at the moment it runs.
	 */
	@Override public void setDefaults()
	{
		children = new ResizableArray<StyleEntry>();
	}

	/**
	 * Value of the text:style-name attribute as read. It stays null when the attribute is absent,
	 * and writeContent then omits the attribute, so absence survives a read-write round trip.
	 */
	public String styleName;
	/**
	 * Value of the text:class-names attribute, kept as one raw string and not split into separate
	 * names. Null works the same way as for styleName.
	 */
	public String classNames;
	/**
	 * Mixed content in document order. Each entry's name is a key from ELEMENT_NAMES, such as
	 * "text:tab" or "_TEXT". Its value is the object built for that key, or a String for "_TEXT"
	 * and "text:sheet-name". writeContent relies on this name-to-type pairing when it casts
	 * values.
	 */
	public ResizableArray<StyleEntry> children;
	/**
	 * Assigned by initHandlers. Each assignment replaces the previous adder, and every adder
	 * appends to this instance's children list.
	 */
	public StyleEntry.StyleFactory elementAdder;

	/**
	 * The order matters. setDefaults must run before readContent so the loop has a list to append
	 * to, and initHandlers sets elementAdder so a span read from a file can still take new
	 * children afterwards. The reader must be on the span's own start tag; for a nested span,
	 * readContent ensures this because it constructs the child while the reader is on the child's
	 * start tag.
	 */
	public SpanElement(XmlReader reader)
	{
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	/**
	 * Builds a span through init(). This constructor does not call setDefaults or initHandlers
	 * directly.
	 */
	public SpanElement()
	{
		initialize();
	}

	/**
	 * Expects the reader on this element's start tag. It reads the attributes first, then turns
	 * each child node into an entry and appends it, until an end tag with the same local name
	 * appears or advance returns false. On a normal exit the reader sits on that end tag. A nested
	 * span consumes its whole subtree in its own constructor, so this loop never sees the inner
	 * span's nodes.
	 */
	@Override public void readContent(XmlReader reader)
	{
		// Captured before any reading. The end test compares local names only, so the prefix of
		// the closing tag is not checked, and the same code works for whatever element the span is
		// read from.
		String parentLocalName = reader.getLocalName();

		// Attributes are read before the empty check because a self-closing tag can still carry
		// text:style-name. parseAttributes returns the reader to the element node, so
		// isEmptyElement and advance act on the element and not on its last attribute.
		parseAttributes(reader);

		// A self-closing element has no separate end tag event. The loop below would never meet
		// its stop condition and would read on into the parent's content, so returning here leaves
		// children empty instead.
		if (reader.isEmptyElement())
			return;

		// node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
		boolean readNext = false;
		// The test groups as (readNext && !isEof) || advance(). After skipElement the reader is
		// already on the next unread node, so readNext makes the test use that node instead of
		// advancing past it. Example: in <text:span><x:y/>abc</text:span>, x:y is skipped and the
		// reader lands on the text "abc"; without readNext, that text would be lost. The loop
		// stops at an end tag whose local name equals parentLocalName.
		while ((readNext && !reader.isEof() || reader.advance()) && !(reader.getEventType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), parentLocalName)))
		{
			// Reset at the top of each pass, so only the pass right after a skip avoids advancing.
			// Every other path, including the continue branches, advances normally on the next
			// test.
			readNext = false;
			StyleEntry entry;
			// Start tags are looked up by their prefixed name as written: "text" + ":" + "tab"
			// gives "text:tab", index 1. The lookup depends on the literal prefix, so an element
			// bound to the same namespace under another prefix does not match and is skipped.
			if (reader.getEventType() == 1)
			{
				// Each case builds the child object from the reader, which reads the child's
				// subtree, and wraps it under the prefixed name that writeContent later looks up.
				// Several names share one type; for example, TextNameElement3 serves both bookmark
				// and bookmark-end. The entry name, not the value's class, therefore decides which
				// tag is written back.
				switch (ELEMENT_NAMES.indexOf(StringUtils.concatStrings(reader.getPrefix(), ":", reader.getLocalName())))
				{
					case 0:
						// Index 0, "text:s". The stored name is rebuilt from two literals into the
						// same string as the table key, so ELEMENT_NAMES.indexOf(entry.getName())
						// in writeContent finds 0 again.
						entry = new StyleEntry(StringUtils.concatStrings("text:", "s"), new TextColumns2(reader));
						break;
					case 1:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "tab"), new TabRefElement(reader));
						break;
					case 2:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "line-break"), new EmptyElement2(reader));
						break;
					case 3:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "soft-page-break"), new EmptyElement7(reader));
						break;
					case 4:
						// A nested span recurses into this class. The child's readContent stops on
						// its own end tag, so the next advance here moves past that tag and the
						// outer loop never mistakes the inner "span" end tag for its own. Each
						// level of nesting adds one call level.
						entry = new StyleEntry(StringUtils.concatStrings("text:", "span"), new SpanElement(reader));
						break;
					case 5:
						// Appends here and continues, which has the same effect as break followed
						// by the append at the end of the loop. readNext is already false, so the
						// next test advances.
						children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "a"), new Hyperlink3(reader)));
						continue;
					case 6:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "bookmark"), new TextNameElement3(reader));
						break;
					case 7:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "bookmark-start"), new TextNameElement4(reader));
						break;
					case 8:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "bookmark-end"), new TextNameElement3(reader));
						break;
					case 9:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "reference-mark"), new NameElement(reader));
						break;
					case 10:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "reference-mark-start"), new TextNameElement(reader));
						break;
					case 11:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "reference-mark-end"), new NameElement2(reader));
						break;
					case 12:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "note"), new NoteElement(reader));
						break;
					case 13:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "ruby"), new RubyElement2(reader));
						break;
					case 14:
						// The only child in this table under the office prefix. Its key is
						// "office:annotation", so the read lookup and the write call both use
						// "office" rather than "text".
						entry = new StyleEntry(StringUtils.concatStrings("office:", "annotation"), new ShapeNode(reader));
						break;
					case 15:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "change-marks"), new ChangeIdAttr(reader));
						break;
					case 16:
						// The drawing shapes at indices 16 to 33 use the draw prefix, except index
						// 31, which uses dr3d. Their entry names keep those prefixes so
						// writeContent can pass the matching prefix back.
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "rect"), new RectElement(reader));
						break;
					case 17:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "line"), new LineElement(reader));
						break;
					case 18:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "polyline"), new DrawShape(reader));
						break;
					case 19:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "polygon"), new DrawShape5(reader));
						break;
					case 20:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "regular-polygon"), new DrawShape2(reader));
						break;
					case 21:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "path"), new DrawShape4(reader));
						break;
					case 22:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "circle"), new Shape(reader));
						break;
					case 23:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "ellipse"), new EllipseElement(reader));
						break;
					case 24:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "g"), new DrawGroup(reader));
						break;
					case 25:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "page-thumbnail"), new DrawShapeElement2(reader));
						break;
					case 26:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "frame"), new DrawFrame3(reader));
						break;
					case 27:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "measure"), new DrawShapeElement(reader));
						// Same direct append as case 5; the entry variable is filled only so it
						// can be appended here.
						children.appendItem(entry);
						continue;
					case 28:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "caption"), new DrawingShape(reader));
						break;
					case 29:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "connector"), new LineShape(reader));
						break;
					case 30:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "control"), new DrawControl(reader));
						break;
					case 31:
						entry = new StyleEntry(StringUtils.concatStrings("dr3d:", "scene"), new Dr3dScene(reader));
						break;
					case 32:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "custom-shape"), new CustomShapeElement(reader));
						break;
					case 33:
						// "draw:a" is a separate key from "text:a" at index 5. The two kinds of
						// link are stored and written under their own prefixes and their own
						// types.
						children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "a"), new DrawFrame(reader)));
						continue;
					case 34:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "date"), new DateField2(reader));
						break;
					case 35:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "time"), new DateField(reader));
						break;
					case 36:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "page-number"), new PageNumberStyle(reader));
						break;
					case 37:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "page-continuation"), new SelectPageField(reader));
						break;
					case 38:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-firstname"), new TextFixedElement2(reader));
						break;
					case 39:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-lastname"), new TextFixed3(reader));
						break;
					case 40:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-initials"), new FixedTextSetting(reader));
						break;
					case 41:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-title"), new FixedTextElement2(reader));
						break;
					case 42:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-position"), new FixedBoolean(reader));
						break;
					case 43:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-email"), new FixedTextField2(reader));
						break;
					case 44:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-phone-private"), new FixedFlagAttr(reader));
						break;
					case 45:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-fax"), new FixedTextFieldElement(reader));
						break;
					case 46:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-company"), new FixedTextValue(reader));
						break;
					case 47:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-phone-work"), new FixedTextNode(reader));
						break;
					case 48:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-street"), new TextFixed2(reader));
						break;
					case 49:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-city"), new FixedBooleanAlt(reader));
						break;
					case 50:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-postal-code"), new FixedTextElement(reader));
						break;
					case 51:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-country"), new TextFixedVariant(reader));
						break;
					case 52:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-state-or-province"), new TextFixed(reader));
						break;
					case 53:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "author-name"), new FixedTextElement7(reader));
						break;
					case 54:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "author-initials"), new FixedTextElement6(reader));
						break;
					case 55:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "chapter"), new TextOutlineElement(reader));
						break;
					case 56:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "file-name"), new TextProperties(reader));
						break;
					case 57:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "template-name"), new TextProperties(reader));
						break;
					case 58:
						// The sheet name is stored as a plain String, not an element object. Unless
						// the element is empty (then the value is ""), the reader steps to the node
						// after the start tag, and that node's text becomes the value. writeContent
						// writes it back through writeStringElement.
						if (!reader.isEmptyElement())
							reader.advance();
						// After this entry is stored, the loop advances to the sheet-name end tag.
						// Its local name differs from the parent's, so it is not the stop, and as
						// event type 15 it falls to the final else and is ignored.
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sheet-name"), reader.getText());
						break;
					case 59:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "variable-set"), new TableCell(reader));
						break;
					case 60:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "variable-get"), new StyleNameParser2(reader));
						break;
					case 61:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "variable-input"), new TextFieldElement(reader));
						break;
					case 62:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "user-field-get"), new NameDisplayElement(reader));
						break;
					case 63:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "user-field-input"), new NamedStyleElement(reader));
						break;
					case 64:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sequence"), new NamedExpression(reader));
						break;
					case 65:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "expression"), new TableCell3(reader));
						break;
					case 66:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "text-input"), new Description(reader));
						break;
					case 67:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "initial-creator"), new TextFixedElement(reader));
						break;
					case 68:
						// FixedDateField also serves print-date (73) and modification-date (81).
						// The entry name keeps the three apart, so each is written back under its
						// own tag.
						entry = new StyleEntry(StringUtils.concatStrings("text:", "creation-date"), new FixedDateField(reader));
						break;
					case 69:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "creation-time"), new DateFormatData(reader));
						break;
					case 70:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "description"), new TextFixed4(reader));
						break;
					case 71:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "user-defined"), new CellValue(reader));
						break;
					case 72:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "print-time"), new DateFieldElement2(reader));
						break;
					case 73:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "print-date"), new FixedDateField(reader));
						break;
					case 74:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "printed-by"), new TextFixedElement3(reader));
						break;
					case 75:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "title"), new FixedTextElement3(reader));
						break;
					case 76:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "subject"), new FixedTextElement4(reader));
						break;
					case 77:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "keywords"), new FixedTextField(reader));
						break;
					case 78:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "editing-cycles"), new FixedTextField3(reader));
						break;
					case 79:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "editing-duration"), new DurationFieldElement(reader));
						break;
					case 80:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "modification-time"), new TimeFieldElement(reader));
						break;
					case 81:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "modification-date"), new FixedDateField(reader));
						break;
					case 82:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "creator"), new FixedTextElement5(reader));
						break;
					case 83:
						// page-count, word-count (85) and object-count (89) all build a
						// NumberFormat2. Only the stored name tells writeContent which of the
						// three tags to emit.
						entry = new StyleEntry(StringUtils.concatStrings("text:", "page-count"), new NumberFormat2(reader));
						break;
					case 84:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "paragraph-count"), new NumberFormatParser(reader));
						break;
					case 85:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "word-count"), new NumberFormat2(reader));
						break;
					case 86:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "character-count"), new NumberFormatElement(reader));
						break;
					case 87:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "table-count"), new NumberFormatData(reader));
						break;
					case 88:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "image-count"), new NumFormatAttr(reader));
						break;
					case 89:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "object-count"), new NumberFormat2(reader));
						break;
					case 90:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "database-display"), new DatabaseConnection(reader));
						break;
					case 91:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "database-next"), new DatabaseRangeElement(reader));
						break;
					case 92:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "database-row-select"), new TableSourceData(reader));
						break;
					case 93:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "database-row-number"), new TableSource2(reader));
						break;
					case 94:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "database-name"), new TableSource(reader));
						break;
					case 95:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "page-variable-set"), new TextPageSettings(reader));
						break;
					case 96:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "page-variable-get"), new NumberStyle9(reader));
						break;
					case 97:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "placeholder"), new PlaceholderElement2(reader));
						break;
					case 98:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "conditional-text"), new ConditionalText(reader));
						break;
					case 99:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "hidden-text"), new ConditionElement2(reader));
						break;
					case 100:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "reference-ref"), new ReferenceMark(reader));
						break;
					case 101:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "bookmark-ref"), new ReferenceField(reader));
						break;
					case 102:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "note-ref"), new NoteReference(reader));
						break;
					case 103:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sequence-ref"), new ReferenceMarkElement(reader));
						break;
					case 104:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "script"), new ScriptElement2(reader));
						break;
					case 105:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "execute-macro"), new EventListenersElement(reader));
						break;
					case 106:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "hidden-paragraph"), new ConditionElement(reader));
						break;
					case 107:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "dde-connection"), new ConnectionNameData(reader));
						break;
					case 108:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "measure"), new TextKind(reader));
						children.appendItem(entry);
						continue;
					case 109:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "table-formula"), new FormulaElement2(reader));
						break;
					case 110:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "toc-mark-start"), new OutlineLevelElement(reader));
						break;
					case 111:
						// TextIdElement serves both toc-mark-end here and user-index-mark-end at
						// 114, distinguished by entry name in the same way.
						entry = new StyleEntry(StringUtils.concatStrings("text:", "toc-mark-end"), new TextIdElement(reader));
						break;
					case 112:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "toc-mark"), new TextValueOutline(reader));
						break;
					case 113:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark-start"), new TocIndexTitleElement(reader));
						break;
					case 114:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark-end"), new TextIdElement(reader));
						break;
					case 115:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark"), new IndexEntry2(reader));
						break;
					case 116:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark-start"), new TextIndexEntry(reader));
						break;
					case 117:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark-end"), new TextReference(reader));
						break;
					case 118:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark"), new IndexEntry(reader));
						break;
					case 119:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "bibliography-mark"), new BibliographyEntry(reader));
						break;
					case 120:
						// Indices 120 to 122 use the presentation prefix. Their keys include it,
						// so the write side passes "presentation" back to the child.
						entry = new StyleEntry(StringUtils.concatStrings("presentation:", "header"), new EmptyElement6(reader));
						break;
					case 121:
						entry = new StyleEntry(StringUtils.concatStrings("presentation:", "footer"), new CharacterElement(reader));
						break;
					case 122:
						entry = new StyleEntry(StringUtils.concatStrings("presentation:", "date-time"), new GenericElement(reader));
						break;
					default:
						// An unknown element is skipped as a whole subtree, so nothing inside it
						// is kept and it does not appear on write. Indices 123 to 125 have no case
						// here either, so an element that happens to carry one of those names is
						// also skipped. readNext tells the loop test to take the current node as
						// it is rather than advance.
						reader.skipElement();
						readNext = true;
						continue;
				}
			}
			else if (reader.getEventType() == 3
					|| reader.getEventType() == 13
					|| reader.getEventType() == 14)
				entry = new StyleEntry("_TEXT", reader.getText());
			else
				continue;
			// Reached by every element case that ends in break, and by text, whitespace and
			// significant-whitespace nodes, which are stored as "_TEXT" entries holding the raw
			// text. Whitespace runs are kept so the spacing between children is written back.
			// Other node types, such as comments or end tags that are not the stop, take the bare
			// continue and store nothing.
			children.appendItem(entry);
		}
	}

	/**
	 * Writes this span under the prefix and name the caller supplies, not under the name it was
	 * read from; for example, a parent passes ("text", writer, "span"). Attributes are written
	 * right after the start tag and before any child, because XML writers accept attributes only
	 * while a start tag is still open. Children are written in list order, so text runs and
	 * elements come out in the order they were read.
	 */
	@Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		// Null means the attribute was absent on read or was never set, so it is left out rather
		// than written as an empty value.
		if (styleName != null)
			writer.writeAttribute("text:style-name", styleName);
		if (classNames != null)
			writer.writeAttribute("text:class-names", classNames);
		// The enumerator is disposed in the finally block, so it is released even if a child's
		// writeContent or a cast throws partway through. When that happens, no end tag is written
		// for this span.
		ResizableArray.ListEnumerator<StyleEntry> enumerator = children.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				StyleEntry entry = enumerator.next();
				// This dispatch mirrors readContent: the same index always meets the same cast.
				// The value must therefore be the type that readContent or elementAdder created
				// for that name; a value of any other type fails with a ClassCastException.
				switch (ELEMENT_NAMES.indexOf(entry.getName()))
				{
					// Each case passes the child its prefix and local name separately, and the
					// child writes its own start and end tags. Example: a "text:s" entry gives
					// index 0 and calls writeContent("text", writer, "s").
					case 0:
						((TextColumns2) entry.getValue()).writeContent("text", writer, "s");
						break;
					case 1:
						((TabRefElement) entry.getValue()).writeContent("text", writer, "tab");
						break;
					case 2:
						((EmptyElement2) entry.getValue()).writeContent("text", writer, "line-break");
						break;
					case 3:
						((EmptyElement7) entry.getValue()).writeContent("text", writer, "soft-page-break");
						break;
					case 4:
						((SpanElement) entry.getValue()).writeContent("text", writer, "span");
						break;
					case 5:
						((Hyperlink3) entry.getValue()).writeContent("text", writer, "a");
						break;
					case 6:
						((TextNameElement3) entry.getValue()).writeContent("text", writer, "bookmark");
						break;
					case 7:
						((TextNameElement4) entry.getValue()).writeContent("text", writer, "bookmark-start");
						break;
					case 8:
						((TextNameElement3) entry.getValue()).writeContent("text", writer, "bookmark-end");
						break;
					case 9:
						((NameElement) entry.getValue()).writeContent("text", writer, "reference-mark");
						break;
					case 10:
						((TextNameElement) entry.getValue()).writeContent("text", writer, "reference-mark-start");
						break;
					case 11:
						((NameElement2) entry.getValue()).writeContent("text", writer, "reference-mark-end");
						break;
					case 12:
						((NoteElement) entry.getValue()).writeContent("text", writer, "note");
						break;
					case 13:
						((RubyElement2) entry.getValue()).writeContent("text", writer, "ruby");
						break;
					// Written under "office", matching the prefix it was read with at index 14.
					case 14:
						((ShapeNode) entry.getValue()).writeContent("office", writer, "annotation");
						break;
					case 15:
						((ChangeIdAttr) entry.getValue()).writeContent("text", writer, "change-marks");
						break;
					case 16:
						((RectElement) entry.getValue()).writeContent("draw", writer, "rect");
						break;
					case 17:
						((LineElement) entry.getValue()).writeContent("draw", writer, "line");
						break;
					case 18:
						((DrawShape) entry.getValue()).writeContent("draw", writer, "polyline");
						break;
					case 19:
						((DrawShape5) entry.getValue()).writeContent("draw", writer, "polygon");
						break;
					case 20:
						((DrawShape2) entry.getValue()).writeContent("draw", writer, "regular-polygon");
						break;
					case 21:
						((DrawShape4) entry.getValue()).writeContent("draw", writer, "path");
						break;
					case 22:
						((Shape) entry.getValue()).writeContent("draw", writer, "circle");
						break;
					case 23:
						((EllipseElement) entry.getValue()).writeContent("draw", writer, "ellipse");
						break;
					case 24:
						((DrawGroup) entry.getValue()).writeContent("draw", writer, "g");
						break;
					case 25:
						((DrawShapeElement2) entry.getValue()).writeContent("draw", writer, "page-thumbnail");
						break;
					case 26:
						((DrawFrame3) entry.getValue()).writeContent("draw", writer, "frame");
						break;
					case 27:
						((DrawShapeElement) entry.getValue()).writeContent("draw", writer, "measure");
						break;
					case 28:
						((DrawingShape) entry.getValue()).writeContent("draw", writer, "caption");
						break;
					case 29:
						((LineShape) entry.getValue()).writeContent("draw", writer, "connector");
						break;
					case 30:
						((DrawControl) entry.getValue()).writeContent("draw", writer, "control");
						break;
					case 31:
						((Dr3dScene) entry.getValue()).writeContent("dr3d", writer, "scene");
						break;
					case 32:
						((CustomShapeElement) entry.getValue()).writeContent("draw", writer, "custom-shape");
						break;
					case 33:
						((DrawFrame) entry.getValue()).writeContent("draw", writer, "a");
						break;
					case 34:
						((DateField2) entry.getValue()).writeContent("text", writer, "date");
						break;
					case 35:
						((DateField) entry.getValue()).writeContent("text", writer, "time");
						break;
					case 36:
						((PageNumberStyle) entry.getValue()).writeContent("text", writer, "page-number");
						break;
					case 37:
						((SelectPageField) entry.getValue()).writeContent("text", writer, "page-continuation");
						break;
					case 38:
						((TextFixedElement2) entry.getValue()).writeContent("text", writer, "sender-firstname");
						break;
					case 39:
						((TextFixed3) entry.getValue()).writeContent("text", writer, "sender-lastname");
						break;
					case 40:
						((FixedTextSetting) entry.getValue()).writeContent("text", writer, "sender-initials");
						break;
					case 41:
						((FixedTextElement2) entry.getValue()).writeContent("text", writer, "sender-title");
						break;
					case 42:
						((FixedBoolean) entry.getValue()).writeContent("text", writer, "sender-position");
						break;
					case 43:
						((FixedTextField2) entry.getValue()).writeContent("text", writer, "sender-email");
						break;
					case 44:
						((FixedFlagAttr) entry.getValue()).writeContent("text", writer, "sender-phone-private");
						break;
					case 45:
						((FixedTextFieldElement) entry.getValue()).writeContent("text", writer, "sender-fax");
						break;
					case 46:
						((FixedTextValue) entry.getValue()).writeContent("text", writer, "sender-company");
						break;
					case 47:
						((FixedTextNode) entry.getValue()).writeContent("text", writer, "sender-phone-work");
						break;
					case 48:
						((TextFixed2) entry.getValue()).writeContent("text", writer, "sender-street");
						break;
					case 49:
						((FixedBooleanAlt) entry.getValue()).writeContent("text", writer, "sender-city");
						break;
					case 50:
						((FixedTextElement) entry.getValue()).writeContent("text", writer, "sender-postal-code");
						break;
					case 51:
						((TextFixedVariant) entry.getValue()).writeContent("text", writer, "sender-country");
						break;
					case 52:
						((TextFixed) entry.getValue()).writeContent("text", writer, "sender-state-or-province");
						break;
					case 53:
						((FixedTextElement7) entry.getValue()).writeContent("text", writer, "author-name");
						break;
					case 54:
						((FixedTextElement6) entry.getValue()).writeContent("text", writer, "author-initials");
						break;
					case 55:
						((TextOutlineElement) entry.getValue()).writeContent("text", writer, "chapter");
						break;
					case 56:
						((TextProperties) entry.getValue()).writeContent("text", writer, "file-name");
						break;
					case 57:
						((TextProperties) entry.getValue()).writeContent("text", writer, "template-name");
						break;
					case 58:
						// The sheet-name value is a plain String, so it goes through the inherited
						// writeStringElement rather than through a child object's writeContent.
						writeStringElement("text", writer, "sheet-name", (String) entry.getValue(), false);
						break;
					case 59:
						((TableCell) entry.getValue()).writeContent("text", writer, "variable-set");
						break;
					case 60:
						((StyleNameParser2) entry.getValue()).writeContent("text", writer, "variable-get");
						break;
					case 61:
						((TextFieldElement) entry.getValue()).writeContent("text", writer, "variable-input");
						break;
					case 62:
						((NameDisplayElement) entry.getValue()).writeContent("text", writer, "user-field-get");
						break;
					case 63:
						((NamedStyleElement) entry.getValue()).writeContent("text", writer, "user-field-input");
						break;
					case 64:
						((NamedExpression) entry.getValue()).writeContent("text", writer, "sequence");
						break;
					case 65:
						((TableCell3) entry.getValue()).writeContent("text", writer, "expression");
						break;
					case 66:
						((Description) entry.getValue()).writeContent("text", writer, "text-input");
						break;
					case 67:
						((TextFixedElement) entry.getValue()).writeContent("text", writer, "initial-creator");
						break;
					case 68:
						((FixedDateField) entry.getValue()).writeContent("text", writer, "creation-date");
						break;
					case 69:
						((DateFormatData) entry.getValue()).writeContent("text", writer, "creation-time");
						break;
					case 70:
						((TextFixed4) entry.getValue()).writeContent("text", writer, "description");
						break;
					case 71:
						((CellValue) entry.getValue()).writeContent("text", writer, "user-defined");
						break;
					case 72:
						((DateFieldElement2) entry.getValue()).writeContent("text", writer, "print-time");
						break;
					case 73:
						((FixedDateField) entry.getValue()).writeContent("text", writer, "print-date");
						break;
					case 74:
						((TextFixedElement3) entry.getValue()).writeContent("text", writer, "printed-by");
						break;
					case 75:
						((FixedTextElement3) entry.getValue()).writeContent("text", writer, "title");
						break;
					case 76:
						((FixedTextElement4) entry.getValue()).writeContent("text", writer, "subject");
						break;
					case 77:
						((FixedTextField) entry.getValue()).writeContent("text", writer, "keywords");
						break;
					case 78:
						((FixedTextField3) entry.getValue()).writeContent("text", writer, "editing-cycles");
						break;
					case 79:
						((DurationFieldElement) entry.getValue()).writeContent("text", writer, "editing-duration");
						break;
					case 80:
						((TimeFieldElement) entry.getValue()).writeContent("text", writer, "modification-time");
						break;
					case 81:
						((FixedDateField) entry.getValue()).writeContent("text", writer, "modification-date");
						break;
					case 82:
						((FixedTextElement5) entry.getValue()).writeContent("text", writer, "creator");
						break;
					case 83:
						((NumberFormat2) entry.getValue()).writeContent("text", writer, "page-count");
						break;
					case 84:
						((NumberFormatParser) entry.getValue()).writeContent("text", writer, "paragraph-count");
						break;
					case 85:
						((NumberFormat2) entry.getValue()).writeContent("text", writer, "word-count");
						break;
					case 86:
						((NumberFormatElement) entry.getValue()).writeContent("text", writer, "character-count");
						break;
					case 87:
						((NumberFormatData) entry.getValue()).writeContent("text", writer, "table-count");
						break;
					case 88:
						((NumFormatAttr) entry.getValue()).writeContent("text", writer, "image-count");
						break;
					case 89:
						((NumberFormat2) entry.getValue()).writeContent("text", writer, "object-count");
						break;
					case 90:
						((DatabaseConnection) entry.getValue()).writeContent("text", writer, "database-display");
						break;
					case 91:
						((DatabaseRangeElement) entry.getValue()).writeContent("text", writer, "database-next");
						break;
					case 92:
						((TableSourceData) entry.getValue()).writeContent("text", writer, "database-row-select");
						break;
					case 93:
						((TableSource2) entry.getValue()).writeContent("text", writer, "database-row-number");
						break;
					case 94:
						((TableSource) entry.getValue()).writeContent("text", writer, "database-name");
						break;
					case 95:
						((TextPageSettings) entry.getValue()).writeContent("text", writer, "page-variable-set");
						break;
					case 96:
						((NumberStyle9) entry.getValue()).writeContent("text", writer, "page-variable-get");
						break;
					case 97:
						((PlaceholderElement2) entry.getValue()).writeContent("text", writer, "placeholder");
						break;
					case 98:
						((ConditionalText) entry.getValue()).writeContent("text", writer, "conditional-text");
						break;
					case 99:
						((ConditionElement2) entry.getValue()).writeContent("text", writer, "hidden-text");
						break;
					case 100:
						((ReferenceMark) entry.getValue()).writeContent("text", writer, "reference-ref");
						break;
					case 101:
						((ReferenceField) entry.getValue()).writeContent("text", writer, "bookmark-ref");
						break;
					case 102:
						((NoteReference) entry.getValue()).writeContent("text", writer, "note-ref");
						break;
					case 103:
						((ReferenceMarkElement) entry.getValue()).writeContent("text", writer, "sequence-ref");
						break;
					case 104:
						((ScriptElement2) entry.getValue()).writeContent("text", writer, "script");
						break;
					case 105:
						((EventListenersElement) entry.getValue()).writeContent("text", writer, "execute-macro");
						break;
					case 106:
						((ConditionElement) entry.getValue()).writeContent("text", writer, "hidden-paragraph");
						break;
					case 107:
						((ConnectionNameData) entry.getValue()).writeContent("text", writer, "dde-connection");
						break;
					case 108:
						((TextKind) entry.getValue()).writeContent("text", writer, "measure");
						break;
					case 109:
						((FormulaElement2) entry.getValue()).writeContent("text", writer, "table-formula");
						break;
					case 110:
						((OutlineLevelElement) entry.getValue()).writeContent("text", writer, "toc-mark-start");
						break;
					case 111:
						((TextIdElement) entry.getValue()).writeContent("text", writer, "toc-mark-end");
						break;
					case 112:
						((TextValueOutline) entry.getValue()).writeContent("text", writer, "toc-mark");
						break;
					case 113:
						((TocIndexTitleElement) entry.getValue()).writeContent("text", writer, "user-index-mark-start");
						break;
					case 114:
						((TextIdElement) entry.getValue()).writeContent("text", writer, "user-index-mark-end");
						break;
					case 115:
						((IndexEntry2) entry.getValue()).writeContent("text", writer, "user-index-mark");
						break;
					case 116:
						((TextIndexEntry) entry.getValue()).writeContent("text", writer, "alphabetical-index-mark-start");
						break;
					case 117:
						((TextReference) entry.getValue()).writeContent("text", writer, "alphabetical-index-mark-end");
						break;
					case 118:
						((IndexEntry) entry.getValue()).writeContent("text", writer, "alphabetical-index-mark");
						break;
					case 119:
						((BibliographyEntry) entry.getValue()).writeContent("text", writer, "bibliography-mark");
						break;
					case 120:
						((EmptyElement6) entry.getValue()).writeContent("presentation", writer, "header");
						break;
					case 121:
						((CharacterElement) entry.getValue()).writeContent("presentation", writer, "footer");
						break;
					case 122:
						((GenericElement) entry.getValue()).writeContent("presentation", writer, "date-time");
						break;
					case 125:
						// Index 125 is "_TEXT". The stored string is written as character data at
						// this point in the sequence, between whatever child elements surround it.
						writer.writeText((String) entry.getValue());
						break;
					default:
						// Names with no case here, including the two attribute keys 123 and 124
						// and any name not in the table, write nothing. Such entries are dropped
						// from the output without an error.
						break;
				}
			}
		}
		finally
		{
			enumerator.dispose();
		}
		// Closes the element opened at the start. It is reached only when every child was written
		// without an exception.
		writer.writeEndElement();
	}

	/**
	 * Has nothing to set; the children list comes from setDefaults instead.
	 */
	@Override public void initDefaults()
	{
	}

	/**
	 * Builds a factory that creates a blank child for a given prefixed name and appends it to this
	 * span. Code that assembles a document in memory therefore gets entries whose names and value
	 * types already match what writeContent expects. The anonymous class reads the children field
	 * when create runs, not when initHandlers runs.
	 */
	@Override public void initHandlers()
	{
		elementAdder = new StyleEntry.StyleFactory()
		{
			// Uses the same index table as reading and writing, so any name accepted here
			// round-trips through writeContent. Example: create("text:line-break") gives index 2
			// and returns an entry named "text:line-break" holding a new EmptyElement2, which is
			// also appended at the end of children.
			@Override public StyleEntry create(String name)
			{
				StyleEntry entry;
				switch (ELEMENT_NAMES.indexOf(name))
				{
					case 0:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "s"), new TextColumns2());
						break;
					case 1:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "tab"), new TabRefElement());
						break;
					case 2:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "line-break"), new EmptyElement2());
						break;
					case 3:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "soft-page-break"), new EmptyElement7());
						break;
					case 4:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "span"), new SpanElement());
						break;
					case 5:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "a"), new Hyperlink3());
						break;
					case 6:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "bookmark"), new TextNameElement3());
						break;
					case 7:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "bookmark-start"), new TextNameElement4());
						break;
					case 8:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "bookmark-end"), new TextNameElement3());
						break;
					case 9:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "reference-mark"), new NameElement());
						break;
					case 10:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "reference-mark-start"), new TextNameElement());
						break;
					case 11:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "reference-mark-end"), new NameElement2());
						break;
					case 12:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "note"), new NoteElement());
						break;
					case 13:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "ruby"), new RubyElement2());
						break;
					case 14:
						entry = new StyleEntry(StringUtils.concatStrings("office:", "annotation"), new ShapeNode());
						break;
					case 15:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "change-marks"), new ChangeIdAttr());
						break;
					case 16:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "rect"), new RectElement());
						break;
					case 17:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "line"), new LineElement());
						break;
					case 18:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "polyline"), new DrawShape());
						break;
					case 19:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "polygon"), new DrawShape5());
						break;
					case 20:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "regular-polygon"), new DrawShape2());
						break;
					case 21:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "path"), new DrawShape4());
						break;
					case 22:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "circle"), new Shape());
						break;
					case 23:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "ellipse"), new EllipseElement());
						break;
					case 24:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "g"), new DrawGroup());
						break;
					case 25:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "page-thumbnail"), new DrawShapeElement2());
						break;
					case 26:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "frame"), new DrawFrame3());
						break;
					case 27:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "measure"), new DrawShapeElement());
						break;
					case 28:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "caption"), new DrawingShape());
						break;
					case 29:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "connector"), new LineShape());
						break;
					case 30:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "control"), new DrawControl());
						break;
					case 31:
						entry = new StyleEntry(StringUtils.concatStrings("dr3d:", "scene"), new Dr3dScene());
						break;
					case 32:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "custom-shape"), new CustomShapeElement());
						break;
					case 33:
						entry = new StyleEntry(StringUtils.concatStrings("draw:", "a"), new DrawFrame());
						break;
					case 34:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "date"), new DateField2());
						break;
					case 35:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "time"), new DateField());
						break;
					case 36:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "page-number"), new PageNumberStyle());
						break;
					case 37:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "page-continuation"), new SelectPageField());
						break;
					case 38:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-firstname"), new TextFixedElement2());
						break;
					case 39:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-lastname"), new TextFixed3());
						break;
					case 40:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-initials"), new FixedTextSetting());
						break;
					case 41:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-title"), new FixedTextElement2());
						break;
					case 42:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-position"), new FixedBoolean());
						break;
					case 43:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-email"), new FixedTextField2());
						break;
					case 44:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-phone-private"), new FixedFlagAttr());
						break;
					case 45:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-fax"), new FixedTextFieldElement());
						break;
					case 46:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-company"), new FixedTextValue());
						break;
					case 47:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-phone-work"), new FixedTextNode());
						break;
					case 48:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-street"), new TextFixed2());
						break;
					case 49:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-city"), new FixedBooleanAlt());
						break;
					case 50:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-postal-code"), new FixedTextElement());
						break;
					case 51:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-country"), new TextFixedVariant());
						break;
					case 52:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sender-state-or-province"), new TextFixed());
						break;
					case 53:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "author-name"), new FixedTextElement7());
						break;
					case 54:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "author-initials"), new FixedTextElement6());
						break;
					case 55:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "chapter"), new TextOutlineElement());
						break;
					case 56:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "file-name"), new TextProperties());
						break;
					case 57:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "template-name"), new TextProperties());
						break;
					case 58:
						// Unlike the other element cases, sheet-name holds a String rather than an
						// object. This matches readContent case 58 and the writeStringElement call
						// in writeContent.
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sheet-name"), StringUtils.EMPTY);
						break;
					case 59:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "variable-set"), new TableCell());
						break;
					case 60:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "variable-get"), new StyleNameParser2());
						break;
					case 61:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "variable-input"), new TextFieldElement());
						break;
					case 62:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "user-field-get"), new NameDisplayElement());
						break;
					case 63:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "user-field-input"), new NamedStyleElement());
						break;
					case 64:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sequence"), new NamedExpression());
						break;
					case 65:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "expression"), new TableCell3());
						break;
					case 66:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "text-input"), new Description());
						break;
					case 67:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "initial-creator"), new TextFixedElement());
						break;
					case 68:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "creation-date"), new FixedDateField());
						break;
					case 69:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "creation-time"), new DateFormatData());
						break;
					case 70:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "description"), new TextFixed4());
						break;
					case 71:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "user-defined"), new CellValue());
						break;
					case 72:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "print-time"), new DateFieldElement2());
						break;
					case 73:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "print-date"), new FixedDateField());
						break;
					case 74:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "printed-by"), new TextFixedElement3());
						break;
					case 75:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "title"), new FixedTextElement3());
						break;
					case 76:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "subject"), new FixedTextElement4());
						break;
					case 77:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "keywords"), new FixedTextField());
						break;
					case 78:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "editing-cycles"), new FixedTextField3());
						break;
					case 79:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "editing-duration"), new DurationFieldElement());
						break;
					case 80:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "modification-time"), new TimeFieldElement());
						break;
					case 81:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "modification-date"), new FixedDateField());
						break;
					case 82:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "creator"), new FixedTextElement5());
						break;
					case 83:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "page-count"), new NumberFormat2());
						break;
					case 84:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "paragraph-count"), new NumberFormatParser());
						break;
					case 85:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "word-count"), new NumberFormat2());
						break;
					case 86:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "character-count"), new NumberFormatElement());
						break;
					case 87:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "table-count"), new NumberFormatData());
						break;
					case 88:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "image-count"), new NumFormatAttr());
						break;
					case 89:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "object-count"), new NumberFormat2());
						break;
					case 90:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "database-display"), new DatabaseConnection());
						break;
					case 91:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "database-next"), new DatabaseRangeElement());
						break;
					case 92:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "database-row-select"), new TableSourceData());
						break;
					case 93:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "database-row-number"), new TableSource2());
						break;
					case 94:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "database-name"), new TableSource());
						break;
					case 95:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "page-variable-set"), new TextPageSettings());
						break;
					case 96:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "page-variable-get"), new NumberStyle9());
						break;
					case 97:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "placeholder"), new PlaceholderElement2());
						break;
					case 98:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "conditional-text"), new ConditionalText());
						break;
					case 99:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "hidden-text"), new ConditionElement2());
						break;
					case 100:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "reference-ref"), new ReferenceMark());
						break;
					case 101:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "bookmark-ref"), new ReferenceField());
						break;
					case 102:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "note-ref"), new NoteReference());
						break;
					case 103:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "sequence-ref"), new ReferenceMarkElement());
						break;
					case 104:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "script"), new ScriptElement2());
						break;
					case 105:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "execute-macro"), new EventListenersElement());
						break;
					case 106:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "hidden-paragraph"), new ConditionElement());
						break;
					case 107:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "dde-connection"), new ConnectionNameData());
						break;
					case 108:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "measure"), new TextKind());
						break;
					case 109:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "table-formula"), new FormulaElement2());
						break;
					case 110:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "toc-mark-start"), new OutlineLevelElement());
						break;
					case 111:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "toc-mark-end"), new TextIdElement());
						break;
					case 112:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "toc-mark"), new TextValueOutline());
						break;
					case 113:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark-start"), new TocIndexTitleElement());
						break;
					case 114:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark-end"), new TextIdElement());
						break;
					case 115:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark"), new IndexEntry2());
						break;
					case 116:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark-start"), new TextIndexEntry());
						break;
					case 117:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark-end"), new TextReference());
						break;
					case 118:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark"), new IndexEntry());
						break;
					case 119:
						entry = new StyleEntry(StringUtils.concatStrings("text:", "bibliography-mark"), new BibliographyEntry());
						break;
					case 120:
						entry = new StyleEntry(StringUtils.concatStrings("presentation:", "header"), new EmptyElement6());
						break;
					case 121:
						entry = new StyleEntry(StringUtils.concatStrings("presentation:", "footer"), new CharacterElement());
						break;
					case 122:
						entry = new StyleEntry(StringUtils.concatStrings("presentation:", "date-time"), new GenericElement());
						break;
					case 125:
						// Creates a text run holding StringUtils.EMPTY, the same kind of entry
						// readContent stores for text nodes. writeContent writes its value through
						// writeText.
						entry = new StyleEntry("_TEXT", StringUtils.EMPTY);
						break;
					default:
						// Any name outside indices 0 to 122 and 125 is rejected with an exception
						// that names it. This includes "text:style-name" and "text:class-names".
						// Nothing is appended, because the append comes after the switch.
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}
				// Every successful call appends, so calling create twice with the same name gives
				// two entries. The entry is also returned so the caller can fill in the new child.
				children.appendItem(entry);
				return entry;
			}

			@Override public String getText()
			{
				// Returns a constant string that does not depend on the span's state or on any
				// created entry.
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_SpanElementData.AddMixedContentElementInternal(System.String)";
			}
		};
	}

	/**
	 * Walks every attribute of the current element and keeps the two it recognizes. Others are
	 * ignored and so are not written back by writeContent. If more than one attribute resolves to
	 * the same key, the last one read wins.
	 */
	public final void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Only attributes whose prefix is exactly "xmlns" are skipped here. Anything else goes
			// on to the lookups and is ignored unless it matches one of the two keys.
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			boolean handled = true;
			// The first try uses the name as written; for example, "text:style-name" gives index
			// 123. The two attribute keys sit right after the 123 element keys in the same table,
			// so no element name can land on these cases.
			switch (ELEMENT_NAMES.indexOf(reader.getName()))
			{
				case 123:
					styleName = reader.getText();
					break;
				case 124:
					classNames = reader.getText();
					break;
				default:
					handled = false;
					break;
			}
			// fall back to the prefix-qualified attribute name
			if (!handled)
			{
				// The second try uses the name that resolvePrefixedName derives from the reader.
				// It runs only when the written name matched neither key, and an attribute that
				// matches neither try is dropped.
				switch (ELEMENT_NAMES.indexOf(resolvePrefixedName(reader)))
				{
					case 123:
						styleName = reader.getText();
						break;
					case 124:
						classNames = reader.getText();
						break;
					default:
						break;
				}
			}
		}
		// Puts the reader back on the element node. readContent calls isEmptyElement and advance
		// right after this, and both must act on the element, not on its last attribute.
		reader.moveToElement();
	}

	/**
	 * Returns the children in the order they were read or added, as an array sized to the list.
	 * Text runs appear as "_TEXT" entries between the element entries.
	 */
	public final StyleEntry[] getChildren()
	{
		return children.toArray(new StyleEntry[0]);
	}

	/**
	 * The order is the contract: indices 0 to 122 are child elements, 123 and 124 are the
	 * text:style-name and text:class-names attributes, and 125 is the "_TEXT" marker. Every switch
	 * in this class hard-codes these positions. Inserting or moving a name shifts the indices and
	 * breaks all the switches together, so new names belong at the end, with matching cases added
	 * to each switch.
	 */
	public static final AttributeNames ELEMENT_NAMES = new AttributeNames(
			"text:s", "text:tab", "text:line-break", "text:soft-page-break", "text:span", "text:a", "text:bookmark", "text:bookmark-start", "text:bookmark-end", "text:reference-mark", "text:reference-mark-start", "text:reference-mark-end", "text:note", "text:ruby", "office:annotation", "text:change-marks", "draw:rect", "draw:line", "draw:polyline", "draw:polygon", "draw:regular-polygon", "draw:path", "draw:circle", "draw:ellipse", "draw:g", "draw:page-thumbnail", "draw:frame", "draw:measure", "draw:caption", "draw:connector", "draw:control", "dr3d:scene", "draw:custom-shape", "draw:a", "text:date", "text:time", "text:page-number", "text:page-continuation", "text:sender-firstname", "text:sender-lastname", "text:sender-initials", "text:sender-title", "text:sender-position", "text:sender-email", "text:sender-phone-private", "text:sender-fax", "text:sender-company", "text:sender-phone-work", "text:sender-street", "text:sender-city", "text:sender-postal-code", "text:sender-country", "text:sender-state-or-province", "text:author-name", "text:author-initials", "text:chapter", "text:file-name", "text:template-name", "text:sheet-name", "text:variable-set", "text:variable-get", "text:variable-input", "text:user-field-get", "text:user-field-input", "text:sequence", "text:expression", "text:text-input", "text:initial-creator", "text:creation-date", "text:creation-time", "text:description", "text:user-defined", "text:print-time", "text:print-date", "text:printed-by", "text:title", "text:subject", "text:keywords", "text:editing-cycles", "text:editing-duration", "text:modification-time", "text:modification-date", "text:creator", "text:page-count", "text:paragraph-count", "text:word-count", "text:character-count", "text:table-count", "text:image-count", "text:object-count", "text:database-display", "text:database-next", "text:database-row-select", "text:database-row-number", "text:database-name", "text:page-variable-set", "text:page-variable-get", "text:placeholder", "text:conditional-text", "text:hidden-text", "text:reference-ref", "text:bookmark-ref", "text:note-ref", "text:sequence-ref", "text:script", "text:execute-macro", "text:hidden-paragraph", "text:dde-connection", "text:measure", "text:table-formula", "text:toc-mark-start", "text:toc-mark-end", "text:toc-mark", "text:user-index-mark-start", "text:user-index-mark-end", "text:user-index-mark", "text:alphabetical-index-mark-start", "text:alphabetical-index-mark-end", "text:alphabetical-index-mark", "text:bibliography-mark", "presentation:header", "presentation:footer", "presentation:date-time",
			"text:style-name", "text:class-names",
			"_TEXT");
}
