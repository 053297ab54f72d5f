/*
 * Reads and writes one list entry of an OpenDocument text list: eight attributes plus an ordered
 * run of inline children and text. Reading starts in the XmlReader constructor. It sets defaults,
 * reads the attributes, then walks child nodes until the item's own end tag, building a child
 * object for each known tag and keeping text nodes as strings. Each child goes into children as a
 * StyleEntry named by its qualified tag. writeContent looks that name up in ELEMENT_NAMES again to
 * pick the cast and the tag to emit, so reading and writing share one index table and must agree
 * case by case.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * State lives in public fields that callers may also set before calling writeContent. Each String
 * field left null yields no attribute on output, and each child entry is written in the order it
 * sits in children.
 */
public class ListItem extends ElementBase {
    /**
     * An unsigned 32-bit value held in a long. readAttributes masks the parsed number to its low
     * 32 bits, so it is never negative. setDefaults does not touch it, so an item read from an
     * element without the attribute keeps the field's initial 0, and writeContent still emits
     * text:outline-level="0".
     */
    public long outlineLevel;
    /**
     * Only a true value reaches the output. An item read with text:restart-numbering="false" and
     * one read without it write out the same way.
     */
    public boolean restartNumbering;
    /**
     * The default 4294967295 has all 32 low bits set and marks "no start value". writeContent
     * compares the low 32 bits against that pattern before writing text:start-value. A document
     * that gives exactly 4294967295 therefore writes back as if the attribute were absent.
     */
    public long startValue;
    /**
     * Written only when true, like restartNumbering. The same rule makes false and absent
     * indistinguishable on output.
     */
    public boolean isListHeader;
    /**
     * styleName, classNames, condStyleName and id keep the raw attribute text unchanged. Null is
     * the "absent" state that writeContent tests for each of them.
     */
    public String styleName;
    public String classNames;
    public String condStyleName;
    public String id;
    /**
     * Mixed content in document order. Each entry's name is either a qualified tag from
     * ELEMENT_NAMES or "_TEXT". Its value is either the child object built for that tag or a
     * String for text nodes, text:number and text:sheet-name. writeContent walks this list front
     * to back, so reordering it reorders the output.
     */
    public ResizableArray<StyleEntry> children;

    /**
     * setDefaults has to run first. readContent appends to children, which setDefaults creates,
     * and readAttributes overwrites the defaults with parsed values. In the reverse order the
     * first append would hit a null list, or the defaults would wipe out the parsed attributes.
     */
    public ListItem(XmlReader xmlReader) {
        setDefaults();
        readContent(xmlReader);
    }

    /**
     * Builds an item without a reader, using ElementBase's initialize. writeContent iterates
     * children without a null check, so children must hold a list before the item is written.
     * setDefaults is one way to ensure that.
     */
    public ListItem() {
        initialize();
    }

    /**
     * Resets only restartNumbering, startValue, isListHeader and children. outlineLevel and the
     * four String fields keep whatever they held. Calling it on an item that was already read
     * discards all of its children, because children is replaced with a new empty list.
     */
    @Override
    public void setDefaults() {
        restartNumbering = false;
        // The all-ones 32-bit pattern that writeContent treats as "not set".
        startValue = 4294967295L;
        isListHeader = false;
        children = new ResizableArray<StyleEntry>();
    }

    /**
     * Expects the reader to stand on the item's start tag. For an empty element it returns right
     * after the attributes. Otherwise it returns while the reader stands on the item's matching
     * end tag, leaving the caller to advance past it.
     */
    @Override
    public void readContent(XmlReader xmlReader) {
        // The name is captured before the attributes are walked, while the reader is still on the
        // element. The end-tag check below compares against this value.
        String startTag = xmlReader.getLocalName();

        // Attributes are read before the empty test and before any child, so every field is set
        // before the first child object is built.
        readAttributes(xmlReader);

        // A self-closing item has no children and no separate end tag to wait for. Entering the
        // loop here would advance past the item into the parent's following content and swallow
        // it.
        if (xmlReader.isEmptyElement()) {
            return;
        }

        // set after skipping an unknown element: the reader already stands on the next node
        int unknownTagDepth = 0;

        // Decides whether to advance before each pass. With unknownTagDepth at 0 the condition
        // reduces to advance(), so the reader moves one node forward and the loop stops when
        // advance returns false. With unknownTagDepth at 1 after a skip, and the reader not
        // finished, the left side is already true, so advance is not called and the node skip()
        // left the reader on is examined as is. Example: for a list item holding <x:foo/>hello,
        // skip leaves the reader on "hello", and that text is kept instead of being stepped over.
        while (!(unknownTagDepth == 0 || xmlReader.isFinished()) || xmlReader.advance()) {
            // end of this element
            if (xmlReader.getEventType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), startTag)) {
                return;
            }

            // Cleared on every pass so the next iteration advances normally. Only the pass right
            // after a skip needs to stay put.
            unknownTagDepth = 0;

            // anything but a start tag: keep only text, whitespace and significant whitespace
            if (xmlReader.getEventType() != 1) {
                if (xmlReader.getEventType() == 3 ||
                    xmlReader.getEventType() == 13 ||
                    xmlReader.getEventType() == 14) {
                    final String value = xmlReader.getText();
                    children.appendItem(new StyleEntry("_TEXT", value));
                }
                continue;
            }

            // The key is built from the prefix as the reader reports it, not from a namespace URI.
            // A tag written with a prefix other than the ones in ELEMENT_NAMES finds no index and
            // goes to the default branch, where it is skipped.
            final String tagQName = StringUtils.concatStrings(xmlReader.getPrefix(), ":", xmlReader.getLocalName());

            // Element tags occupy indices 0 to 123 of the shared table. Each case number here must
            // match the position of its tag there, and the same number in writeContent must pick
            // the same class.
            switch (ELEMENT_NAMES.indexOf(tagQName)) {
                // Stored as a bare String. Unless the element is empty, the reader moves onto the
                // next node and only that node's text is kept; attributes of text:number are not read.
                case 0:
                    // A self-closing <text:number/> stores "" and leaves the reader in place.
                    // Otherwise the reader moves one node and keeps that node's text. Example: for
                    // <text:number>2.</text:number> the value is "2." and the reader stands on the
                    // text node. The next pass advances to </text:number>, whose local name
                    // "number" differs from the item's, so it falls through as a non-start event
                    // and is ignored.
                    final String text = xmlReader.isEmptyElement() ? "" : advanceAndGetText(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "number"), text));
                    break;
                case 1:
                    // From here on, each case hands the reader to a child constructor and stores
                    // the result under a name. That name must be the string ELEMENT_NAMES holds at
                    // this same index, because writeContent looks the name up again to choose both
                    // the cast and the tag. The next pass advances from wherever the constructor
                    // leaves the reader.
                    final TextColumns2 textColumns2 = new TextColumns2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "s"), textColumns2));
                    break;
                case 2:
                    final TabRefElement tabRefElement = new TabRefElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "tab"), tabRefElement));
                    break;
                case 3:
                    final EmptyElement2 emptyElement2 = new EmptyElement2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "line-break"), emptyElement2));
                    break;
                case 4:
                    final EmptyElement7 emptyElement7 = new EmptyElement7(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "soft-page-break"), emptyElement7));
                    break;
                case 5:
                    final SpanElement spanElement = new SpanElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "span"), spanElement));
                    break;
                case 6:
                    final Hyperlink3 hyperlink3 = new Hyperlink3(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "a"), hyperlink3));
                    break;
                case 7:
                    // TextNameElement3 is built for both text:bookmark here and text:bookmark-end
                    // in case 9. The stored name, not the class, decides which tag is written
                    // back.
                    final TextNameElement3 textNameElement2 = new TextNameElement3(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bookmark"), textNameElement2));
                    break;
                case 8:
                    final TextNameElement4 textNameElement4 = new TextNameElement4(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bookmark-start"), textNameElement4));
                    break;
                case 9:
                    final TextNameElement3 textNameElement3 = new TextNameElement3(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bookmark-end"), textNameElement3));
                    break;
                case 10:
                    final NameElement nameElement = new NameElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "reference-mark"), nameElement));
                    break;
                case 11:
                    final TextNameElement textNameElement = new TextNameElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "reference-mark-start"), textNameElement));
                    break;
                case 12:
                    final NameElement2 nameElement2 = new NameElement2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "reference-mark-end"), nameElement2));
                    break;
                case 13:
                    final NoteElement noteElement = new NoteElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "note"), noteElement));
                    break;
                case 14:
                    final RubyElement2 rubyElement2 = new RubyElement2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "ruby"), rubyElement2));
                    break;
                case 15:
                    // The only office-prefixed child. Its name "office:annotation" must stay in
                    // step with case 15 of writeContent, which writes the "office" prefix.
                    final ShapeNode shapeNode = new ShapeNode(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("office:", "annotation"), shapeNode));
                    break;
                case 16:
                    final ChangeIdAttr changeIdAttr = new ChangeIdAttr(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "change-marks"), changeIdAttr));
                    break;
                case 17:
                    // Cases 17 to 34 are drawing children under the draw prefix, apart from case
                    // 32, which uses dr3d. draw:a at case 34 is a different table entry from
                    // text:a at case 6, so the two hyperlink forms keep separate classes and
                    // separate tags.
                    final RectElement rectElement = new RectElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "rect"), rectElement));
                    break;
                case 18:
                    final LineElement lineElement = new LineElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "line"), lineElement));
                    break;
                case 19:
                    final DrawShape drawShape = new DrawShape(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "polyline"), drawShape));
                    break;
                case 20:
                    final DrawShape5 drawShape5 = new DrawShape5(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "polygon"), drawShape5));
                    break;
                case 21:
                    final DrawShape2 drawShape2 = new DrawShape2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "regular-polygon"), drawShape2));
                    break;
                case 22:
                    final DrawShape4 drawShape4 = new DrawShape4(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "path"), drawShape4));
                    break;
                case 23:
                    final Shape shape = new Shape(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "circle"), shape));
                    break;
                case 24:
                    final EllipseElement ellipseElement = new EllipseElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "ellipse"), ellipseElement));
                    break;
                case 25:
                    final DrawGroup drawGroup = new DrawGroup(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "g"), drawGroup));
                    break;
                case 26:
                    final DrawShapeElement2 drawShapeElement2 = new DrawShapeElement2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "page-thumbnail"), drawShapeElement2));
                    break;
                case 27:
                    final DrawFrame3 drawFrame3 = new DrawFrame3(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "frame"), drawFrame3));
                    break;
                case 28:
                    final DrawShapeElement drawShapeElement = new DrawShapeElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "measure"), drawShapeElement));
                    break;
                case 29:
                    final DrawingShape drawingShape = new DrawingShape(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "caption"), drawingShape));
                    break;
                case 30:
                    final LineShape lineShape = new LineShape(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "connector"), lineShape));
                    break;
                case 31:
                    final DrawControl drawControl = new DrawControl(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "control"), drawControl));
                    break;
                case 32:
                    // The stored name uses the dr3d prefix, matching table index 32 and the "dr3d"
                    // prefix that writeContent passes back.
                    final Dr3dScene dr3dScene = new Dr3dScene(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("dr3d:", "scene"), dr3dScene));
                    break;
                case 33:
                    final CustomShapeElement customShapeElement = new CustomShapeElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "custom-shape"), customShapeElement));
                    break;
                case 34:
                    final DrawFrame drawFrame = new DrawFrame(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("draw:", "a"), drawFrame));
                    break;
                case 35:
                    final DateField2 dateField2 = new DateField2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "date"), dateField2));
                    break;
                case 36:
                    final DateField dateField = new DateField(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "time"), dateField));
                    break;
                case 37:
                    final PageNumberStyle pageNumberStyle = new PageNumberStyle(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-number"), pageNumberStyle));
                    break;
                case 38:
                    final SelectPageField selectPageField = new SelectPageField(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-continuation"), selectPageField));
                    break;
                case 39:
                    final TextFixedElement2 textFixedElement2 = new TextFixedElement2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-firstname"), textFixedElement2));
                    break;
                case 40:
                    final TextFixed3 textFixed3 = new TextFixed3(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-lastname"), textFixed3));
                    break;
                case 41:
                    final FixedTextSetting fixedTextSetting = new FixedTextSetting(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-initials"), fixedTextSetting));
                    break;
                case 42:
                    final FixedTextElement2 fixedTextElement2_2 = new FixedTextElement2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-title"), fixedTextElement2_2));
                    break;
                case 43:
                    final FixedBoolean fixedBoolean = new FixedBoolean(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-position"), fixedBoolean));
                    break;
                case 44:
                    final FixedTextField2 fixedTextField2 = new FixedTextField2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-email"), fixedTextField2));
                    break;
                case 45:
                    final FixedFlagAttr fixedFlagAttr = new FixedFlagAttr(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-phone-private"), fixedFlagAttr));
                    break;
                case 46:
                    final FixedTextFieldElement fixedTextFieldElement = new FixedTextFieldElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-fax"), fixedTextFieldElement));
                    break;
                case 47:
                    final FixedTextValue fixedTextValue = new FixedTextValue(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-company"), fixedTextValue));
                    break;
                case 48:
                    final FixedTextNode fixedTextNode = new FixedTextNode(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-phone-work"), fixedTextNode));
                    break;
                case 49:
                    final TextFixed2 textFixed2 = new TextFixed2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-street"), textFixed2));
                    break;
                case 50:
                    final FixedBooleanAlt fixedBooleanAlt = new FixedBooleanAlt(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-city"), fixedBooleanAlt));
                    break;
                case 51:
                    final FixedTextElement fixedTextElement = new FixedTextElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-postal-code"), fixedTextElement));
                    break;
                case 52:
                    final TextFixedVariant textFixedVariant = new TextFixedVariant(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-country"), textFixedVariant));
                    break;
                case 53:
                    final TextFixed textFixed = new TextFixed(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sender-state-or-province"), textFixed));
                    break;
                case 54:
                    final FixedTextElement7 fixedTextElement7 = new FixedTextElement7(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "author-name"), fixedTextElement7));
                    break;
                case 55:
                    final FixedTextElement6 fixedTextElement6 = new FixedTextElement6(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "author-initials"), fixedTextElement6));
                    break;
                case 56:
                    final TextOutlineElement textOutlineElement = new TextOutlineElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "chapter"), textOutlineElement));
                    break;
                case 57:
                    final TextProperties textProperties = new TextProperties(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "file-name"), textProperties));
                    break;
                case 58:
                    // TextProperties serves both text:file-name in case 57 and text:template-name
                    // here. Only the stored name tells the two apart on output.
                    final TextProperties displayElement = new TextProperties(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "template-name"), displayElement));
                    break;
                case 59:
                    // Same handling as text:number in case 0. Empty gives "". Otherwise the reader
                    // moves one node and that node's text is kept as a plain String, with no
                    // attributes read.
                    final String text2 = xmlReader.isEmptyElement() ? "" : advanceAndGetText(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sheet-name"), text2));
                    break;
                case 60:
                    final TableCell tableCell = new TableCell(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "variable-set"), tableCell));
                    break;
                case 61:
                    final StyleNameParser2 styleNameParser2 = new StyleNameParser2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "variable-get"), styleNameParser2));
                    break;
                case 62:
                    final TextFieldElement textFieldElement = new TextFieldElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "variable-input"), textFieldElement));
                    break;
                case 63:
                    final NameDisplayElement nameDisplayElement = new NameDisplayElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-field-get"), nameDisplayElement));
                    break;
                case 64:
                    final NamedStyleElement namedStyleElement = new NamedStyleElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-field-input"), namedStyleElement));
                    break;
                case 65:
                    final NamedExpression namedExpression = new NamedExpression(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sequence"), namedExpression));
                    break;
                case 66:
                    final TableCell3 tableCell3 = new TableCell3(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "expression"), tableCell3));
                    break;
                case 67:
                    final Description description = new Description(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "text-input"), description));
                    break;
                case 68:
                    final TextFixedElement textFixedElement_2 = new TextFixedElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "initial-creator"), textFixedElement_2));
                    break;
                case 69:
                    // FixedDateField is built for text:creation-date here, text:print-date in case
                    // 74 and text:modification-date in case 82. All three casts in writeContent
                    // use the same class.
                    final FixedDateField fixedDateField = new FixedDateField(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "creation-date"), fixedDateField));
                    break;
                case 70:
                    final DateFormatData dateFormatData = new DateFormatData(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "creation-time"), dateFormatData));
                    break;
                case 71:
                    final TextFixed4 textFixed4 = new TextFixed4(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "description"), textFixed4));
                    break;
                case 72:
                    final CellValue cellValue = new CellValue(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-defined"), cellValue));
                    break;
                case 73:
                    final DateFieldElement2 dateFieldElement2 = new DateFieldElement2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "print-time"), dateFieldElement2));
                    break;
                case 74:
                    // Second use of FixedDateField. The name "text:print-date" keeps it distinct
                    // from the creation and modification dates.
                    final FixedDateField dateFieldElementAlt = new FixedDateField(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "print-date"), dateFieldElementAlt));
                    break;
                case 75:
                    final TextFixedElement3 textFixedElement3 = new TextFixedElement3(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "printed-by"), textFixedElement3));
                    break;
                case 76:
                    final FixedTextElement3 fixedTextElement3 = new FixedTextElement3(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "title"), fixedTextElement3));
                    break;
                case 77:
                    final FixedTextElement4 fixedTextElement4 = new FixedTextElement4(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "subject"), fixedTextElement4));
                    break;
                case 78:
                    final FixedTextField fixedTextField = new FixedTextField(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "keywords"), fixedTextField));
                    break;
                case 79:
                    final FixedTextField3 fixedTextField3 = new FixedTextField3(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "editing-cycles"), fixedTextField3));
                    break;
                case 80:
                    final DurationFieldElement durationFieldElement = new DurationFieldElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "editing-duration"), durationFieldElement));
                    break;
                case 81:
                    final TimeFieldElement timeFieldElement = new TimeFieldElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "modification-time"), timeFieldElement));
                    break;
                case 82:
                    // Third use of FixedDateField. Changing its class here would need the matching
                    // change at case 82 in writeContent, or the cast there fails.
                    final FixedDateField dateFieldElement_2 = new FixedDateField(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "modification-date"), dateFieldElement_2));
                    break;
                case 83:
                    final FixedTextElement5 fixedTextElement5 = new FixedTextElement5(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "creator"), fixedTextElement5));
                    break;
                case 84:
                    // NumberFormat2 is shared by text:page-count, text:word-count in case 86 and
                    // text:object-count in case 90. The other count fields each get their own
                    // class.
                    final NumberFormat2 numberFormatElement3 = new NumberFormat2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-count"), numberFormatElement3));
                    break;
                case 85:
                    final NumberFormatParser numberFormatParser = new NumberFormatParser(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "paragraph-count"), numberFormatParser));
                    break;
                case 86:
                    final NumberFormat2 numberFormat2 = new NumberFormat2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "word-count"), numberFormat2));
                    break;
                case 87:
                    final NumberFormatElement numberFormatElement = new NumberFormatElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "character-count"), numberFormatElement));
                    break;
                case 88:
                    final NumberFormatData numberFormatData = new NumberFormatData(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "table-count"), numberFormatData));
                    break;
                case 89:
                    final NumFormatAttr numFormatAttr = new NumFormatAttr(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "image-count"), numFormatAttr));
                    break;
                case 90:
                    final NumberFormat2 numberFormatElementAlt = new NumberFormat2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "object-count"), numberFormatElementAlt));
                    break;
                case 91:
                    final DatabaseConnection databaseConnection = new DatabaseConnection(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-display"), databaseConnection));
                    break;
                case 92:
                    final DatabaseRangeElement databaseRangeElement = new DatabaseRangeElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-next"), databaseRangeElement));
                    break;
                case 93:
                    final TableSourceData tableSourceData = new TableSourceData(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-row-select"), tableSourceData));
                    break;
                case 94:
                    final TableSource2 tableSource2 = new TableSource2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-row-number"), tableSource2));
                    break;
                case 95:
                    final TableSource tableSource = new TableSource(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "database-name"), tableSource));
                    break;
                case 96:
                    final TextPageSettings textPageSettings = new TextPageSettings(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-variable-set"), textPageSettings));
                    break;
                case 97:
                    final NumberStyle9 numberStyle9 = new NumberStyle9(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "page-variable-get"), numberStyle9));
                    break;
                case 98:
                    final PlaceholderElement2 placeholderElement2 = new PlaceholderElement2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "placeholder"), placeholderElement2));
                    break;
                case 99:
                    final ConditionalText conditionalText = new ConditionalText(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "conditional-text"), conditionalText));
                    break;
                case 100:
                    final ConditionElement2 conditionElement2 = new ConditionElement2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "hidden-text"), conditionElement2));
                    break;
                case 101:
                    final ReferenceMark referenceMark = new ReferenceMark(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "reference-ref"), referenceMark));
                    break;
                case 102:
                    final ReferenceField referenceField = new ReferenceField(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bookmark-ref"), referenceField));
                    break;
                case 103:
                    final NoteReference noteReference = new NoteReference(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "note-ref"), noteReference));
                    break;
                case 104:
                    final ReferenceMarkElement referenceMarkElement = new ReferenceMarkElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "sequence-ref"), referenceMarkElement));
                    break;
                case 105:
                    final ScriptElement2 scriptElement2 = new ScriptElement2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "script"), scriptElement2));
                    break;
                case 106:
                    final EventListenersElement eventListenersElement = new EventListenersElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "execute-macro"), eventListenersElement));
                    break;
                case 107:
                    final ConditionElement conditionElement = new ConditionElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "hidden-paragraph"), conditionElement));
                    break;
                case 108:
                    final ConnectionNameData connectionNameData = new ConnectionNameData(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "dde-connection"), connectionNameData));
                    break;
                case 109:
                    final TextKind textKind = new TextKind(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "measure"), textKind));
                    break;
                case 110:
                    final FormulaElement2 formulaElement2 = new FormulaElement2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "table-formula"), formulaElement2));
                    break;
                case 111:
                    final OutlineLevelElement outlineLevelElement = new OutlineLevelElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "toc-mark-start"), outlineLevelElement));
                    break;
                case 112:
                    // TextIdElement is shared with text:user-index-mark-end in case 115. Both
                    // writeContent casts name the same class.
                    final TextIdElement textIdElement = new TextIdElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "toc-mark-end"), textIdElement));
                    break;
                case 113:
                    final TextValueOutline textValueOutline = new TextValueOutline(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "toc-mark"), textValueOutline));
                    break;
                case 114:
                    final TocIndexTitleElement tocIndexTitleElement = new TocIndexTitleElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark-start"), tocIndexTitleElement));
                    break;
                case 115:
                    final TextIdElement outlineRefElement = new TextIdElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark-end"), outlineRefElement));
                    break;
                case 116:
                    final IndexEntry2 indexEntry2 = new IndexEntry2(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "user-index-mark"), indexEntry2));
                    break;
                case 117:
                    final TextIndexEntry textIndexEntry = new TextIndexEntry(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark-start"), textIndexEntry));
                    break;
                case 118:
                    final TextReference textReference = new TextReference(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark-end"), textReference));
                    break;
                case 119:
                    final IndexEntry indexEntry = new IndexEntry(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "alphabetical-index-mark"), indexEntry));
                    break;
                case 120:
                    final BibliographyEntry bibliographyEntry = new BibliographyEntry(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("text:", "bibliography-mark"), bibliographyEntry));
                    break;
                case 121:
                    // Cases 121 to 123 are the last element entries and use the presentation
                    // prefix. Index 124 onward in ELEMENT_NAMES holds attribute names, so a new
                    // element tag appended after presentation:date-time would shift every
                    // attribute index.
                    final EmptyElement6 emptyElement6 = new EmptyElement6(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("presentation:", "header"), emptyElement6));
                    break;
                case 122:
                    final CharacterElement characterElement = new CharacterElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("presentation:", "footer"), characterElement));
                    break;
                case 123:
                    final GenericElement genericElement = new GenericElement(xmlReader);
                    children.appendItem(new StyleEntry(StringUtils.concatStrings("presentation:", "date-time"), genericElement));
                    break;
                default:
                    // Unknown start tags, including known local names under an unexpected prefix,
                    // are dropped with their whole subtree, so they are lost on write. After skip
                    // the reader already stands on the next node.
                    xmlReader.skip();
                    // Tells the loop condition not to advance on the next check. Advancing there
                    // would step over the node skip() landed on, which may be text to keep or the
                    // item's own end tag.
                    unknownTagDepth = 1;
                    break;
            }
        }
    }

    /**
     * Emits the element under the caller-supplied prefix and local name, so the same object can be
     * written under whatever tag its parent chooses. Order matters: the start tag first, then
     * every attribute, then children, then the end tag, because attributes can only be attached
     * before any child content is written.
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter odfWriter, String str) {
        // The third argument is passed as null. The element's name comes entirely from prefix and
        // str, not from anything stored in the item.
        odfWriter.startElement(prefix, str, null);

        // Written unconditionally. Unlike the other attributes it has no "absent" state, so 0 is
        // emitted when nothing set it.
        odfWriter.writeAttribute("text:outline-level", XmlValues.formatLong(outlineLevel));

        if (restartNumbering) {
            // Inside this branch restartNumbering is true, so the value written is "true".
            odfWriter.writeAttribute("text:restart-numbering", restartNumbering ? "true" : "false");
        }
        // Masking first means only the low 32 bits are compared. Example: the default 4294967295
        // masks to 0xFFFFFFFF and is skipped, while 1 masks to 1 and is written as "1".
        if ((startValue & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            odfWriter.writeAttribute("text:start-value", XmlValues.formatLong(startValue));
        }
        // Like restartNumbering, only reached when true, so the value written is "true".
        if (isListHeader) {
            odfWriter.writeAttribute("text:is-list-header", isListHeader ? "true" : "false");
        }
        // Each String attribute is written verbatim when non-null. An empty string is still
        // non-null and produces an empty attribute value.
        if (styleName != null) {
            odfWriter.writeAttribute("text:style-name", styleName);
        }
        if (classNames != null) {
            odfWriter.writeAttribute("text:class-names", classNames);
        }
        if (condStyleName != null) {
            odfWriter.writeAttribute("text:cond-style-name", condStyleName);
        }
        if (id != null) {
            odfWriter.writeAttribute("text:id", id);
        }

        // Iterates in the order entries were appended during reading, or added by callers, which
        // reproduces the original interleaving of text and child elements.
        ResizableArray.ListEnumerator<StyleEntry> iterator = children.iterator();

        try {
            while (iterator.hasNext()) {
                StyleEntry current = iterator.next();
                // The entry's name is mapped back to its table index. An index with no case here,
                // such as an attribute name or a name absent from the table, writes nothing for
                // that entry and the loop moves on.
                switch (ELEMENT_NAMES.indexOf(current.getName())) {
                    case 0:
                        // String-valued entries go through ElementBase's writeStringElement with
                        // the "text" prefix. The cast to String matches readContent, which stores
                        // a String for this index.
                        writeStringElement("text", odfWriter, "number", (String) current.getValue(), false);
                        break;
                    // Each object case casts to the class readContent built for the same index,
                    // then lets that object write itself under the given prefix and local name. An
                    // entry whose value is of another class throws ClassCastException here.
                    case 1:
                        ((TextColumns2) current.getValue()).writeContent("text", odfWriter, "s");
                        break;
                    case 2:
                        ((TabRefElement) current.getValue()).writeContent("text", odfWriter, "tab");
                        break;
                    case 3:
                        ((EmptyElement2) current.getValue()).writeContent("text", odfWriter, "line-break");
                        break;
                    case 4:
                        ((EmptyElement7) current.getValue()).writeContent("text", odfWriter, "soft-page-break");
                        break;
                    case 5:
                        ((SpanElement) current.getValue()).writeContent("text", odfWriter, "span");
                        break;
                    case 6:
                        ((Hyperlink3) current.getValue()).writeContent("text", odfWriter, "a");
                        break;
                    // Case 9 casts to the same TextNameElement3. The local name passed, bookmark
                    // or bookmark-end, comes from the case rather than from the object.
                    case 7:
                        ((TextNameElement3) current.getValue()).writeContent("text", odfWriter, "bookmark");
                        break;
                    case 8:
                        ((TextNameElement4) current.getValue()).writeContent("text", odfWriter, "bookmark-start");
                        break;
                    case 9:
                        ((TextNameElement3) current.getValue()).writeContent("text", odfWriter, "bookmark-end");
                        break;
                    case 10:
                        ((NameElement) current.getValue()).writeContent("text", odfWriter, "reference-mark");
                        break;
                    case 11:
                        ((TextNameElement) current.getValue()).writeContent("text", odfWriter, "reference-mark-start");
                        break;
                    case 12:
                        ((NameElement2) current.getValue()).writeContent("text", odfWriter, "reference-mark-end");
                        break;
                    case 13:
                        ((NoteElement) current.getValue()).writeContent("text", odfWriter, "note");
                        break;
                    case 14:
                        ((RubyElement2) current.getValue()).writeContent("text", odfWriter, "ruby");
                        break;
                    // The prefix passed is "office", matching the stored name "office:annotation".
                    case 15:
                        ((ShapeNode) current.getValue()).writeContent("office", odfWriter, "annotation");
                        break;
                    case 16:
                        ((ChangeIdAttr) current.getValue()).writeContent("text", odfWriter, "change-marks");
                        break;
                    case 17:
                        ((RectElement) current.getValue()).writeContent("draw", odfWriter, "rect");
                        break;
                    case 18:
                        ((LineElement) current.getValue()).writeContent("draw", odfWriter, "line");
                        break;
                    case 19:
                        ((DrawShape) current.getValue()).writeContent("draw", odfWriter, "polyline");
                        break;
                    case 20:
                        ((DrawShape5) current.getValue()).writeContent("draw", odfWriter, "polygon");
                        break;
                    case 21:
                        ((DrawShape2) current.getValue()).writeContent("draw", odfWriter, "regular-polygon");
                        break;
                    case 22:
                        ((DrawShape4) current.getValue()).writeContent("draw", odfWriter, "path");
                        break;
                    case 23:
                        ((Shape) current.getValue()).writeContent("draw", odfWriter, "circle");
                        break;
                    case 24:
                        ((EllipseElement) current.getValue()).writeContent("draw", odfWriter, "ellipse");
                        break;
                    case 25:
                        ((DrawGroup) current.getValue()).writeContent("draw", odfWriter, "g");
                        break;
                    case 26:
                        ((DrawShapeElement2) current.getValue()).writeContent("draw", odfWriter, "page-thumbnail");
                        break;
                    case 27:
                        ((DrawFrame3) current.getValue()).writeContent("draw", odfWriter, "frame");
                        break;
                    case 28:
                        ((DrawShapeElement) current.getValue()).writeContent("draw", odfWriter, "measure");
                        break;
                    case 29:
                        ((DrawingShape) current.getValue()).writeContent("draw", odfWriter, "caption");
                        break;
                    case 30:
                        ((LineShape) current.getValue()).writeContent("draw", odfWriter, "connector");
                        break;
                    case 31:
                        ((DrawControl) current.getValue()).writeContent("draw", odfWriter, "control");
                        break;
                    // The prefix passed is "dr3d", matching table index 32.
                    case 32:
                        ((Dr3dScene) current.getValue()).writeContent("dr3d", odfWriter, "scene");
                        break;
                    case 33:
                        ((CustomShapeElement) current.getValue()).writeContent("draw", odfWriter, "custom-shape");
                        break;
                    // draw:a, distinct from text:a in case 6, with its own class and prefix.
                    case 34:
                        ((DrawFrame) current.getValue()).writeContent("draw", odfWriter, "a");
                        break;
                    case 35:
                        ((DateField2) current.getValue()).writeContent("text", odfWriter, "date");
                        break;
                    case 36:
                        ((DateField) current.getValue()).writeContent("text", odfWriter, "time");
                        break;
                    case 37:
                        ((PageNumberStyle) current.getValue()).writeContent("text", odfWriter, "page-number");
                        break;
                    case 38:
                        ((SelectPageField) current.getValue()).writeContent("text", odfWriter, "page-continuation");
                        break;
                    case 39:
                        ((TextFixedElement2) current.getValue()).writeContent("text", odfWriter, "sender-firstname");
                        break;
                    case 40:
                        ((TextFixed3) current.getValue()).writeContent("text", odfWriter, "sender-lastname");
                        break;
                    case 41:
                        ((FixedTextSetting) current.getValue()).writeContent("text", odfWriter, "sender-initials");
                        break;
                    case 42:
                        ((FixedTextElement2) current.getValue()).writeContent("text", odfWriter, "sender-title");
                        break;
                    case 43:
                        ((FixedBoolean) current.getValue()).writeContent("text", odfWriter, "sender-position");
                        break;
                    case 44:
                        ((FixedTextField2) current.getValue()).writeContent("text", odfWriter, "sender-email");
                        break;
                    case 45:
                        ((FixedFlagAttr) current.getValue()).writeContent("text", odfWriter, "sender-phone-private");
                        break;
                    case 46:
                        ((FixedTextFieldElement) current.getValue()).writeContent("text", odfWriter, "sender-fax");
                        break;
                    case 47:
                        ((FixedTextValue) current.getValue()).writeContent("text", odfWriter, "sender-company");
                        break;
                    case 48:
                        ((FixedTextNode) current.getValue()).writeContent("text", odfWriter, "sender-phone-work");
                        break;
                    case 49:
                        ((TextFixed2) current.getValue()).writeContent("text", odfWriter, "sender-street");
                        break;
                    case 50:
                        ((FixedBooleanAlt) current.getValue()).writeContent("text", odfWriter, "sender-city");
                        break;
                    case 51:
                        ((FixedTextElement) current.getValue()).writeContent("text", odfWriter, "sender-postal-code");
                        break;
                    case 52:
                        ((TextFixedVariant) current.getValue()).writeContent("text", odfWriter, "sender-country");
                        break;
                    case 53:
                        ((TextFixed) current.getValue()).writeContent("text", odfWriter, "sender-state-or-province");
                        break;
                    case 54:
                        ((FixedTextElement7) current.getValue()).writeContent("text", odfWriter, "author-name");
                        break;
                    case 55:
                        ((FixedTextElement6) current.getValue()).writeContent("text", odfWriter, "author-initials");
                        break;
                    case 56:
                        ((TextOutlineElement) current.getValue()).writeContent("text", odfWriter, "chapter");
                        break;
                    case 57:
                        ((TextProperties) current.getValue()).writeContent("text", odfWriter, "file-name");
                        break;
                    // Both text:file-name and text:template-name cast to TextProperties. The local
                    // name argument is what separates them in the output.
                    case 58:
                        ((TextProperties) current.getValue()).writeContent("text", odfWriter, "template-name");
                        break;
                    // Written the same way as text:number in case 0, from a String value.
                    case 59:
                        writeStringElement("text", odfWriter, "sheet-name", (String) current.getValue(), false);
                        break;
                    case 60:
                        ((TableCell) current.getValue()).writeContent("text", odfWriter, "variable-set");
                        break;
                    case 61:
                        ((StyleNameParser2) current.getValue()).writeContent("text", odfWriter, "variable-get");
                        break;
                    case 62:
                        ((TextFieldElement) current.getValue()).writeContent("text", odfWriter, "variable-input");
                        break;
                    case 63:
                        ((NameDisplayElement) current.getValue()).writeContent("text", odfWriter, "user-field-get");
                        break;
                    case 64:
                        ((NamedStyleElement) current.getValue()).writeContent("text", odfWriter, "user-field-input");
                        break;
                    case 65:
                        ((NamedExpression) current.getValue()).writeContent("text", odfWriter, "sequence");
                        break;
                    case 66:
                        ((TableCell3) current.getValue()).writeContent("text", odfWriter, "expression");
                        break;
                    case 67:
                        ((Description) current.getValue()).writeContent("text", odfWriter, "text-input");
                        break;
                    case 68:
                        ((TextFixedElement) current.getValue()).writeContent("text", odfWriter, "initial-creator");
                        break;
                    case 69:
                        ((FixedDateField) current.getValue()).writeContent("text", odfWriter, "creation-date");
                        break;
                    case 70:
                        ((DateFormatData) current.getValue()).writeContent("text", odfWriter, "creation-time");
                        break;
                    case 71:
                        ((TextFixed4) current.getValue()).writeContent("text", odfWriter, "description");
                        break;
                    case 72:
                        ((CellValue) current.getValue()).writeContent("text", odfWriter, "user-defined");
                        break;
                    case 73:
                        ((DateFieldElement2) current.getValue()).writeContent("text", odfWriter, "print-time");
                        break;
                    // FixedDateField again, shared with creation-date in case 69 and
                    // modification-date in case 82.
                    case 74:
                        ((FixedDateField) current.getValue()).writeContent("text", odfWriter, "print-date");
                        break;
                    case 75:
                        ((TextFixedElement3) current.getValue()).writeContent("text", odfWriter, "printed-by");
                        break;
                    case 76:
                        ((FixedTextElement3) current.getValue()).writeContent("text", odfWriter, "title");
                        break;
                    case 77:
                        ((FixedTextElement4) current.getValue()).writeContent("text", odfWriter, "subject");
                        break;
                    case 78:
                        ((FixedTextField) current.getValue()).writeContent("text", odfWriter, "keywords");
                        break;
                    case 79:
                        ((FixedTextField3) current.getValue()).writeContent("text", odfWriter, "editing-cycles");
                        break;
                    case 80:
                        ((DurationFieldElement) current.getValue()).writeContent("text", odfWriter, "editing-duration");
                        break;
                    case 81:
                        ((TimeFieldElement) current.getValue()).writeContent("text", odfWriter, "modification-time");
                        break;
                    case 82:
                        ((FixedDateField) current.getValue()).writeContent("text", odfWriter, "modification-date");
                        break;
                    case 83:
                        ((FixedTextElement5) current.getValue()).writeContent("text", odfWriter, "creator");
                        break;
                    // NumberFormat2 again, as for word-count in case 86 and object-count in case
                    // 90.
                    case 84:
                        ((NumberFormat2) current.getValue()).writeContent("text", odfWriter, "page-count");
                        break;
                    case 85:
                        ((NumberFormatParser) current.getValue()).writeContent("text", odfWriter, "paragraph-count");
                        break;
                    case 86:
                        ((NumberFormat2) current.getValue()).writeContent("text", odfWriter, "word-count");
                        break;
                    case 87:
                        ((NumberFormatElement) current.getValue()).writeContent("text", odfWriter, "character-count");
                        break;
                    case 88:
                        ((NumberFormatData) current.getValue()).writeContent("text", odfWriter, "table-count");
                        break;
                    case 89:
                        ((NumFormatAttr) current.getValue()).writeContent("text", odfWriter, "image-count");
                        break;
                    case 90:
                        ((NumberFormat2) current.getValue()).writeContent("text", odfWriter, "object-count");
                        break;
                    case 91:
                        ((DatabaseConnection) current.getValue()).writeContent("text", odfWriter, "database-display");
                        break;
                    case 92:
                        ((DatabaseRangeElement) current.getValue()).writeContent("text", odfWriter, "database-next");
                        break;
                    case 93:
                        ((TableSourceData) current.getValue()).writeContent("text", odfWriter, "database-row-select");
                        break;
                    case 94:
                        ((TableSource2) current.getValue()).writeContent("text", odfWriter, "database-row-number");
                        break;
                    case 95:
                        ((TableSource) current.getValue()).writeContent("text", odfWriter, "database-name");
                        break;
                    case 96:
                        ((TextPageSettings) current.getValue()).writeContent("text", odfWriter, "page-variable-set");
                        break;
                    case 97:
                        ((NumberStyle9) current.getValue()).writeContent("text", odfWriter, "page-variable-get");
                        break;
                    case 98:
                        ((PlaceholderElement2) current.getValue()).writeContent("text", odfWriter, "placeholder");
                        break;
                    case 99:
                        ((ConditionalText) current.getValue()).writeContent("text", odfWriter, "conditional-text");
                        break;
                    case 100:
                        ((ConditionElement2) current.getValue()).writeContent("text", odfWriter, "hidden-text");
                        break;
                    case 101:
                        ((ReferenceMark) current.getValue()).writeContent("text", odfWriter, "reference-ref");
                        break;
                    case 102:
                        ((ReferenceField) current.getValue()).writeContent("text", odfWriter, "bookmark-ref");
                        break;
                    case 103:
                        ((NoteReference) current.getValue()).writeContent("text", odfWriter, "note-ref");
                        break;
                    case 104:
                        ((ReferenceMarkElement) current.getValue()).writeContent("text", odfWriter, "sequence-ref");
                        break;
                    case 105:
                        ((ScriptElement2) current.getValue()).writeContent("text", odfWriter, "script");
                        break;
                    case 106:
                        ((EventListenersElement) current.getValue()).writeContent("text", odfWriter, "execute-macro");
                        break;
                    case 107:
                        ((ConditionElement) current.getValue()).writeContent("text", odfWriter, "hidden-paragraph");
                        break;
                    case 108:
                        ((ConnectionNameData) current.getValue()).writeContent("text", odfWriter, "dde-connection");
                        break;
                    case 109:
                        ((TextKind) current.getValue()).writeContent("text", odfWriter, "measure");
                        break;
                    case 110:
                        ((FormulaElement2) current.getValue()).writeContent("text", odfWriter, "table-formula");
                        break;
                    case 111:
                        ((OutlineLevelElement) current.getValue()).writeContent("text", odfWriter, "toc-mark-start");
                        break;
                    // TextIdElement, shared with user-index-mark-end in case 115.
                    case 112:
                        ((TextIdElement) current.getValue()).writeContent("text", odfWriter, "toc-mark-end");
                        break;
                    case 113:
                        ((TextValueOutline) current.getValue()).writeContent("text", odfWriter, "toc-mark");
                        break;
                    case 114:
                        ((TocIndexTitleElement) current.getValue()).writeContent("text", odfWriter, "user-index-mark-start");
                        break;
                    case 115:
                        ((TextIdElement) current.getValue()).writeContent("text", odfWriter, "user-index-mark-end");
                        break;
                    case 116:
                        ((IndexEntry2) current.getValue()).writeContent("text", odfWriter, "user-index-mark");
                        break;
                    case 117:
                        ((TextIndexEntry) current.getValue()).writeContent("text", odfWriter, "alphabetical-index-mark-start");
                        break;
                    case 118:
                        ((TextReference) current.getValue()).writeContent("text", odfWriter, "alphabetical-index-mark-end");
                        break;
                    case 119:
                        ((IndexEntry) current.getValue()).writeContent("text", odfWriter, "alphabetical-index-mark");
                        break;
                    case 120:
                        ((BibliographyEntry) current.getValue()).writeContent("text", odfWriter, "bibliography-mark");
                        break;
                    // Cases 121 to 123 pass the "presentation" prefix, matching their table
                    // entries.
                    case 121:
                        ((EmptyElement6) current.getValue()).writeContent("presentation", odfWriter, "header");
                        break;
                    case 122:
                        ((CharacterElement) current.getValue()).writeContent("presentation", odfWriter, "footer");
                        break;
                    case 123:
                        ((GenericElement) current.getValue()).writeContent("presentation", odfWriter, "date-time");
                        break;
                    // Index 132 is "_TEXT", the last table entry. The String value goes out
                    // through writeText as character content between the surrounding child
                    // elements.
                    case 132:
                        odfWriter.writeText((String) current.getValue());
                        break;
                }
            }
        } finally {
            // Runs whether the loop finishes or a child writer throws part way through the list.
            ObjectConverter.isIteratorOf(iterator, Callback.class);
        }

        // Closes the element opened at the start, after every child has been written.
        odfWriter.endElement();
    }

    /**
     * Moves the reader exactly one node and returns that node's text. Callers use it only when the
     * current element is not empty, and the reader is left on the node it read.
     */
    private static String advanceAndGetText(XmlReader xmlReader) {
        xmlReader.advance();
        return xmlReader.getText();
    }

    /**
     * Does nothing for this element.
     */
    @Override
    public void initDefaults() {
    }

    /**
     * Does nothing for this element.
     */
    @Override
    public void initHandlers() {
    }

    /**
     * Walks every attribute of the current element and stores the eight known ones in their
     * fields. Attributes it does not recognize are passed over and lost on write. A repeated
     * attribute keeps its last value, because each match simply overwrites the field.
     */
    public final void readAttributes(XmlReader readAttribute) {
        while (readAttribute.nextAttribute()) {
            // Namespace declarations show up as attributes with the xmlns prefix. They are passed
            // over so they never reach either lookup below.
            if ("xmlns".equals(readAttribute.getPrefix())) {
                continue;
            }

            // First lookup, by local name alone, with attribute names at indices 124 to 131. A
            // match uses continue to go straight to the next attribute, so the prefixed lookup
            // below runs only when this one finds none of those indices.
            switch (ELEMENT_NAMES.indexOf(readAttribute.getAttributeLocalName())) {
                case 124:
                    // Keeps only the low 32 bits as a non-negative long. For example, an int
                    // result of -1 would become 4294967295.
                    outlineLevel = XmlValues.parseUnsignedInt(readAttribute.getText()) & 0xFFFFFFFFL;
                    continue;
                case 125:
                    // Parsed with XmlValues.parseBoolean. The field is written back only when the
                    // result is true.
                    restartNumbering = XmlValues.parseBoolean(readAttribute.getText());
                    continue;
                case 126:
                    // Masked the same way as outlineLevel. A parsed value whose low 32 bits are
                    // all set equals the startValue sentinel, so writeContent will omit it.
                    startValue = XmlValues.parseUnsignedInt(readAttribute.getText()) & 0xFFFFFFFFL;
                    continue;
                case 127:
                    isListHeader = XmlValues.parseBoolean(readAttribute.getText());
                    continue;
                case 128:
                    // The four String attributes are stored as the reader reports them, with no
                    // trimming or validation.
                    styleName = readAttribute.getText();
                    continue;
                case 129:
                    classNames = readAttribute.getText();
                    continue;
                case 130:
                    condStyleName = readAttribute.getText();
                    continue;
                case 131:
                    id = readAttribute.getText();
                    continue;
            }

            // Second lookup, on the name produced by ElementBase's resolvePrefixedName for this
            // attribute, with the same eight cases and the same parsing. Here break is enough,
            // since the loop's next step is the next attribute either way.
            switch (ELEMENT_NAMES.indexOf(resolvePrefixedName(readAttribute))) {
                case 124:
                    outlineLevel = XmlValues.parseUnsignedInt(readAttribute.getText()) & 0xFFFFFFFFL;
                    break;
                case 125:
                    restartNumbering = XmlValues.parseBoolean(readAttribute.getText());
                    break;
                case 126:
                    startValue = XmlValues.parseUnsignedInt(readAttribute.getText()) & 0xFFFFFFFFL;
                    break;
                case 127:
                    isListHeader = XmlValues.parseBoolean(readAttribute.getText());
                    break;
                case 128:
                    styleName = readAttribute.getText();
                    break;
                case 129:
                    classNames = readAttribute.getText();
                    break;
                case 130:
                    condStyleName = readAttribute.getText();
                    break;
                case 131:
                    id = readAttribute.getText();
                    break;
            }
        }
        // Called once after the last attribute. readContent relies on this step before it tests
        // isEmptyElement and starts walking children.
        readAttribute.endAttributes();
    }

    /**
     * One table serves three lookups, so every index is fixed by position. The 124 element tags
     * sit at 0 to 123, in the order of the read and write cases. The eight attributes sit at 124
     * to 131. "_TEXT" sits at 132. Example: "text:outline-level" is the 125th entry, hence case
     * 124. Inserting or removing any entry shifts all later indices, and every hardcoded case
     * number in readContent, writeContent and readAttributes would have to move with it.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames(

        // Elements
        "text:number", "text:s", "text:tab", "text:line-break", "text:soft-page-break",
        "text:span", "text:a", "text:bookmark", "text:bookmark-start", "text:bookmark-end",
        "text:reference-mark", "text:reference-mark-start", "text:reference-mark-end", "text:note",
        "text:ruby", "office:annotation", "text:change-marks", "draw:rect", "draw:line",
        "draw:polyline", "draw:polygon", "draw:regular-polygon", "draw:path", "draw:circle",
        "draw:ellipse", "draw:g", "draw:page-thumbnail", "draw:frame", "draw:measure",
        "draw:caption", "draw:connector", "draw:control", "dr3d:scene", "draw:custom-shape",
        "draw:a", "text:date", "text:time", "text:page-number", "text:page-continuation",
        "text:sender-firstname", "text:sender-lastname", "text:sender-initials", "text:sender-title",
        "text:sender-position", "text:sender-email", "text:sender-phone-private", "text:sender-fax",
        "text:sender-company", "text:sender-phone-work", "text:sender-street", "text:sender-city",
        "text:sender-postal-code", "text:sender-country", "text:sender-state-or-province",
        "text:author-name", "text:author-initials", "text:chapter", "text:file-name",
        "text:template-name", "text:sheet-name", "text:variable-set", "text:variable-get",
        "text:variable-input", "text:user-field-get", "text:user-field-input", "text:sequence",
        "text:expression", "text:text-input", "text:initial-creator", "text:creation-date",
        "text:creation-time", "text:description", "text:user-defined", "text:print-time",
        "text:print-date", "text:printed-by", "text:title", "text:subject", "text:keywords",
        "text:editing-cycles", "text:editing-duration", "text:modification-time",
        "text:modification-date", "text:creator", "text:page-count", "text:paragraph-count",
        "text:word-count", "text:character-count", "text:table-count", "text:image-count",
        "text:object-count", "text:database-display", "text:database-next",
        "text:database-row-select", "text:database-row-number", "text:database-name",
        "text:page-variable-set", "text:page-variable-get", "text:placeholder",
        "text:conditional-text", "text:hidden-text", "text:reference-ref", "text:bookmark-ref",
        "text:note-ref", "text:sequence-ref", "text:script", "text:execute-macro",
        "text:hidden-paragraph", "text:dde-connection", "text:measure", "text:table-formula",
        "text:toc-mark-start", "text:toc-mark-end", "text:toc-mark", "text:user-index-mark-start",
        "text:user-index-mark-end", "text:user-index-mark", "text:alphabetical-index-mark-start",
        "text:alphabetical-index-mark-end", "text:alphabetical-index-mark",
        "text:bibliography-mark", "presentation:header", "presentation:footer",
        "presentation:date-time",

        // Attributes
        "text:outline-level", "text:restart-numbering", "text:start-value", "text:is-list-header",
        "text:style-name", "text:class-names", "text:cond-style-name", "text:id",

        "_TEXT");

}
