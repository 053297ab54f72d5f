/*
 * Holds the mixed content of an ODF text container as an ordered list of named entries, and
 * converts it between XML read through XmlReader and XML written through OoxmlRelationshipWriter.
 * Reading walks the container's child nodes and looks up each element's prefix:local name in
 * KNOWN_ELEMENTS. A matching element class is handed the reader, text and whitespace nodes become
 * "_TEXT" string entries, and elements with no case are skipped and dropped. Writing replays the
 * entries in list order, using the same index lookup on each entry's stored name to cast the value
 * back and emit it under its original prefix and local name. The position of each name in
 * KNOWN_ELEMENTS is the shared key for both switches, so the list and both sets of case numbers
 * must change together.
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
 * Keeps no record of its own tag. readContent uses the local name only to find the matching end
 * tag, and writeContent takes the namespace prefix and local name from its caller, so the same
 * content can be written under whatever element the parent chooses.
 */
public class TextContentNode extends ElementBase 
{
	/**
	 * Indexes 0 to 122 are element names in prefix:local form, and index 123 is the "_TEXT" marker
	 * used for character data. Both switches key on these positions. For example, "text:span" sits
	 * at index 4, so reading it builds a SpanElement and writing an entry named "text:span" casts
	 * back to SpanElement. Inserting or reordering a name shifts every later index and breaks both
	 * switches unless their case numbers move with it.
	 */
	public static final AttributeNames KNOWN_ELEMENTS = new AttributeNames("text:s", "text:tab", "text:line-break", "text:soft-page-break", "text:span", "text:a", "text:bookmark", "text:bookmark-start", "text:bookmark-end", "text:reference-mark", "text:reference-mark-start", "text:reference-mark-end", "text:note", "text:ruby", "office:annotation", "text:change-marks", "draw:rect", "draw:line", "draw:polyline", "draw:polygon", "draw:regular-polygon", "draw:path", "draw:circle", "draw:ellipse", "draw:g", "draw:page-thumbnail", "draw:frame", "draw:measure", "draw:caption", "draw:connector", "draw:control", "dr3d:scene", "draw:custom-shape", "draw:a", "text:date", "text:time", "text:page-number", "text:page-continuation", "text:sender-firstname", "text:sender-lastname", "text:sender-initials", "text:sender-title", "text:sender-position", "text:sender-email", "text:sender-phone-private", "text:sender-fax", "text:sender-company", "text:sender-phone-work", "text:sender-street", "text:sender-city", "text:sender-postal-code", "text:sender-country", "text:sender-state-or-province", "text:author-name", "text:author-initials", "text:chapter", "text:file-name", "text:template-name", "text:sheet-name", "text:variable-set", "text:variable-get", "text:variable-input", "text:user-field-get", "text:user-field-input", "text:sequence", "text:expression", "text:text-input", "text:initial-creator", "text:creation-date", "text:creation-time", "text:description", "text:user-defined", "text:print-time", "text:print-date", "text:printed-by", "text:title", "text:subject", "text:keywords", "text:editing-cycles", "text:editing-duration", "text:modification-time", "text:modification-date", "text:creator", "text:page-count", "text:paragraph-count", "text:word-count", "text:character-count", "text:table-count", "text:image-count", "text:object-count", "text:database-display", "text:database-next", "text:database-row-select", "text:database-row-number", "text:database-name", "text:page-variable-set", "text:page-variable-get", "text:placeholder", "text:conditional-text", "text:hidden-text", "text:reference-ref", "text:bookmark-ref", "text:note-ref", "text:sequence-ref", "text:script", "text:execute-macro", "text:hidden-paragraph", "text:dde-connection", "text:measure", "text:table-formula", "text:toc-mark-start", "text:toc-mark-end", "text:toc-mark", "text:user-index-mark-start", "text:user-index-mark-end", "text:user-index-mark", "text:alphabetical-index-mark-start", "text:alphabetical-index-mark-end", "text:alphabetical-index-mark", "text:bibliography-mark", "presentation:header", "presentation:footer", "presentation:date-time", "_TEXT");
	/**
	 * Holds (name, value) pairs in the order readContent appended them. Most values are element
	 * objects built from the reader, while the "text:sheet-name" and "_TEXT" entries hold plain
	 * Strings. The name decides the cast in writeContent, so any entry added from outside must
	 * pair a name with the value type its read case stores, or the write fails with a
	 * ClassCastException.
	 */
	public ResizableArray<StyleEntry> children;

	/**
	 * Parses straight from a reader positioned on the container's start tag. The list has to exist
	 * before readContent appends to it, hence the order of the two calls below.
	 */
	public TextContentNode(XmlReader xmlReader)
	{
        setDefaults();
		// Leaves the reader on the container's end tag, or on the start tag itself when the
		// element is empty, so the caller's next read moves past this container.
		readContent(xmlReader);
	}

	/**
	 * Creates an instance without reading any XML. Unlike the reader constructor it does not call
	 * setDefaults directly, so children is non-null here only if initialize sets it.
	 */
	public TextContentNode()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		// Replaces children with a fresh empty list and discards any entries already held, so
		// calling it after readContent would lose the parsed content.
		this.children = new ResizableArray<StyleEntry>();
	}

	/**
	 * Expects the reader on the container's start tag. Entries are appended to children rather
	 * than replacing it, so calling this twice on one instance accumulates the entries of both
	 * reads.
	 */
	@Override
	public void readContent(XmlReader xmlReader)
	{
		// Captured before any read, so the loop can recognise this container's own end tag once
		// the reader has moved in among the children.
		String str = xmlReader.getLocalName();
		// An empty tag such as <text:p/> produces no end-element node to wait for, so the loop
		// would otherwise read on past the container into its siblings. Returning here leaves
		// children empty.
		if (xmlReader.isEmptyElement())
		{
			return;
		}
		// after a skip the reader already stands on the next node, so it is only read again at end of input
		boolean skipped = false;
		// node types: 1 = element, 3/13/14 = text or whitespace, 15 = end element
		while ((skipped && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), str)))
		{
			// Cleared at the top of each turn so that a skip affects only the next loop test. The
			// loop ends when read() reports end of input, keeping whatever was parsed so far, or
			// on an end element whose local name equals str. Only the local name is compared, so
			// an end tag with that local name and another prefix also stops it.
			skipped = false;
			// Node type 1 is an element start. Any node type that is neither an element start nor
			// one of the text types falls through both branches and is ignored, which is how end
			// tags left by child parsers are passed over.
			if (xmlReader.getNodeType() == 1)
			{
				// The lookup uses the literal prefix written in the document, not its namespace
				// URI. An element whose prefix differs from the one listed gets no case and is
				// skipped. For example, a reader on <text:tab/> gives "text" + ":" + "tab" =
				// "text:tab", which is index 1.
				switch (this.KNOWN_ELEMENTS.indexOf(StringUtils.concatStrings(xmlReader.getPrefix(), ":", xmlReader.getLocalName())))
				{
					// Each case follows the same pattern. The element class is constructed on the
					// reader and parses the child, then an entry is appended under the same
					// prefix:local name, rebuilt with concatStrings so that it matches the
					// position writeContent looks up. Because continue leads straight to a loop
					// test that calls read(), each child parser must leave the reader on that
					// child's last node, its end tag or the empty element itself.
					case 0:
					{
						// With the reader on <text:s/>, index 0 selects this case and the entry
						// stored is ("text:s", TextColumns2). On write, index 0 calls
						// writeContent("text", xmlWriter, "s") on the same object.
						TextColumns2 textColumn2 = new TextColumns2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "s"), textColumn2));
						continue;
					}
					case 1:
					{
						TabRefElement tabRefElement = new TabRefElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "tab"), tabRefElement));
						continue;
					}
					case 2:
					{
						EmptyElement2 emptyElement2 = new EmptyElement2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "line-break"), emptyElement2));
						continue;
					}
					case 3:
					{
						EmptyElement7 emptyElement7 = new EmptyElement7(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "soft-page-break"), emptyElement7));
						continue;
					}
					case 4:
					{
						// Whatever the span holds is consumed by the span's own parser, and this
						// loop resumes at the node after the span. So text inside a span lands in
						// the span object, not in this list.
						SpanElement spanElement = new SpanElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "span"), spanElement));
						continue;
					}
					case 5:
					{
						Hyperlink2 hyperlink2 = new Hyperlink2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "a"), hyperlink2));
						continue;
					}
					case 6:
					{
						// TextNameElement3 also parses "text:bookmark-end" in case 8. The stored
						// name, not the class, tells the two apart when they are written back.
						TextNameElement3 textNameElement2 = new TextNameElement3(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bookmark"), textNameElement2));
						continue;
					}
					case 7:
					{
						TextNameElement4 textNameElement4 = new TextNameElement4(xmlReader);
						// Bookmark and reference-mark start and end marks are stored as
						// independent entries. Nothing here pairs a start with its end, so each is
						// written back on its own at its original position.
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bookmark-start"), textNameElement4));
						continue;
					}
					case 8:
					{
						TextNameElement3 textNameElement3 = new TextNameElement3(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bookmark-end"), textNameElement3));
						continue;
					}
					case 9:
					{
						NameElement nameElement = new NameElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "reference-mark"), nameElement));
						continue;
					}
					case 10:
					{
						TextNameElement textNameElement = new TextNameElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "reference-mark-start"), textNameElement));
						continue;
					}
					case 11:
					{
						NameElement2 nameElement2 = new NameElement2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "reference-mark-end"), nameElement2));
						continue;
					}
					case 12:
					{
						// A note and everything inside it is parsed by NoteElement. The loop
						// resumes after the note's end tag, so the note's inner text never becomes
						// a "_TEXT" entry of this container.
						NoteElement noteElement = new NoteElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "note"), noteElement));
						continue;
					}
					case 13:
					{
						RubyElement2 rubyNode = new RubyElement2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "ruby"), rubyNode));
						continue;
					}
					case 14:
					{
						// The annotation is the one entry under the office prefix. Its stored name
						// keeps "office:" so that writeContent emits it under that prefix again.
						ShapeNode shapeNode = new ShapeNode(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("office:", "annotation"), shapeNode));
						continue;
					}
					case 15:
					{
						ChangeIdAttr changeIdAttr = new ChangeIdAttr(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "change-marks"), changeIdAttr));
						continue;
					}
					case 16:
					{
						RectElement rectElement = new RectElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "rect"), rectElement));
						continue;
					}
					case 17:
					{
						LineElement lineElement = new LineElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "line"), lineElement));
						continue;
					}
					case 18:
					{
						DrawShape drawShape = new DrawShape(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "polyline"), drawShape));
						continue;
					}
					case 19:
					{
						DrawShape5 drawShape5 = new DrawShape5(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "polygon"), drawShape5));
						continue;
					}
					case 20:
					{
						DrawShape2 drawShape2 = new DrawShape2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "regular-polygon"), drawShape2));
						continue;
					}
					case 21:
					{
						DrawShape4 drawShape4 = new DrawShape4(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "path"), drawShape4));
						continue;
					}
					case 22:
					{
						Shape shape = new Shape(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "circle"), shape));
						continue;
					}
					case 23:
					{
						EllipseElement ellipseElement = new EllipseElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "ellipse"), ellipseElement));
						continue;
					}
					case 24:
					{
						// A draw:g group is parsed as a single child. Any shapes it contains
						// belong to the DrawGroup object, not to this list.
						DrawGroup drawGroup = new DrawGroup(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "g"), drawGroup));
						continue;
					}
					case 25:
					{
						DrawShapeElement2 drawShapeElement2 = new DrawShapeElement2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "page-thumbnail"), drawShapeElement2));
						continue;
					}
					case 26:
					{
						DrawFrame3 drawFrame3 = new DrawFrame3(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "frame"), drawFrame3));
						continue;
					}
					case 27:
					{
						DrawShapeElement drawShapeElement = new DrawShapeElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "measure"), drawShapeElement));
						continue;
					}
					case 28:
					{
						DrawingShape drawingShape = new DrawingShape(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "caption"), drawingShape));
						continue;
					}
					case 29:
					{
						LineShape lineShape = new LineShape(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "connector"), lineShape));
						continue;
					}
					case 30:
					{
						DrawControl drawControl = new DrawControl(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "control"), drawControl));
						continue;
					}
					case 31:
					{
						// dr3d:scene is the one entry under the dr3d prefix, and its name is
						// rebuilt with "dr3d:" to keep index 31.
						Dr3dScene dr3dScene = new Dr3dScene(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("dr3d:", "scene"), dr3dScene));
						continue;
					}
					case 32:
					{
						CustomShapeElement customShapeElement = new CustomShapeElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "custom-shape"), customShapeElement));
						continue;
					}
					case 33:
					{
						// draw:a is stored under its own name even though a frame class parses it,
						// so on write it comes back with local name "a".
						DrawFrame drawFrame = new DrawFrame(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "a"), drawFrame));
						continue;
					}
					case 34:
					{
						DateField2 dateField2 = new DateField2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "date"), dateField2));
						continue;
					}
					case 35:
					{
						DateField dateField = new DateField(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "time"), dateField));
						continue;
					}
					case 36:
					{
						PageNumberStyle pageNumberStyle = new PageNumberStyle(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-number"), pageNumberStyle));
						continue;
					}
					case 37:
					{
						SelectPageField selectPageField = new SelectPageField(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-continuation"), selectPageField));
						continue;
					}
					case 38:
					{
						// Cases 38 to 52 cover the sender-* fields, each parsed by its own class.
						// Only the stored name ties an entry to its local name when written, so
						// two of these fields can never be confused even if their classes read
						// alike.
						TextFixedElement2 textFixedElement2 = new TextFixedElement2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-firstname"), textFixedElement2));
						continue;
					}
					case 39:
					{
						TextFixed3 textFixed3 = new TextFixed3(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-lastname"), textFixed3));
						continue;
					}
					case 40:
					{
						FixedTextSetting fixedTextSetting = new FixedTextSetting(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-initials"), fixedTextSetting));
						continue;
					}
					case 41:
					{
						FixedTextElement2 fixedTextElement2 = new FixedTextElement2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-title"), fixedTextElement2));
						continue;
					}
					case 42:
					{
						FixedBoolean fixedBoolean = new FixedBoolean(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-position"), fixedBoolean));
						continue;
					}
					case 43:
					{
						FixedTextField2 fixedTextField2 = new FixedTextField2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-email"), fixedTextField2));
						continue;
					}
					case 44:
					{
						FixedFlagAttr fixedFlagAttr = new FixedFlagAttr(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-phone-private"), fixedFlagAttr));
						continue;
					}
					case 45:
					{
						FixedTextFieldElement fixedTextFieldElement = new FixedTextFieldElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-fax"), fixedTextFieldElement));
						continue;
					}
					case 46:
					{
						FixedTextValue fixedTextValue = new FixedTextValue(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-company"), fixedTextValue));
						continue;
					}
					case 47:
					{
						FixedTextNode fixedTextNode = new FixedTextNode(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-phone-work"), fixedTextNode));
						continue;
					}
					case 48:
					{
						TextFixed2 textFixed2 = new TextFixed2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-street"), textFixed2));
						continue;
					}
					case 49:
					{
						FixedBooleanAlt fixedBooleanAlt = new FixedBooleanAlt(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-city"), fixedBooleanAlt));
						continue;
					}
					case 50:
					{
						FixedTextElement fixedTextElement = new FixedTextElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-postal-code"), fixedTextElement));
						continue;
					}
					case 51:
					{
						TextFixedVariant textFixedVariant = new TextFixedVariant(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-country"), textFixedVariant));
						continue;
					}
					case 52:
					{
						TextFixed textFixed = new TextFixed(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-state-or-province"), textFixed));
						continue;
					}
					case 53:
					{
						FixedTextElement7 fixedTextElement7 = new FixedTextElement7(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "author-name"), fixedTextElement7));
						continue;
					}
					case 54:
					{
						FixedTextElement6 fixedTextElement6 = new FixedTextElement6(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "author-initials"), fixedTextElement6));
						continue;
					}
					case 55:
					{
						TextOutlineElement textOutlineElement = new TextOutlineElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "chapter"), textOutlineElement));
						continue;
					}
					case 56:
					{
						// TextProperties parses both "text:file-name" here and
						// "text:template-name" in case 57, and the entry name keeps them apart on
						// write.
						TextProperties textProperties = new TextProperties(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "file-name"), textProperties));
						continue;
					}
					case 57:
					{
						TextProperties displayElement = new TextProperties(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "template-name"), displayElement));
						continue;
					}
					case 58:
					{
						// Advances onto the content node unless the element is empty (then the
						// value is ""). The next loop turn reads past it, and the sheet-name end
						// element that follows is passed over because it is neither an element
						// start nor text.
						if (!xmlReader.isEmptyElement())
							xmlReader.read();
						String str2 = xmlReader.getValue();
						// Stored as a String rather than an element object, so writeContent
						// rebuilds the whole element itself through writeStringElement instead of
						// delegating to a child class.
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sheet-name"), str2));
						continue;
					}
					case 59:
					{
						TableCell tableCell = new TableCell(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "variable-set"), tableCell));
						continue;
					}
					case 60:
					{
						StyleNameParser2 styleNameParser2 = new StyleNameParser2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "variable-get"), styleNameParser2));
						continue;
					}
					case 61:
					{
						TextFieldElement textFieldElement = new TextFieldElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "variable-input"), textFieldElement));
						continue;
					}
					case 62:
					{
						NameDisplayElement nameDisplayElement = new NameDisplayElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-field-get"), nameDisplayElement));
						continue;
					}
					case 63:
					{
						NamedStyleElement namedStyleElement = new NamedStyleElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-field-input"), namedStyleElement));
						continue;
					}
					case 64:
					{
						NamedExpression namedExpression = new NamedExpression(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sequence"), namedExpression));
						continue;
					}
					case 65:
					{
						TableCell3 tableCell3 = new TableCell3(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "expression"), tableCell3));
						continue;
					}
					case 66:
					{
						Description description = new Description(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "text-input"), description));
						continue;
					}
					case 67:
					{
						TextFixedElement textFixedElement = new TextFixedElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "initial-creator"), textFixedElement));
						continue;
					}
					case 68:
					{
						// FixedDateField is shared by "creation-date" here, "print-date" in case
						// 73 and "modification-date" in case 81. All three write back through the
						// same class with their own local name.
						FixedDateField fixedDateField = new FixedDateField(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "creation-date"), fixedDateField));
						continue;
					}
					case 69:
					{
						DateFormatData dateFormatData = new DateFormatData(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "creation-time"), dateFormatData));
						continue;
					}
					case 70:
					{
						TextFixed4 textFixed4 = new TextFixed4(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "description"), textFixed4));
						continue;
					}
					case 71:
					{
						CellValue cellValue = new CellValue(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-defined"), cellValue));
						continue;
					}
					case 72:
					{
						DateFieldElement2 dateFieldElement2 = new DateFieldElement2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "print-time"), dateFieldElement2));
						continue;
					}
					case 73:
					{
						FixedDateField dateFieldElementAlt = new FixedDateField(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "print-date"), dateFieldElementAlt));
						continue;
					}
					case 74:
					{
						TextFixedElement3 textFixedElement3 = new TextFixedElement3(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "printed-by"), textFixedElement3));
						continue;
					}
					case 75:
					{
						FixedTextElement3 fixedTextElement3 = new FixedTextElement3(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "title"), fixedTextElement3));
						continue;
					}
					case 76:
					{
						FixedTextElement4 fixedTextElement4 = new FixedTextElement4(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "subject"), fixedTextElement4));
						continue;
					}
					case 77:
					{
						FixedTextField fixedTextField = new FixedTextField(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "keywords"), fixedTextField));
						continue;
					}
					case 78:
					{
						FixedTextField3 fixedTextField3 = new FixedTextField3(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "editing-cycles"), fixedTextField3));
						continue;
					}
					case 79:
					{
						DurationFieldElement durationFieldElement = new DurationFieldElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "editing-duration"), durationFieldElement));
						continue;
					}
					case 80:
					{
						TimeFieldElement timeFieldElement = new TimeFieldElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "modification-time"), timeFieldElement));
						continue;
					}
					case 81:
					{
						FixedDateField dateFieldElement = new FixedDateField(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "modification-date"), dateFieldElement));
						continue;
					}
					case 82:
					{
						FixedTextElement5 fixedTextElement5 = new FixedTextElement5(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "creator"), fixedTextElement5));
						continue;
					}
					case 83:
					{
						// NumberFormat2 is shared by "page-count", "word-count" in case 85 and
						// "object-count" in case 89. The entry name alone decides which local name
						// is written.
						NumberFormat2 numberFormatElement3 = new NumberFormat2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-count"), numberFormatElement3));
						continue;
					}
					case 84:
					{
						NumberFormatParser numberFormatParser = new NumberFormatParser(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "paragraph-count"), numberFormatParser));
						continue;
					}
					case 85:
					{
						NumberFormat2 numberFormat2 = new NumberFormat2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "word-count"), numberFormat2));
						continue;
					}
					case 86:
					{
						NumberFormatElement numberFormatElement = new NumberFormatElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "character-count"), numberFormatElement));
						continue;
					}
					case 87:
					{
						NumberFormatData numberFormatData = new NumberFormatData(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "table-count"), numberFormatData));
						continue;
					}
					case 88:
					{
						NumFormatAttr numFormatAttr = new NumFormatAttr(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "image-count"), numFormatAttr));
						continue;
					}
					case 89:
					{
						NumberFormat2 numberFormatElementAlt = new NumberFormat2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "object-count"), numberFormatElementAlt));
						continue;
					}
					case 90:
					{
						// Cases 90 to 94 cover the database fields. Each keeps its own class and
						// name, and all five use the text prefix.
						DatabaseConnection databaseConnection = new DatabaseConnection(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-display"), databaseConnection));
						continue;
					}
					case 91:
					{
						DatabaseRangeElement databaseRangeElement = new DatabaseRangeElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-next"), databaseRangeElement));
						continue;
					}
					case 92:
					{
						TableSourceData tableSourceData = new TableSourceData(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-row-select"), tableSourceData));
						continue;
					}
					case 93:
					{
						TableSource2 tableSource2 = new TableSource2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-row-number"), tableSource2));
						continue;
					}
					case 94:
					{
						TableSource tableSource = new TableSource(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-name"), tableSource));
						continue;
					}
					case 95:
					{
						TextPageSettings textPageSettings = new TextPageSettings(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-variable-set"), textPageSettings));
						continue;
					}
					case 96:
					{
						NumberStyle9 numberStyle9 = new NumberStyle9(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-variable-get"), numberStyle9));
						continue;
					}
					case 97:
					{
						PlaceholderElement2 placeholderElement2 = new PlaceholderElement2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "placeholder"), placeholderElement2));
						continue;
					}
					case 98:
					{
						ConditionalText conditionalText = new ConditionalText(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "conditional-text"), conditionalText));
						continue;
					}
					case 99:
					{
						ConditionElement2 conditionElement2 = new ConditionElement2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "hidden-text"), conditionElement2));
						continue;
					}
					case 100:
					{
						ReferenceMark referenceMark = new ReferenceMark(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "reference-ref"), referenceMark));
						continue;
					}
					case 101:
					{
						ReferenceField referenceField = new ReferenceField(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bookmark-ref"), referenceField));
						continue;
					}
					case 102:
					{
						NoteReference noteReference = new NoteReference(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "note-ref"), noteReference));
						continue;
					}
					case 103:
					{
						ReferenceMarkElement referenceMarkElement = new ReferenceMarkElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sequence-ref"), referenceMarkElement));
						continue;
					}
					case 104:
					{
						ScriptElement2 scriptElement2 = new ScriptElement2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "script"), scriptElement2));
						continue;
					}
					case 105:
					{
						EventListenersElement eventListenersElement = new EventListenersElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "execute-macro"), eventListenersElement));
						continue;
					}
					case 106:
					{
						ConditionElement conditionElement = new ConditionElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "hidden-paragraph"), conditionElement));
						continue;
					}
					case 107:
					{
						ConnectionNameData connectionNameData = new ConnectionNameData(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "dde-connection"), connectionNameData));
						continue;
					}
					case 108:
					{
						TextKind textKind = new TextKind(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "measure"), textKind));
						continue;
					}
					case 109:
					{
						FormulaElement2 formulaElement2 = new FormulaElement2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "table-formula"), formulaElement2));
						continue;
					}
					case 110:
					{
						// Cases 110 to 119 cover table-of-contents, user-index, alphabetical-index
						// and bibliography marks. Start and end marks are separate, unpaired
						// entries, just like bookmarks.
						OutlineLevelElement outlineLevelElement = new OutlineLevelElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "toc-mark-start"), outlineLevelElement));
						continue;
					}
					case 111:
					{
						// TextIdElement is shared by "toc-mark-end" here and "user-index-mark-end"
						// in case 114.
						TextIdElement textIdElement = new TextIdElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "toc-mark-end"), textIdElement));
						continue;
					}
					case 112:
					{
						TextValueOutline textValueOutline = new TextValueOutline(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "toc-mark"), textValueOutline));
						continue;
					}
					case 113:
					{
						TocIndexTitleElement tocIndexTitleElement = new TocIndexTitleElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark-start"), tocIndexTitleElement));
						continue;
					}
					case 114:
					{
						TextIdElement outlineRefElement = new TextIdElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark-end"), outlineRefElement));
						continue;
					}
					case 115:
					{
						IndexEntry2 indexEntry2 = new IndexEntry2(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark"), indexEntry2));
						continue;
					}
					case 116:
					{
						TextIndexEntry textIndexEntry = new TextIndexEntry(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark-start"), textIndexEntry));
						continue;
					}
					case 117:
					{
						TextReference textReference = new TextReference(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark-end"), textReference));
						continue;
					}
					case 118:
					{
						IndexEntry indexEntry = new IndexEntry(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark"), indexEntry));
						continue;
					}
					case 119:
					{
						BibliographyEntry bibliographyEntry = new BibliographyEntry(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bibliography-mark"), bibliographyEntry));
						continue;
					}
					case 120:
					{
						// Cases 120 to 122 are the only entries under the presentation prefix.
						// Their names are rebuilt with "presentation:" so that the write side
						// finds indexes 120 to 122.
						EmptyElement6 emptyElement6 = new EmptyElement6(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("presentation:", "header"), emptyElement6));
						continue;
					}
					case 121:
					{
						CharacterElement characterElement = new CharacterElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("presentation:", "footer"), characterElement));
						continue;
					}
					case 122:
					{
						GenericElement genericElement = new GenericElement(xmlReader);
						this.children.appendItem(new StyleEntry(StringUtils.concatStrings("presentation:", "date-time"), genericElement));
						continue;
					}
					default:
					{
						// Any element without a case, including one whose prefix:local string
						// matches no entry, is skipped, and nothing is appended for it. It is
						// therefore absent when the content is written back.
						xmlReader.skip();
						// Without this flag, the loop test would read again and lose the node
						// right after the skipped element, such as following text. If the skipped
						// element was the last child, the container's end tag would also be passed
						// over and reading would run on into the parent's content.
						skipped = true;
						// Exits only the switch. The loop body then ends and the test runs without
						// calling read().
						break;
					}
				}
			}
			else if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 13 || xmlReader.getNodeType() == 14)
			{
				// Each text or whitespace node becomes its own entry, so adjacent nodes are not
				// merged and whitespace-only runs are kept. This lets writeContent put them back
				// in place between the element children.
				String str3 = xmlReader.getValue();
				// For example, with the reader on <text:p>Hi <text:s/>there</text:p>, children
				// ends as ("_TEXT", "Hi "), ("text:s", TextColumns2), ("_TEXT", "there").
				this.children.appendItem(new StyleEntry("_TEXT", str3));
				continue;
			}
		}
	}

	/**
	 * Writes the start tag under the ns prefix and localName given by the caller, then each entry
	 * in list order, then the end tag. Since reading appended in document order, text and elements
	 * come out interleaved as they were read. Sheet-name and text entries are written from their
	 * Strings; every other case delegates to the child's own writeContent.
	 */
	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter xmlWriter, String localName)
    {
        // Opened before any child so that the children nest inside it. An empty list gives a start
        // tag followed directly by the end tag.
        xmlWriter.writeStartElement(ns, localName, null);
        ResizableArray.ListEnumerator<StyleEntry> itor = this.children.iterator();
        try
		{
			while (itor.hasNext())
			{
				StyleEntry current = itor.next();
				// Same index lookup as in readContent, now applied to the stored name. An entry
				// whose name has no case matches no label and is left out of the output. For
				// example, an entry named "draw:rect" maps to 16 and is cast to RectElement.
				switch (this.KNOWN_ELEMENTS.indexOf(current.getName()))
				{
					// Each element case passes the prefix and local name from its KNOWN_ELEMENTS
					// string, so the child writes its own start and end tags. The cast must match
					// the class the corresponding read case stored under that index.
					case 0:
					{
						((TextColumns2)current.getValue()).writeContent("text", xmlWriter, "s");
						continue;
					}
					case 1:
					{
						((TabRefElement)current.getValue()).writeContent("text", xmlWriter, "tab");
						continue;
					}
					case 2:
					{
						((EmptyElement2)current.getValue()).writeContent("text", xmlWriter, "line-break");
						continue;
					}
					case 3:
					{
						((EmptyElement7)current.getValue()).writeContent("text", xmlWriter, "soft-page-break");
						continue;
					}
					case 4:
					{
						((SpanElement)current.getValue()).writeContent("text", xmlWriter, "span");
						continue;
					}
					case 5:
					{
						((Hyperlink2)current.getValue()).writeContent("text", xmlWriter, "a");
						continue;
					}
					case 6:
					{
						((TextNameElement3)current.getValue()).writeContent("text", xmlWriter, "bookmark");
						continue;
					}
					case 7:
					{
						((TextNameElement4)current.getValue()).writeContent("text", xmlWriter, "bookmark-start");
						continue;
					}
					case 8:
					{
						((TextNameElement3)current.getValue()).writeContent("text", xmlWriter, "bookmark-end");
						continue;
					}
					case 9:
					{
						((NameElement)current.getValue()).writeContent("text", xmlWriter, "reference-mark");
						continue;
					}
					case 10:
					{
						((TextNameElement)current.getValue()).writeContent("text", xmlWriter, "reference-mark-start");
						continue;
					}
					case 11:
					{
						((NameElement2)current.getValue()).writeContent("text", xmlWriter, "reference-mark-end");
						continue;
					}
					case 12:
					{
						((NoteElement)current.getValue()).writeContent("text", xmlWriter, "note");
						continue;
					}
					case 13:
					{
						((RubyElement2)current.getValue()).writeContent("text", xmlWriter, "ruby");
						continue;
					}
					case 14:
					{
						((ShapeNode)current.getValue()).writeContent("office", xmlWriter, "annotation");
						continue;
					}
					case 15:
					{
						((ChangeIdAttr)current.getValue()).writeContent("text", xmlWriter, "change-marks");
						continue;
					}
					case 16:
					{
						((RectElement)current.getValue()).writeContent("draw", xmlWriter, "rect");
						continue;
					}
					case 17:
					{
						((LineElement)current.getValue()).writeContent("draw", xmlWriter, "line");
						continue;
					}
					case 18:
					{
						((DrawShape)current.getValue()).writeContent("draw", xmlWriter, "polyline");
						continue;
					}
					case 19:
					{
						((DrawShape5)current.getValue()).writeContent("draw", xmlWriter, "polygon");
						continue;
					}
					case 20:
					{
						((DrawShape2)current.getValue()).writeContent("draw", xmlWriter, "regular-polygon");
						continue;
					}
					case 21:
					{
						((DrawShape4)current.getValue()).writeContent("draw", xmlWriter, "path");
						continue;
					}
					case 22:
					{
						((Shape)current.getValue()).writeContent("draw", xmlWriter, "circle");
						continue;
					}
					case 23:
					{
						((EllipseElement)current.getValue()).writeContent("draw", xmlWriter, "ellipse");
						continue;
					}
					case 24:
					{
						((DrawGroup)current.getValue()).writeContent("draw", xmlWriter, "g");
						continue;
					}
					case 25:
					{
						((DrawShapeElement2)current.getValue()).writeContent("draw", xmlWriter, "page-thumbnail");
						continue;
					}
					case 26:
					{
						((DrawFrame3)current.getValue()).writeContent("draw", xmlWriter, "frame");
						continue;
					}
					case 27:
					{
						((DrawShapeElement)current.getValue()).writeContent("draw", xmlWriter, "measure");
						continue;
					}
					case 28:
					{
						((DrawingShape)current.getValue()).writeContent("draw", xmlWriter, "caption");
						continue;
					}
					case 29:
					{
						((LineShape)current.getValue()).writeContent("draw", xmlWriter, "connector");
						continue;
					}
					case 30:
					{
						((DrawControl)current.getValue()).writeContent("draw", xmlWriter, "control");
						continue;
					}
					case 31:
					{
						((Dr3dScene)current.getValue()).writeContent("dr3d", xmlWriter, "scene");
						continue;
					}
					case 32:
					{
						((CustomShapeElement)current.getValue()).writeContent("draw", xmlWriter, "custom-shape");
						continue;
					}
					case 33:
					{
						((DrawFrame)current.getValue()).writeContent("draw", xmlWriter, "a");
						continue;
					}
					case 34:
					{
						((DateField2)current.getValue()).writeContent("text", xmlWriter, "date");
						continue;
					}
					case 35:
					{
						((DateField)current.getValue()).writeContent("text", xmlWriter, "time");
						continue;
					}
					case 36:
					{
						((PageNumberStyle)current.getValue()).writeContent("text", xmlWriter, "page-number");
						continue;
					}
					case 37:
					{
						((SelectPageField)current.getValue()).writeContent("text", xmlWriter, "page-continuation");
						continue;
					}
					case 38:
					{
						((TextFixedElement2)current.getValue()).writeContent("text", xmlWriter, "sender-firstname");
						continue;
					}
					case 39:
					{
						((TextFixed3)current.getValue()).writeContent("text", xmlWriter, "sender-lastname");
						continue;
					}
					case 40:
					{
						((FixedTextSetting)current.getValue()).writeContent("text", xmlWriter, "sender-initials");
						continue;
					}
					case 41:
					{
						((FixedTextElement2)current.getValue()).writeContent("text", xmlWriter, "sender-title");
						continue;
					}
					case 42:
					{
						((FixedBoolean)current.getValue()).writeContent("text", xmlWriter, "sender-position");
						continue;
					}
					case 43:
					{
						((FixedTextField2)current.getValue()).writeContent("text", xmlWriter, "sender-email");
						continue;
					}
					case 44:
					{
						((FixedFlagAttr)current.getValue()).writeContent("text", xmlWriter, "sender-phone-private");
						continue;
					}
					case 45:
					{
						((FixedTextFieldElement)current.getValue()).writeContent("text", xmlWriter, "sender-fax");
						continue;
					}
					case 46:
					{
						((FixedTextValue)current.getValue()).writeContent("text", xmlWriter, "sender-company");
						continue;
					}
					case 47:
					{
						((FixedTextNode)current.getValue()).writeContent("text", xmlWriter, "sender-phone-work");
						continue;
					}
					case 48:
					{
						((TextFixed2)current.getValue()).writeContent("text", xmlWriter, "sender-street");
						continue;
					}
					case 49:
					{
						((FixedBooleanAlt)current.getValue()).writeContent("text", xmlWriter, "sender-city");
						continue;
					}
					case 50:
					{
						((FixedTextElement)current.getValue()).writeContent("text", xmlWriter, "sender-postal-code");
						continue;
					}
					case 51:
					{
						((TextFixedVariant)current.getValue()).writeContent("text", xmlWriter, "sender-country");
						continue;
					}
					case 52:
					{
						((TextFixed)current.getValue()).writeContent("text", xmlWriter, "sender-state-or-province");
						continue;
					}
					case 53:
					{
						((FixedTextElement7)current.getValue()).writeContent("text", xmlWriter, "author-name");
						continue;
					}
					case 54:
					{
						((FixedTextElement6)current.getValue()).writeContent("text", xmlWriter, "author-initials");
						continue;
					}
					case 55:
					{
						((TextOutlineElement)current.getValue()).writeContent("text", xmlWriter, "chapter");
						continue;
					}
					case 56:
					{
						((TextProperties)current.getValue()).writeContent("text", xmlWriter, "file-name");
						continue;
					}
					case 57:
					{
						((TextProperties)current.getValue()).writeContent("text", xmlWriter, "template-name");
						continue;
					}
					case 58:
					{
						// The String stored by read case 58 is written out as a complete
						// text:sheet-name element by the inherited helper, since there is no
						// element object to delegate to.
						writeStringElement("text", xmlWriter, "sheet-name", (String)current.getValue(), false);
						continue;
					}
					case 59:
					{
						((TableCell)current.getValue()).writeContent("text", xmlWriter, "variable-set");
						continue;
					}
					case 60:
					{
						((StyleNameParser2)current.getValue()).writeContent("text", xmlWriter, "variable-get");
						continue;
					}
					case 61:
					{
						((TextFieldElement)current.getValue()).writeContent("text", xmlWriter, "variable-input");
						continue;
					}
					case 62:
					{
						((NameDisplayElement)current.getValue()).writeContent("text", xmlWriter, "user-field-get");
						continue;
					}
					case 63:
					{
						((NamedStyleElement)current.getValue()).writeContent("text", xmlWriter, "user-field-input");
						continue;
					}
					case 64:
					{
						((NamedExpression)current.getValue()).writeContent("text", xmlWriter, "sequence");
						continue;
					}
					case 65:
					{
						((TableCell3)current.getValue()).writeContent("text", xmlWriter, "expression");
						continue;
					}
					case 66:
					{
						((Description)current.getValue()).writeContent("text", xmlWriter, "text-input");
						continue;
					}
					case 67:
					{
						((TextFixedElement)current.getValue()).writeContent("text", xmlWriter, "initial-creator");
						continue;
					}
					case 68:
					{
						((FixedDateField)current.getValue()).writeContent("text", xmlWriter, "creation-date");
						continue;
					}
					case 69:
					{
						((DateFormatData)current.getValue()).writeContent("text", xmlWriter, "creation-time");
						continue;
					}
					case 70:
					{
						((TextFixed4)current.getValue()).writeContent("text", xmlWriter, "description");
						continue;
					}
					case 71:
					{
						((CellValue)current.getValue()).writeContent("text", xmlWriter, "user-defined");
						continue;
					}
					case 72:
					{
						((DateFieldElement2)current.getValue()).writeContent("text", xmlWriter, "print-time");
						continue;
					}
					case 73:
					{
						((FixedDateField)current.getValue()).writeContent("text", xmlWriter, "print-date");
						continue;
					}
					case 74:
					{
						((TextFixedElement3)current.getValue()).writeContent("text", xmlWriter, "printed-by");
						continue;
					}
					case 75:
					{
						((FixedTextElement3)current.getValue()).writeContent("text", xmlWriter, "title");
						continue;
					}
					case 76:
					{
						((FixedTextElement4)current.getValue()).writeContent("text", xmlWriter, "subject");
						continue;
					}
					case 77:
					{
						((FixedTextField)current.getValue()).writeContent("text", xmlWriter, "keywords");
						continue;
					}
					case 78:
					{
						((FixedTextField3)current.getValue()).writeContent("text", xmlWriter, "editing-cycles");
						continue;
					}
					case 79:
					{
						((DurationFieldElement)current.getValue()).writeContent("text", xmlWriter, "editing-duration");
						continue;
					}
					case 80:
					{
						((TimeFieldElement)current.getValue()).writeContent("text", xmlWriter, "modification-time");
						continue;
					}
					case 81:
					{
						((FixedDateField)current.getValue()).writeContent("text", xmlWriter, "modification-date");
						continue;
					}
					case 82:
					{
						((FixedTextElement5)current.getValue()).writeContent("text", xmlWriter, "creator");
						continue;
					}
					case 83:
					{
						((NumberFormat2)current.getValue()).writeContent("text", xmlWriter, "page-count");
						continue;
					}
					case 84:
					{
						((NumberFormatParser)current.getValue()).writeContent("text", xmlWriter, "paragraph-count");
						continue;
					}
					case 85:
					{
						((NumberFormat2)current.getValue()).writeContent("text", xmlWriter, "word-count");
						continue;
					}
					case 86:
					{
						((NumberFormatElement)current.getValue()).writeContent("text", xmlWriter, "character-count");
						continue;
					}
					case 87:
					{
						((NumberFormatData)current.getValue()).writeContent("text", xmlWriter, "table-count");
						continue;
					}
					case 88:
					{
						((NumFormatAttr)current.getValue()).writeContent("text", xmlWriter, "image-count");
						continue;
					}
					case 89:
					{
						((NumberFormat2)current.getValue()).writeContent("text", xmlWriter, "object-count");
						continue;
					}
					case 90:
					{
						((DatabaseConnection)current.getValue()).writeContent("text", xmlWriter, "database-display");
						continue;
					}
					case 91:
					{
						((DatabaseRangeElement)current.getValue()).writeContent("text", xmlWriter, "database-next");
						continue;
					}
					case 92:
					{
						((TableSourceData)current.getValue()).writeContent("text", xmlWriter, "database-row-select");
						continue;
					}
					case 93:
					{
						((TableSource2)current.getValue()).writeContent("text", xmlWriter, "database-row-number");
						continue;
					}
					case 94:
					{
						((TableSource)current.getValue()).writeContent("text", xmlWriter, "database-name");
						continue;
					}
					case 95:
					{
						((TextPageSettings)current.getValue()).writeContent("text", xmlWriter, "page-variable-set");
						continue;
					}
					case 96:
					{
						((NumberStyle9)current.getValue()).writeContent("text", xmlWriter, "page-variable-get");
						continue;
					}
					case 97:
					{
						((PlaceholderElement2)current.getValue()).writeContent("text", xmlWriter, "placeholder");
						continue;
					}
					case 98:
					{
						((ConditionalText)current.getValue()).writeContent("text", xmlWriter, "conditional-text");
						continue;
					}
					case 99:
					{
						((ConditionElement2)current.getValue()).writeContent("text", xmlWriter, "hidden-text");
						continue;
					}
					case 100:
					{
						((ReferenceMark)current.getValue()).writeContent("text", xmlWriter, "reference-ref");
						continue;
					}
					case 101:
					{
						((ReferenceField)current.getValue()).writeContent("text", xmlWriter, "bookmark-ref");
						continue;
					}
					case 102:
					{
						((NoteReference)current.getValue()).writeContent("text", xmlWriter, "note-ref");
						continue;
					}
					case 103:
					{
						((ReferenceMarkElement)current.getValue()).writeContent("text", xmlWriter, "sequence-ref");
						continue;
					}
					case 104:
					{
						((ScriptElement2)current.getValue()).writeContent("text", xmlWriter, "script");
						continue;
					}
					case 105:
					{
						((EventListenersElement)current.getValue()).writeContent("text", xmlWriter, "execute-macro");
						continue;
					}
					case 106:
					{
						((ConditionElement)current.getValue()).writeContent("text", xmlWriter, "hidden-paragraph");
						continue;
					}
					case 107:
					{
						((ConnectionNameData)current.getValue()).writeContent("text", xmlWriter, "dde-connection");
						continue;
					}
					case 108:
					{
						((TextKind)current.getValue()).writeContent("text", xmlWriter, "measure");
						continue;
					}
					case 109:
					{
						((FormulaElement2)current.getValue()).writeContent("text", xmlWriter, "table-formula");
						continue;
					}
					case 110:
					{
						((OutlineLevelElement)current.getValue()).writeContent("text", xmlWriter, "toc-mark-start");
						continue;
					}
					case 111:
					{
						((TextIdElement)current.getValue()).writeContent("text", xmlWriter, "toc-mark-end");
						continue;
					}
					case 112:
					{
						((TextValueOutline)current.getValue()).writeContent("text", xmlWriter, "toc-mark");
						continue;
					}
					case 113:
					{
						((TocIndexTitleElement)current.getValue()).writeContent("text", xmlWriter, "user-index-mark-start");
						continue;
					}
					case 114:
					{
						((TextIdElement)current.getValue()).writeContent("text", xmlWriter, "user-index-mark-end");
						continue;
					}
					case 115:
					{
						((IndexEntry2)current.getValue()).writeContent("text", xmlWriter, "user-index-mark");
						continue;
					}
					case 116:
					{
						((TextIndexEntry)current.getValue()).writeContent("text", xmlWriter, "alphabetical-index-mark-start");
						continue;
					}
					case 117:
					{
						((TextReference)current.getValue()).writeContent("text", xmlWriter, "alphabetical-index-mark-end");
						continue;
					}
					case 118:
					{
						((IndexEntry)current.getValue()).writeContent("text", xmlWriter, "alphabetical-index-mark");
						continue;
					}
					case 119:
					{
						((BibliographyEntry)current.getValue()).writeContent("text", xmlWriter, "bibliography-mark");
						continue;
					}
					case 120:
					{
						((EmptyElement6)current.getValue()).writeContent("presentation", xmlWriter, "header");
						continue;
					}
					case 121:
					{
						((CharacterElement)current.getValue()).writeContent("presentation", xmlWriter, "footer");
						continue;
					}
					case 122:
					{
						((GenericElement)current.getValue()).writeContent("presentation", xmlWriter, "date-time");
						continue;
					}
					case 123:
					{
						// Entries named "_TEXT" carry the character data captured from text and
						// whitespace nodes. They are written as text content at their position
						// between the element children.
						xmlWriter.writeString((String)current.getValue());
						continue;
					}
				}
			}
		}
		finally
		{
			// Runs whether or not a child write throws. When one does, the exception propagates
			// after this call, and the end tag below is never written.
			ObjectConverter.isIteratorOf(itor, Callback.class);
		}
        // Reached only after every entry has been written, and closes the element opened at the
        // start.
        xmlWriter.writeEndElement();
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
