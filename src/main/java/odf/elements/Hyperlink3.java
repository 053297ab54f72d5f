/*
 * Reads an element that carries link, frame and style attributes plus mixed inline content from an
 * XmlReader into public fields and an ordered child list, and writes it back through an
 * OoxmlRelationshipWriter. ATTRIBUTE_NAMES is the lookup table for all of this: positions 0 to 123
 * hold child element names, 124 to 132 hold this element's own attributes, and 133 holds the
 * "_TEXT" marker for character content. On read, parseAttributes fills the fields. readContent
 * then walks the content up to the matching end event, adds one StyleEntry per recognised child or
 * text run, and skips anything else. On write, writeContent emits the attributes that are set or
 * non-default, then replays the children in stored order, choosing each one's class and tag from
 * its entry name through the same table.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Each instance owns its children list, and readContent only appends to it. A fresh list from
 * setDefaults is therefore what keeps one read from mixing with earlier content. Every entry name
 * stored there must also appear in ATTRIBUTE_NAMES, paired with the class that writeContent casts
 * it to. Otherwise writing either skips the entry silently or throws on the cast.
 */
public class Hyperlink3 extends ElementBase {
   /**
    * Code that SimpleModeValues.parseMode gives for "simple", computed once when the class loads.
    * setDefaults starts xlinkType from it, and writeContent omits xlink:type whenever the field
    * still equals it. So an explicit xlink:type="simple" in the input is not repeated on output,
    * although the value itself is kept.
    */
   public static final int DEFAULT_TYPE = SimpleModeValues
         .parseMode("simple");
   /**
    * One table serves three lookups, and the integer case labels in readContent, writeContent and
    * parseAttributes are positions in it: 0 to 123 are child element names, 124 to 132 are
    * attributes, and 133 is "_TEXT". Inserting or removing a name shifts every later position, so
    * all three switches would need renumbering together. Appending at the end keeps the existing
    * cases valid. For example, "text:span" sits at position 5, which is why both the reading and
    * the writing switch handle spans under case 5.
    */
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
         "office:event-listeners", "text:s", "text:tab", "text:line-break",
         "text:soft-page-break", "text:span", "text:a", "text:bookmark",
         "text:bookmark-start", "text:bookmark-end", "text:reference-mark",
         "text:reference-mark-start", "text:reference-mark-end", "text:note",
         "text:ruby", "office:annotation", "text:change-marks", "draw:rect",
         "draw:line", "draw:polyline", "draw:polygon", "draw:regular-polygon",
         "draw:path", "draw:circle", "draw:ellipse", "draw:g",
         "draw:page-thumbnail", "draw:frame", "draw:measure", "draw:caption",
         "draw:connector", "draw:control", "dr3d:scene", "draw:custom-shape",
         "draw:a", "text:date", "text:time", "text:page-number",
         "text:page-continuation", "text:sender-firstname",
         "text:sender-lastname", "text:sender-initials", "text:sender-title",
         "text:sender-position", "text:sender-email",
         "text:sender-phone-private", "text:sender-fax", "text:sender-company",
         "text:sender-phone-work", "text:sender-street", "text:sender-city",
         "text:sender-postal-code", "text:sender-country",
         "text:sender-state-or-province", "text:author-name",
         "text:author-initials", "text:chapter", "text:file-name",
         "text:template-name", "text:sheet-name", "text:variable-set",
         "text:variable-get", "text:variable-input", "text:user-field-get",
         "text:user-field-input", "text:sequence", "text:expression",
         "text:text-input", "text:initial-creator", "text:creation-date",
         "text:creation-time", "text:description", "text:user-defined",
         "text:print-time", "text:print-date", "text:printed-by",
         "text:title", "text:subject", "text:keywords", "text:editing-cycles",
         "text:editing-duration", "text:modification-time",
         "text:modification-date", "text:creator", "text:page-count",
         "text:paragraph-count", "text:word-count", "text:character-count",
         "text:table-count", "text:image-count", "text:object-count",
         "text:database-display", "text:database-next",
         "text:database-row-select", "text:database-row-number",
         "text:database-name", "text:page-variable-set",
         "text:page-variable-get", "text:placeholder", "text:conditional-text",
         "text:hidden-text", "text:reference-ref", "text:bookmark-ref",
         "text:note-ref", "text:sequence-ref", "text:script",
         "text:execute-macro", "text:hidden-paragraph",
         "text:dde-connection", "text:measure", "text:table-formula",
         "text:toc-mark-start", "text:toc-mark-end", "text:toc-mark",
         "text:user-index-mark-start", "text:user-index-mark-end",
         "text:user-index-mark", "text:alphabetical-index-mark-start",
         "text:alphabetical-index-mark-end", "text:alphabetical-index-mark",
         "text:bibliography-mark", "presentation:header",
         "presentation:footer", "presentation:date-time", "office:name",
         "office:title", "xlink:href", "xlink:type", "xlink:actuate",
         "office:target-frame-name", "xlink:show", "text:style-name",
         "text:visited-style-name", "_TEXT");

   /**
    * Code from RequestEvents.indexOf for the xlink:actuate text. 0 is the unset value: setDefaults
    * stores it, and writeContent writes the attribute only when the field is non-zero, turning the
    * code back into text with RequestEvents.nameAt.
    */
   public int xlinkActuate;

   /**
    * This is a code from CopyMode.modeIndex. 0 means not set, and writeContent then omits the
    * attribute.
    */
   public int xlinkShow;

   /**
    * Text of office:name, or null when the attribute was absent; null makes writeContent omit it.
    * The same null rule holds for officeTitle, targetFrameName, styleName and visitedStyleName.
    */
   public String officeName;

   public String officeTitle;

   /**
    * Text of xlink:href. Unlike the other string fields it has no null test on the write side:
    * writeContent passes it to writeAttribute on every call, whether or not the input carried the
    * attribute.
    */
   public String xlinkHref;

   /**
    * Code from SimpleModeValues.parseMode. It starts at DEFAULT_TYPE and is written back with
    * SimpleModeValues.formatMode only when it differs from that default.
    */
   public int xlinkType;

   public String targetFrameName;

   /**
    * This field and visitedStyleName are kept as the raw attribute text; nothing here looks them
    * up as style objects.
    */
   public String styleName;

   public String visitedStyleName;

   /**
    * Content in document order. Each StyleEntry pairs a qualified name from ATTRIBUTE_NAMES with
    * either the parsed child object or, for "_TEXT" and "text:sheet-name", a String. Character
    * runs between elements therefore keep their position relative to the child elements. For
    * example, a span followed by a text run yields two entries in that order.
    */
   public ResizableArray<StyleEntry> children;

   /**
    * Parses one element from the reader, which must already stand on that element's start, because
    * readContent reads its name and attributes at once. setDefaults runs first, so the child list
    * exists and the numeric codes hold their unset values before any attribute overwrites them.
    */
   public Hyperlink3(final XmlReader reader) {
      super();
      setDefaults();
      readContent(reader);
   }

   /**
    * Builds an element for code to fill in and write, without reading any input; preparation is
    * left to the inherited initialize.
    */
   public Hyperlink3() {
      super();
      initialize();
   }

   /**
    * Resets only the numeric codes and the child list. The String fields are not touched here, so
    * on a new object they stay null until an attribute sets them.
    */
   @Override
   public void setDefaults() {
      xlinkType = DEFAULT_TYPE;
      xlinkActuate = 0;
      xlinkShow = 0;
      // A new list rather than a cleared one, so a list obtained earlier from children keeps its
      // entries. readContent relies on starting from this empty list and only ever appends to it.
      children = new ResizableArray<StyleEntry>();
   }

   /**
    * Reads the attributes, then consumes events up to this element's end. Each event of type 1
    * whose prefix:localName is in ATTRIBUTE_NAMES is handed, with the same reader, to the matching
    * child constructor, and the result is appended under the name it matched. Events of types 3,
    * 13 and 14 become "_TEXT" entries, and any other named start is skipped whole. The loop also
    * stops when advance returns false. Example: content <text:span>…</text:span> tail yields
    * ("text:span", SpanElement) and then ("_TEXT", " tail").
    */
   @Override
   public void readContent(final XmlReader reader) {
      // Captured before parseAttributes, because while attributes are walked, getPrefix and the
      // other name accessors describe the current attribute. Only this local name, not the prefix,
      // is later compared to recognise the closing event of type 15.
      final String name = reader.getLocalName();
      // Runs before the content loop, while the reader is still on this element's start, and
      // leaves the reader ready for the isEmptyElement test below.
      parseAttributes(reader);
      // A self-closing element has no content events, so returning here leaves children as the
      // empty list from setDefaults.
      if (reader.isEmptyElement())
         return;
      // Set by the default branch after skipElement. At the next loop test, a set flag suppresses
      // advance unless the reader reports isAtEnd. The loop continues while the current event is
      // not of type 15 with this element's local name, and stops at the first one that is.
      boolean skipNextAdvance = false;
      // after a skipped element the reader already stands on the next node
      while ((((skipNextAdvance && !reader.isAtEnd()) || reader.advance()) && (reader.getEventType() != 15 || !app.text.StringUtils
            .equalsNullSafe(reader.getLocalName(), name)))) {
         // Cleared at once so that only one loop test is affected. Every branch below except
         // default leaves it false, so the next test advances normally.
         skipNextAdvance = false;
         // Events of any type other than 1, 3, 13 and 14 match neither branch and are ignored. So
         // are the leftover events of a text:sheet-name element after case 59.
         final int eventType = reader.getEventType();
         if (eventType == 1) {
            // The key is rebuilt from the literal prefix in the document plus the local name;
            // "text" and "span" give "text:span", position 5. Unlike attributes, children get no
            // second lookup through resolvePrefixedName. A child written with a prefix other than
            // the one in the table therefore reaches default and is skipped.
            switch (ATTRIBUTE_NAMES.indexOf(app.text.StringUtils.concatStrings(
                  reader.getPrefix(), ":", reader.getLocalName()))) {
            // Each case builds the stored name from the same prefix and local name that the table
            // holds at that position. writeContent's indexOf on the entry name then lands on the
            // same case number and casts to the class created here. The child constructor receives
            // the shared reader and continues reading from wherever it stands.
            case 0:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("office:", "event-listeners"),
                     new EventListenerList(reader)));
               break;
            case 1:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "s"), new TextColumns2(reader)));
               break;
            case 2:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "tab"), new TabRefElement(reader)));
               break;
            case 3:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "line-break"), new EmptyElement2(
                     reader)));
               break;
            case 4:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "soft-page-break"),
                     new EmptyElement7(reader)));
               break;
            case 5:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "span"), new SpanElement(reader)));
               break;
            // A nested text:a recurses into a new instance of this class, with its own name,
            // fields and children list. On output, case 6 of writeContent calls that instance's
            // writeContent with "text" and "a".
            case 6:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "a"), new Hyperlink3(reader)));
               break;
            // Cases 7 and 9 both create TextNameElement3. Only the stored name tells a bookmark
            // from a bookmark-end, so writeContent picks the tag from that name, not from the
            // object's type.
            case 7:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "bookmark"),
                     new TextNameElement3(reader)));
               break;
            case 8:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "bookmark-start"),
                     new TextNameElement4(reader)));
               break;
            case 9:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "bookmark-end"),
                     new TextNameElement3(reader)));
               break;
            case 10:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "reference-mark"), new NameElement(
                     reader)));
               break;
            case 11:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "reference-mark-start"),
                     new TextNameElement(reader)));
               break;
            case 12:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "reference-mark-end"),
                     new NameElement2(reader)));
               break;
            case 13:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "note"), new NoteElement(reader)));
               break;
            case 14:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "ruby"), new RubyElement2(reader)));
               break;
            case 15:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("office:", "annotation"), new ShapeNode(
                     reader)));
               break;
            case 16:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "change-marks"), new ChangeIdAttr(
                     reader)));
               break;
            // Cases 17 to 34 are the drawing children. Each is stored under a "draw:" name except
            // case 32, whose prefix is "dr3d:" both here and when written back.
            case 17:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "rect"), new RectElement(reader)));
               break;
            case 18:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "line"), new LineElement(reader)));
               break;
            case 19:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "polyline"), new DrawShape(reader)));
               break;
            case 20:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "polygon"), new DrawShape5(reader)));
               break;
            case 21:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "regular-polygon"),
                     new DrawShape2(reader)));
               break;
            case 22:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "path"), new DrawShape4(reader)));
               break;
            case 23:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "circle"), new Shape(reader)));
               break;
            case 24:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "ellipse"), new EllipseElement(
                     reader)));
               break;
            case 25:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "g"), new DrawGroup(reader)));
               break;
            case 26:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "page-thumbnail"), new DrawShapeElement2(
                     reader)));
               break;
            case 27:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "frame"),
                     new DrawFrame3(reader)));
               break;
            case 28:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "measure"), new DrawShapeElement(
                     reader)));
               break;
            case 29:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "caption"),
                     new DrawingShape(reader)));
               break;
            case 30:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "connector"), new LineShape(
                     reader)));
               break;
            case 31:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "control"), new DrawControl(
                     reader)));
               break;
            case 32:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("dr3d:", "scene"), new Dr3dScene(reader)));
               break;
            case 33:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "custom-shape"),
                     new CustomShapeElement(reader)));
               break;
            // "draw:a" is a separate table entry from "text:a" (34 against 6). It is read into
            // DrawFrame, so a drawing-level link never reaches this class.
            case 34:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("draw:", "a"), new DrawFrame(reader)));
               break;
            case 35:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "date"), new DateField2(reader)));
               break;
            case 36:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "time"), new DateField(reader)));
               break;
            case 37:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "page-number"), new PageNumberStyle(
                     reader)));
               break;
            case 38:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "page-continuation"),
                     new SelectPageField(reader)));
               break;
            case 39:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-firstname"),
                     new TextFixedElement2(reader)));
               break;
            case 40:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-lastname"), new TextFixed3(
                     reader)));
               break;
            case 41:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-initials"),
                     new FixedTextSetting(reader)));
               break;
            case 42:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-title"),
                     new FixedTextElement2(reader)));
               break;
            case 43:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-position"),
                     new FixedBoolean(reader)));
               break;
            case 44:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-email"),
                     new FixedTextField2(reader)));
               break;
            case 45:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-phone-private"),
                     new FixedFlagAttr(reader)));
               break;
            case 46:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-fax"),
                     new FixedTextFieldElement(reader)));
               break;
            case 47:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-company"),
                     new FixedTextValue(reader)));
               break;
            case 48:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-phone-work"),
                     new FixedTextNode(reader)));
               break;
            case 49:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-street"), new TextFixed2(
                     reader)));
               break;
            case 50:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-city"),
                     new FixedBooleanAlt(reader)));
               break;
            case 51:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-postal-code"),
                     new FixedTextElement(reader)));
               break;
            case 52:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-country"),
                     new TextFixedVariant(reader)));
               break;
            case 53:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sender-state-or-province"),
                     new TextFixed(reader)));
               break;
            case 54:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "author-name"),
                     new FixedTextElement7(reader)));
               break;
            case 55:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "author-initials"),
                     new FixedTextElement6(reader)));
               break;
            case 56:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "chapter"), new TextOutlineElement(
                     reader)));
               break;
            case 57:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "file-name"), new TextProperties(
                     reader)));
               break;
            // text:file-name (57) and text:template-name (58) share TextProperties, so the stored
            // name alone decides which tag is written back.
            case 58:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "template-name"),
                     new TextProperties(reader)));
               break;
            // text:sheet-name is the one child kept as a plain String, not an element object. Unless
            // the element is empty (then "" is stored), the reader is moved one node forward and
            // that node's text is stored. The remaining events of the sheet-name element then
            // reach this loop directly and match neither branch, so they are ignored.
            case 59:
               if (!reader.isEmptyElement())
                  reader.advance();
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sheet-name"), reader.getText()));
               break;
            case 60:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "variable-set"), new TableCell(
                     reader)));
               break;
            case 61:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "variable-get"), new StyleNameParser2(
                     reader)));
               break;
            case 62:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "variable-input"), new TextFieldElement(
                     reader)));
               break;
            case 63:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "user-field-get"),
                     new NameDisplayElement(reader)));
               break;
            case 64:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "user-field-input"),
                     new NamedStyleElement(reader)));
               break;
            case 65:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sequence"), new NamedExpression(
                     reader)));
               break;
            case 66:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "expression"),
                     new TableCell3(reader)));
               break;
            case 67:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "text-input"), new Description(
                     reader)));
               break;
            case 68:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "initial-creator"),
                     new TextFixedElement(reader)));
               break;
            // Creation, print and modification dates (cases 69, 74 and 82) all become
            // FixedDateField. Their time counterparts (70, 73 and 81) each use a different class.
            case 69:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "creation-date"),
                     new FixedDateField(reader)));
               break;
            case 70:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "creation-time"),
                     new DateFormatData(reader)));
               break;
            case 71:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "description"),
                     new TextFixed4(reader)));
               break;
            case 72:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "user-defined"), new CellValue(
                     reader)));
               break;
            case 73:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "print-time"), new DateFieldElement2(
                     reader)));
               break;
            case 74:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "print-date"), new FixedDateField(
                     reader)));
               break;
            case 75:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "printed-by"),
                     new TextFixedElement3(reader)));
               break;
            case 76:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "title"), new FixedTextElement3(
                     reader)));
               break;
            case 77:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "subject"),
                     new FixedTextElement4(reader)));
               break;
            case 78:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "keywords"), new FixedTextField(
                     reader)));
               break;
            case 79:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "editing-cycles"),
                     new FixedTextField3(reader)));
               break;
            case 80:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "editing-duration"),
                     new DurationFieldElement(reader)));
               break;
            case 81:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "modification-time"),
                     new TimeFieldElement(reader)));
               break;
            case 82:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "modification-date"),
                     new FixedDateField(reader)));
               break;
            case 83:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "creator"), new FixedTextElement5(
                     reader)));
               break;
            // Page, word and object counts (cases 84, 86 and 90) all become NumberFormat2.
            // Changing an entry's name would change which count the output element claims to be.
            case 84:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "page-count"), new NumberFormat2(
                     reader)));
               break;
            case 85:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "paragraph-count"),
                     new NumberFormatParser(reader)));
               break;
            case 86:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "word-count"), new NumberFormat2(
                     reader)));
               break;
            case 87:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "character-count"),
                     new NumberFormatElement(reader)));
               break;
            case 88:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "table-count"), new NumberFormatData(
                     reader)));
               break;
            case 89:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "image-count"), new NumFormatAttr(
                     reader)));
               break;
            case 90:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "object-count"),
                     new NumberFormat2(reader)));
               break;
            case 91:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "database-display"),
                     new DatabaseConnection(reader)));
               break;
            case 92:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "database-next"),
                     new DatabaseRangeElement(reader)));
               break;
            case 93:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "database-row-select"),
                     new TableSourceData(reader)));
               break;
            case 94:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "database-row-number"),
                     new TableSource2(reader)));
               break;
            case 95:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "database-name"), new TableSource(
                     reader)));
               break;
            case 96:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "page-variable-set"),
                     new TextPageSettings(reader)));
               break;
            case 97:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "page-variable-get"),
                     new NumberStyle9(reader)));
               break;
            case 98:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "placeholder"),
                     new PlaceholderElement2(reader)));
               break;
            case 99:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "conditional-text"),
                     new ConditionalText(reader)));
               break;
            case 100:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "hidden-text"),
                     new ConditionElement2(reader)));
               break;
            case 101:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "reference-ref"),
                     new ReferenceMark(reader)));
               break;
            case 102:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "bookmark-ref"),
                     new ReferenceField(reader)));
               break;
            case 103:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "note-ref"),
                     new NoteReference(reader)));
               break;
            case 104:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "sequence-ref"),
                     new ReferenceMarkElement(reader)));
               break;
            case 105:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "script"),
                     new ScriptElement2(reader)));
               break;
            case 106:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "execute-macro"),
                     new EventListenersElement(reader)));
               break;
            case 107:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "hidden-paragraph"),
                     new ConditionElement(reader)));
               break;
            case 108:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "dde-connection"),
                     new ConnectionNameData(reader)));
               break;
            case 109:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "measure"), new TextKind(reader)));
               break;
            case 110:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "table-formula"),
                     new FormulaElement2(reader)));
               break;
            case 111:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "toc-mark-start"),
                     new OutlineLevelElement(reader)));
               break;
            // Cases 112 and 115 both create TextIdElement for the two kinds of end mark; the entry
            // name keeps them apart on output.
            case 112:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "toc-mark-end"), new TextIdElement(
                     reader)));
               break;
            case 113:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "toc-mark"), new TextValueOutline(
                     reader)));
               break;
            case 114:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "user-index-mark-start"),
                     new TocIndexTitleElement(reader)));
               break;
            case 115:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "user-index-mark-end"),
                     new TextIdElement(reader)));
               break;
            case 116:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "user-index-mark"), new IndexEntry2(
                     reader)));
               break;
            case 117:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "alphabetical-index-mark-start"),
                     new TextIndexEntry(reader)));
               break;
            case 118:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "alphabetical-index-mark-end"),
                     new TextReference(reader)));
               break;
            case 119:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "alphabetical-index-mark"),
                     new IndexEntry(reader)));
               break;
            case 120:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("text:", "bibliography-mark"),
                     new BibliographyEntry(reader)));
               break;
            // The last three child positions use the presentation prefix, and 123 is the final
            // child case. Positions 124 onward are attribute names, so a child element spelled
            // like one of them falls to default.
            case 121:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("presentation:", "header"),
                     new EmptyElement6(reader)));
               break;
            case 122:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("presentation:", "footer"),
                     new CharacterElement(reader)));
               break;
            case 123:
               children.appendItem(new StyleEntry(app.text.StringUtils
                     .concatStrings("presentation:", "date-time"),
                     new GenericElement(reader)));
               break;
            // Handles every name that is not at positions 0 to 123. skipElement consumes the
            // unknown element together with its content. Nothing from it is stored, so
            // writeContent cannot reproduce it.
            default:
               reader.skipElement();
               skipNextAdvance = true;
               break;
            }
         }
         else if ((eventType == 3) || (eventType == 13) || (eventType == 14)) {
            // Text from events of types 3, 13 and 14 is stored the same way, under "_TEXT" at
            // position 133, which writeContent replays with writeText. Adjacent runs stay separate
            // entries; nothing here merges them.
            final String value = reader.getText();
            children.appendItem(new StyleEntry("_TEXT", value));
         }
      }
   }

   /**
    * Emits the start tag under the prefix and name the caller supplies, then the attributes, then
    * each child, then the end tag. All attributes go out between startElement and the first child
    * write, so a new attribute belongs in the block before the iterator. Because the caller passes
    * the names, the same object can be written under whatever tag its parent chooses.
    */
   @Override
   public void writeContent(final String prefix, final OoxmlRelationshipWriter writer,
         final String elementName) {
      writer.startElement(prefix, elementName, null);
      if (officeName != null)
         writer.writeAttribute("office:name", officeName);
      if (officeTitle != null)
         writer.writeAttribute("office:title", officeTitle);
      writer.writeAttribute("xlink:href", xlinkHref);
      // Example: input with no xlink:type keeps DEFAULT_TYPE and writes nothing here. Any other
      // parsed code is turned back into text with formatMode.
      if (xlinkType != DEFAULT_TYPE)
         writer.writeAttribute("xlink:type", SimpleModeValues
               .formatMode(xlinkType));
      if (xlinkActuate != 0)
         writer.writeAttribute("xlink:actuate", RequestEvents.nameAt(xlinkActuate));
      if (targetFrameName != null)
         writer.writeAttribute("office:target-frame-name", targetFrameName);
      // As with xlinkActuate, 0 means unset. A non-zero code is written through CopyMode.modeName,
      // which mirrors CopyMode.modeIndex on read.
      if (xlinkShow != 0)
         writer.writeAttribute("xlink:show", CopyMode.modeName(xlinkShow));
      if (styleName != null)
         writer.writeAttribute("text:style-name", styleName);
      if (visitedStyleName != null)
         writer
               .writeAttribute("text:visited-style-name", visitedStyleName);
      // Children are replayed in stored order, which for a parsed element is document order, so
      // text runs and child elements interleave as they did on input.
      final ResizableArray.ListEnumerator<StyleEntry> iterator = children.iterator();
      try {
         while (iterator.hasNext()) {
            final StyleEntry entry = iterator.next();
            final String name = entry.getName();
            // The entry name is looked up again in ATTRIBUTE_NAMES. Positions 0 to 123 cast the
            // value to the class readContent created for that name and call its writeContent with
            // the prefix and local name split back out. Entries whose name maps to 124 to 132, or
            // to nothing, match no case and are left out without error.
            switch (ATTRIBUTE_NAMES.indexOf(name)) {
            // Every case here mirrors the read case with the same number. A new child kind
            // therefore needs a table entry plus a matching case in both switches, with the same
            // class on both sides.
            case 0:
               ((EventListenerList) entry.getValue()).writeContent("office",
                     writer, "event-listeners");
               break;
            case 1:
               ((TextColumns2) entry.getValue()).writeContent("text", writer, "s");
               break;
            case 2:
               ((TabRefElement) entry.getValue()).writeContent("text", writer,
                     "tab");
               break;
            case 3:
               ((EmptyElement2) entry.getValue()).writeContent("text", writer,
                     "line-break");
               break;
            case 4:
               ((EmptyElement7) entry.getValue()).writeContent("text", writer,
                     "soft-page-break");
               break;
            case 5:
               ((SpanElement) entry.getValue()).writeContent("text", writer,
                     "span");
               break;
            case 6:
               ((Hyperlink3) entry.getValue()).writeContent("text", writer, "a");
               break;
            case 7:
               ((TextNameElement3) entry.getValue()).writeContent("text", writer,
                     "bookmark");
               break;
            case 8:
               ((TextNameElement4) entry.getValue()).writeContent("text", writer,
                     "bookmark-start");
               break;
            case 9:
               ((TextNameElement3) entry.getValue()).writeContent("text", writer,
                     "bookmark-end");
               break;
            case 10:
               ((NameElement) entry.getValue()).writeContent("text", writer,
                     "reference-mark");
               break;
            case 11:
               ((TextNameElement) entry.getValue()).writeContent("text", writer,
                     "reference-mark-start");
               break;
            case 12:
               ((NameElement2) entry.getValue()).writeContent("text", writer,
                     "reference-mark-end");
               break;
            case 13:
               ((NoteElement) entry.getValue()).writeContent("text", writer,
                     "note");
               break;
            case 14:
               ((RubyElement2) entry.getValue()).writeContent("text", writer,
                     "ruby");
               break;
            case 15:
               ((ShapeNode) entry.getValue()).writeContent("office", writer,
                     "annotation");
               break;
            case 16:
               ((ChangeIdAttr) entry.getValue()).writeContent("text", writer,
                     "change-marks");
               break;
            case 17:
               ((RectElement) entry.getValue()).writeContent("draw", writer,
                     "rect");
               break;
            case 18:
               ((LineElement) entry.getValue()).writeContent("draw", writer,
                     "line");
               break;
            case 19:
               ((DrawShape) entry.getValue()).writeContent("draw", writer,
                     "polyline");
               break;
            case 20:
               ((DrawShape5) entry.getValue()).writeContent("draw", writer,
                     "polygon");
               break;
            case 21:
               ((DrawShape2) entry.getValue()).writeContent("draw", writer,
                     "regular-polygon");
               break;
            case 22:
               ((DrawShape4) entry.getValue()).writeContent("draw", writer,
                     "path");
               break;
            case 23:
               ((Shape) entry.getValue()).writeContent("draw", writer, "circle");
               break;
            case 24:
               ((EllipseElement) entry.getValue()).writeContent("draw", writer,
                     "ellipse");
               break;
            case 25:
               ((DrawGroup) entry.getValue()).writeContent("draw", writer, "g");
               break;
            case 26:
               ((DrawShapeElement2) entry.getValue()).writeContent("draw", writer,
                     "page-thumbnail");
               break;
            case 27:
               ((DrawFrame3) entry.getValue()).writeContent("draw", writer,
                     "frame");
               break;
            case 28:
               ((DrawShapeElement) entry.getValue()).writeContent("draw", writer,
                     "measure");
               break;
            case 29:
               ((DrawingShape) entry.getValue()).writeContent("draw", writer,
                     "caption");
               break;
            case 30:
               ((LineShape) entry.getValue()).writeContent("draw", writer,
                     "connector");
               break;
            case 31:
               ((DrawControl) entry.getValue()).writeContent("draw", writer,
                     "control");
               break;
            case 32:
               ((Dr3dScene) entry.getValue()).writeContent("dr3d", writer,
                     "scene");
               break;
            case 33:
               ((CustomShapeElement) entry.getValue()).writeContent("draw",
                     writer, "custom-shape");
               break;
            case 34:
               ((DrawFrame) entry.getValue()).writeContent("draw", writer, "a");
               break;
            case 35:
               ((DateField2) entry.getValue()).writeContent("text", writer,
                     "date");
               break;
            case 36:
               ((DateField) entry.getValue()).writeContent("text", writer, "time");
               break;
            case 37:
               ((PageNumberStyle) entry.getValue()).writeContent("text", writer,
                     "page-number");
               break;
            case 38:
               ((SelectPageField) entry.getValue()).writeContent("text", writer,
                     "page-continuation");
               break;
            case 39:
               ((TextFixedElement2) entry.getValue()).writeContent("text", writer,
                     "sender-firstname");
               break;
            case 40:
               ((TextFixed3) entry.getValue()).writeContent("text", writer,
                     "sender-lastname");
               break;
            case 41:
               ((FixedTextSetting) entry.getValue()).writeContent("text", writer,
                     "sender-initials");
               break;
            case 42:
               ((FixedTextElement2) entry.getValue()).writeContent("text", writer,
                     "sender-title");
               break;
            case 43:
               ((FixedBoolean) entry.getValue()).writeContent("text", writer,
                     "sender-position");
               break;
            case 44:
               ((FixedTextField2) entry.getValue()).writeContent("text", writer,
                     "sender-email");
               break;
            case 45:
               ((FixedFlagAttr) entry.getValue()).writeContent("text", writer,
                     "sender-phone-private");
               break;
            case 46:
               ((FixedTextFieldElement) entry.getValue()).writeContent("text",
                     writer, "sender-fax");
               break;
            case 47:
               ((FixedTextValue) entry.getValue()).writeContent("text", writer,
                     "sender-company");
               break;
            case 48:
               ((FixedTextNode) entry.getValue()).writeContent("text", writer,
                     "sender-phone-work");
               break;
            case 49:
               ((TextFixed2) entry.getValue()).writeContent("text", writer,
                     "sender-street");
               break;
            case 50:
               ((FixedBooleanAlt) entry.getValue()).writeContent("text", writer,
                     "sender-city");
               break;
            case 51:
               ((FixedTextElement) entry.getValue()).writeContent("text", writer,
                     "sender-postal-code");
               break;
            case 52:
               ((TextFixedVariant) entry.getValue()).writeContent("text", writer,
                     "sender-country");
               break;
            case 53:
               ((TextFixed) entry.getValue()).writeContent("text", writer,
                     "sender-state-or-province");
               break;
            case 54:
               ((FixedTextElement7) entry.getValue()).writeContent("text", writer,
                     "author-name");
               break;
            case 55:
               ((FixedTextElement6) entry.getValue()).writeContent("text", writer,
                     "author-initials");
               break;
            case 56:
               ((TextOutlineElement) entry.getValue()).writeContent("text",
                     writer, "chapter");
               break;
            case 57:
               ((TextProperties) entry.getValue()).writeContent("text", writer,
                     "file-name");
               break;
            case 58:
               ((TextProperties) entry.getValue()).writeContent("text", writer,
                     "template-name");
               break;
            case 59:
               // text:sheet-name has no element object to write itself, so the String kept by
               // readContent is passed with the tag parts to the inherited writeStringElement.
               writeStringElement("text", writer, "sheet-name",
                     (String) entry.getValue(), false);
               break;
            case 60:
               ((TableCell) entry.getValue()).writeContent("text", writer,
                     "variable-set");
               break;
            case 61:
               ((StyleNameParser2) entry.getValue()).writeContent("text", writer,
                     "variable-get");
               break;
            case 62:
               ((TextFieldElement) entry.getValue()).writeContent("text", writer,
                     "variable-input");
               break;
            case 63:
               ((NameDisplayElement) entry.getValue()).writeContent("text",
                     writer, "user-field-get");
               break;
            case 64:
               ((NamedStyleElement) entry.getValue()).writeContent("text", writer,
                     "user-field-input");
               break;
            case 65:
               ((NamedExpression) entry.getValue()).writeContent("text", writer,
                     "sequence");
               break;
            case 66:
               ((TableCell3) entry.getValue()).writeContent("text", writer,
                     "expression");
               break;
            case 67:
               ((Description) entry.getValue()).writeContent("text", writer,
                     "text-input");
               break;
            case 68:
               ((TextFixedElement) entry.getValue()).writeContent("text", writer,
                     "initial-creator");
               break;
            case 69:
               ((FixedDateField) entry.getValue()).writeContent("text", writer,
                     "creation-date");
               break;
            case 70:
               ((DateFormatData) entry.getValue()).writeContent("text", writer,
                     "creation-time");
               break;
            case 71:
               ((TextFixed4) entry.getValue()).writeContent("text", writer,
                     "description");
               break;
            case 72:
               ((CellValue) entry.getValue()).writeContent("text", writer,
                     "user-defined");
               break;
            case 73:
               ((DateFieldElement2) entry.getValue()).writeContent("text", writer,
                     "print-time");
               break;
            case 74:
               ((FixedDateField) entry.getValue()).writeContent("text",
                     writer, "print-date");
               break;
            case 75:
               ((TextFixedElement3) entry.getValue()).writeContent("text", writer,
                     "printed-by");
               break;
            case 76:
               ((FixedTextElement3) entry.getValue()).writeContent("text", writer,
                     "title");
               break;
            case 77:
               ((FixedTextElement4) entry.getValue()).writeContent("text", writer,
                     "subject");
               break;
            case 78:
               ((FixedTextField) entry.getValue()).writeContent("text", writer,
                     "keywords");
               break;
            case 79:
               ((FixedTextField3) entry.getValue()).writeContent("text", writer,
                     "editing-cycles");
               break;
            case 80:
               ((DurationFieldElement) entry.getValue()).writeContent("text",
                     writer, "editing-duration");
               break;
            case 81:
               ((TimeFieldElement) entry.getValue()).writeContent("text", writer,
                     "modification-time");
               break;
            case 82:
               ((FixedDateField) entry.getValue()).writeContent("text", writer,
                     "modification-date");
               break;
            case 83:
               ((FixedTextElement5) entry.getValue()).writeContent("text", writer,
                     "creator");
               break;
            case 84:
               ((NumberFormat2) entry.getValue()).writeContent("text",
                     writer, "page-count");
               break;
            case 85:
               ((NumberFormatParser) entry.getValue()).writeContent("text",
                     writer, "paragraph-count");
               break;
            // Cases 84, 86 and 90 cast to the same class. The local name passed to writeContent
            // comes only from the matched case, which is why the stored name must be preserved
            // exactly.
            case 86:
               ((NumberFormat2) entry.getValue()).writeContent("text", writer,
                     "word-count");
               break;
            case 87:
               ((NumberFormatElement) entry.getValue()).writeContent("text",
                     writer, "character-count");
               break;
            case 88:
               ((NumberFormatData) entry.getValue()).writeContent("text", writer,
                     "table-count");
               break;
            case 89:
               ((NumFormatAttr) entry.getValue()).writeContent("text", writer,
                     "image-count");
               break;
            case 90:
               ((NumberFormat2) entry.getValue()).writeContent("text",
                     writer, "object-count");
               break;
            case 91:
               ((DatabaseConnection) entry.getValue()).writeContent("text",
                     writer, "database-display");
               break;
            case 92:
               ((DatabaseRangeElement) entry.getValue()).writeContent("text",
                     writer, "database-next");
               break;
            case 93:
               ((TableSourceData) entry.getValue()).writeContent("text", writer,
                     "database-row-select");
               break;
            case 94:
               ((TableSource2) entry.getValue()).writeContent("text", writer,
                     "database-row-number");
               break;
            case 95:
               ((TableSource) entry.getValue()).writeContent("text", writer,
                     "database-name");
               break;
            case 96:
               ((TextPageSettings) entry.getValue()).writeContent("text", writer,
                     "page-variable-set");
               break;
            case 97:
               ((NumberStyle9) entry.getValue()).writeContent("text", writer,
                     "page-variable-get");
               break;
            case 98:
               ((PlaceholderElement2) entry.getValue()).writeContent("text",
                     writer, "placeholder");
               break;
            case 99:
               ((ConditionalText) entry.getValue()).writeContent("text", writer,
                     "conditional-text");
               break;
            case 100:
               ((ConditionElement2) entry.getValue()).writeContent("text", writer,
                     "hidden-text");
               break;
            case 101:
               ((ReferenceMark) entry.getValue()).writeContent("text", writer,
                     "reference-ref");
               break;
            case 102:
               ((ReferenceField) entry.getValue()).writeContent("text", writer,
                     "bookmark-ref");
               break;
            case 103:
               ((NoteReference) entry.getValue()).writeContent("text", writer,
                     "note-ref");
               break;
            case 104:
               ((ReferenceMarkElement) entry.getValue()).writeContent("text",
                     writer, "sequence-ref");
               break;
            case 105:
               ((ScriptElement2) entry.getValue()).writeContent("text", writer,
                     "script");
               break;
            case 106:
               ((EventListenersElement) entry.getValue()).writeContent("text",
                     writer, "execute-macro");
               break;
            case 107:
               ((ConditionElement) entry.getValue()).writeContent("text", writer,
                     "hidden-paragraph");
               break;
            case 108:
               ((ConnectionNameData) entry.getValue()).writeContent("text",
                     writer, "dde-connection");
               break;
            case 109:
               ((TextKind) entry.getValue()).writeContent("text", writer,
                     "measure");
               break;
            case 110:
               ((FormulaElement2) entry.getValue()).writeContent("text", writer,
                     "table-formula");
               break;
            case 111:
               ((OutlineLevelElement) entry.getValue()).writeContent("text",
                     writer, "toc-mark-start");
               break;
            // Cases 112 and 115 cast to the same TextIdElement; only the tag name passed along
            // differs.
            case 112:
               ((TextIdElement) entry.getValue()).writeContent("text", writer,
                     "toc-mark-end");
               break;
            case 113:
               ((TextValueOutline) entry.getValue()).writeContent("text", writer,
                     "toc-mark");
               break;
            case 114:
               ((TocIndexTitleElement) entry.getValue()).writeContent("text",
                     writer, "user-index-mark-start");
               break;
            case 115:
               ((TextIdElement) entry.getValue()).writeContent("text", writer,
                     "user-index-mark-end");
               break;
            case 116:
               ((IndexEntry2) entry.getValue()).writeContent("text", writer,
                     "user-index-mark");
               break;
            case 117:
               ((TextIndexEntry) entry.getValue()).writeContent("text", writer,
                     "alphabetical-index-mark-start");
               break;
            case 118:
               ((TextReference) entry.getValue()).writeContent("text", writer,
                     "alphabetical-index-mark-end");
               break;
            case 119:
               ((IndexEntry) entry.getValue()).writeContent("text", writer,
                     "alphabetical-index-mark");
               break;
            case 120:
               ((BibliographyEntry) entry.getValue()).writeContent("text", writer,
                     "bibliography-mark");
               break;
            // The last three element cases pass "presentation" as the prefix, matching how
            // readContent named these entries.
            case 121:
               ((EmptyElement6) entry.getValue()).writeContent("presentation",
                     writer, "header");
               break;
            case 122:
               ((CharacterElement) entry.getValue()).writeContent("presentation",
                     writer, "footer");
               break;
            case 123:
               ((GenericElement) entry.getValue()).writeContent("presentation",
                     writer, "date-time");
               break;
            // Text entries are written back as they were stored. For entries added by readContent
            // the cast holds, because it only ever stores a String under "_TEXT".
            case 133:
               writer.writeText((String) entry.getValue());
               break;
            }
         }
      } finally {
         // Runs on both normal and exceptional exit, so the enumerator is released whichever child
         // write or cast throws.
         iterator.dispose();
      }
      // Balances the startElement above. It sits after the try block, so it is not reached if the
      // loop throws.
      writer.endElement();
   }

   /**
    * Both of these overrides do nothing for this element, so all defaults for a parsed instance
    * come from setDefaults.
    */
   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   /**
    * Visits every attribute of the current element and stores the nine it knows, at positions 124
    * to 132. A name is first tried as getAttributeName returns it and, only if that finds no
    * field, as rebuilt by resolvePrefixedName. Attributes that match neither are dropped and are
    * not written back. Values are kept as text, except that xlink:type, xlink:actuate and
    * xlink:show become codes.
    */
   private void parseAttributes(final XmlReader reader) {
      while (reader.nextAttribute()) {
         final String prefix = reader.getPrefix();
         // Namespace declarations are skipped before any lookup, so they are neither stored nor
         // matched against the table.
         if ("xmlns".equals(prefix))
            continue;
         // Reset for each attribute. The default branch clears it, so the fallback lookup runs
         // only for names the first switch missed.
         boolean handled = true;
         switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeName())) {
         case 124:
            officeName = reader.getText();
            break;
         case 125:
            officeTitle = reader.getText();
            break;
         case 126:
            xlinkHref = reader.getText();
            break;
         case 127:
            // Overwrites the DEFAULT_TYPE set by setDefaults. If the text parses to that same
            // code, writeContent will omit the attribute again.
            xlinkType = SimpleModeValues
                  .parseMode(reader.getText());
            break;
         case 128:
            // If the text yields 0 from RequestEvents.indexOf, the field looks unset and
            // xlink:actuate is not written back.
            xlinkActuate = RequestEvents.indexOf(reader.getText());
            break;
         case 129:
            targetFrameName = reader.getText();
            break;
         case 130:
            // Stored through CopyMode.modeIndex. A result of 0 would look unset to writeContent,
            // just as for xlinkActuate.
            xlinkShow = CopyMode.modeIndex(reader.getText());
            break;
         case 131:
            styleName = reader.getText();
            break;
         case 132:
            visitedStyleName = reader.getText();
            break;
         default:
            handled = false;
            break;
         }
         if (!handled) {
            // Second try for attributes whose raw name missed, using the name that
            // resolvePrefixedName builds from the reader. Its cases repeat the first switch
            // exactly, so a new attribute must be added to both switches to be found in either
            // form.
            final String qualifiedName = resolvePrefixedName(reader);
            switch (ATTRIBUTE_NAMES.indexOf(qualifiedName)) {
            case 124:
               officeName = reader.getText();
               break;
            case 125:
               officeTitle = reader.getText();
               break;
            case 126:
               xlinkHref = reader.getText();
               break;
            case 127:
               xlinkType = SimpleModeValues.parseMode(reader
                     .getText());
               break;
            case 128:
               xlinkActuate = RequestEvents.indexOf(reader.getText());
               break;
            case 129:
               targetFrameName = reader.getText();
               break;
            case 130:
               xlinkShow = CopyMode.modeIndex(reader.getText());
               break;
            case 131:
               styleName = reader.getText();
               break;
            case 132:
               visitedStyleName = reader.getText();
               break;
            }
         }
      }
      // Called once after the last attribute, before readContent goes on to isEmptyElement and the
      // content loop.
      reader.finishAttributes();
   }
}
