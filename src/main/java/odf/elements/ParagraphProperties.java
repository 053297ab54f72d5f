/*
 * Holds the paragraph formatting properties of one element, reading them from an XmlReader into
 * public fields and writing them back through OoxmlRelationshipWriter. readContent walks the
 * attributes first, keeping lengths and colours as raw strings and turning booleans, counts and
 * keywords into bytes, longs and table indexes. It then walks the child elements, keeping
 * tab-stops, drop-cap and background-image in childElements and every other child in
 * nestedElements. writeContent emits each attribute only when its field differs from the unset
 * value setDefaults assigns, then writes the two child lists. setDefaults must run before
 * readContent, because it creates both lists that readContent appends to.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ParagraphProperties extends ElementBase {
    /**
     * Border, padding, margin, spacing and similar values are kept as the raw attribute text and
     * written back unchanged; null means the attribute was absent and is not written.
     */
    public String borderTop;
    public String borderBottom;
    public String borderLeft;
    public String borderRight;
    public String borderLineWidth;
    public String borderLineWidthTop;
    public String borderLineWidthBottom;
    public String borderLineWidthLeft;
    public String borderLineWidthRight;
    public String padding;
    public String paddingTop;
    public String paddingBottom;
    public String paddingLeft;
    public String paddingRight;
    public String shadow;
    /**
     * Keyword fields such as this one hold a code from their name table or parser; 0 is the value
     * setDefaults assigns and writeContent skips.
     */
    public int keepWithNext;
    /**
     * A plain boolean: only true is written, so an explicit false read from the input and the
     * default both produce no attribute.
     */
    public boolean numberLines;
    /**
     * Holds an unsigned 32-bit count in a long, so values above Integer.MAX_VALUE stay positive
     * when written with toUnsignedString.
     */
    public long lineNumber;
    public int textAutospace;
    public int punctuationWrap;
    public int lineBreak;
    public int verticalAlign;
    public int writingMode;
    /**
     * Tri-state byte filled by parseBoolean; writeContent writes "true" for 1, "false" for any
     * other value except -1, and nothing for -1.
     */
    public byte writingModeAutomatic; // Boolean?
    public byte snapToLayoutGrid; // Boolean
    public String pageNumber;

    public String backgroundTransparency;

    public String lineHeight;
    public String lineHeightAtLeast;
    public String lineSpacing;

    public byte fontIndependentLineSpacing; // Boolean
    public int textAlign;
    public int textAlignLast;
    public byte justifySingleWord; // Boolean
    public int keepTogether;
    public long widows;
    public long orphans;

    public String tabStopDistance;

    public int hyphenationKeep;
    public String hyphenationLadderCount;
    public byte registerTrue;
    public String marginLeft;
    public String marginRight;
    public String textIndent;

    public byte autoTextIndent; // Boolean


    public String marginTop;
    public String marginBottom;
    public String margin;

    public int breakBefore;
    public int breakAfter;

    public String backgroundColor;

    public String border;
    /**
     * Children named tab-stops, drop-cap or background-image, each paired with its name so
     * writeContent can pick the right writer by PROPERTY_NAMES index.
     */
    public ResizableArray<ChildEntry> childElements;
    /**
     * Every other child element, in reading order. writeContent emits this list after
     * childElements, so an unknown child that came before tab-stops in the input is written after
     * it.
     */
    public ResizableArray<ThemeElementHandler> nestedElements;


    /**
     * Indexes 0 to 2 are child element names and 3 to 54 are attribute names. The case numbers in
     * both readContent switches and in writeContent's child switch depend on this order, so
     * inserting an entry shifts every case after it.
     */
    public static final AttributeNames PROPERTY_NAMES = new AttributeNames(
            "tab-stops", "drop-cap", "background-image", "fo:line-height", "style:line-height-at-least", "style:line-spacing",
            "style:font-independent-line-spacing", "fo:text-align", "fo:text-align-last", "style:justify-single-word", "fo:keep-together",
            "fo:widows", "fo:orphans","style:tab-stop-distance","fo:hyphenation-keep", "fo:hyphenation-ladder-count", "style:register-true",
            "fo:margin-left", "fo:margin-right", "fo:text-indent", "style:auto-text-indent", "fo:margin-top", "fo:margin-bottom",
            "fo:margin", "fo:break-before", "fo:break-after", "fo:background-color","fo:border", "fo:border-top", "fo:border-bottom",
            "fo:border-left", "fo:border-right", "style:border-line-width", "style:border-line-width-top", "style:border-line-width-bottom",
            "style:border-line-width-left", "style:border-line-width-right", "fo:padding", "fo:padding-top", "fo:padding-bottom",
            "fo:padding-left", "fo:padding-right", "style:shadow", "fo:keep-with-next", "text:number-lines", "text:line-number",
            "style:text-autospace", "style:punctuation-wrap", "style:line-break", "style:vertical-align", "style:writing-mode",
            "style:writing-mode-automatic", "style:snap-to-layout-grid", "style:page-number", "style:background-transparency");

    /**
     * Assigns the unset markers and creates the child lists first, since readContent only
     * overwrites fields for the attributes it finds.
     */
    public ParagraphProperties(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String entry;
        // Name of the start element, used later to recognise its own closing node.
        String startName = reader.getLocalName();

        // Breaking out of attributes moves on to the child walk; breaking out of attrLoop leaves
        // the method.
        attrLoop: {
            attributes: {
                while (true) {
                    if (!reader.moveToNextAttribute()) {
                        break attributes;
                    }

                    if (!"xmlns".equals(reader.getAttributeName())) {
                        // First lookup by the attribute's local name. Cases 3 to 54 set fields,
                        // while indexes 0 to 2 and names not in the table fall to the default
                        // retry.
                        switch (PROPERTY_NAMES.indexOf(reader.getAttributeLocalName())) {
                        case 3:
                            this.lineHeight = reader.getValue();
                            break;
                        case 4:
                            this.lineHeightAtLeast = reader.getValue();
                            break;
                        case 5:
                            this.lineSpacing = reader.getValue();
                            break;
                        case 6:
                            // parseBoolean comes from ElementBase; its byte result is stored as is
                            // and written back as "true" only when it equals 1.
                            this.fontIndependentLineSpacing = parseBoolean(reader.getValue());
                            break;
                        case 7:
                            // A nonzero result is mapped back through
                            // ParagraphAlignment.alignNames in writeContent, so the parser and
                            // that table must agree on codes.
                            this.textAlign = ParagraphAlignment.parseAlignment(reader.getValue());
                            break;
                        case 8:
                            // The value is read once into entry so containsName and indexOf see
                            // the same string. A name not in AlignmentType.alignments yields 0,
                            // which writeContent treats as unset and omits.
                            this.textAlignLast = AlignmentType.alignments.containsName(entry = reader.getValue()) ? AlignmentType.alignments.indexOf(entry) : 0;
                            break;
                        case 9:
                            this.justifySingleWord = parseBoolean(reader.getValue());
                            break;
                        case 10:
                            // AutoAlwaysParser's result is written back through
                            // autoAlwaysValues.names, offset by its baseIndex.
                            this.keepTogether = AutoAlwaysParser.parseAutoAlways(entry = reader.getValue());
                            break;
                        case 11:
                            // The mask keeps the low 32 bits of the parsed number in a long. For
                            // input "2", widows becomes 2L and is written back as "2"; a number
                            // whose low 32 bits are all set equals the unset marker and is not
                            // written.
                            this.widows = 4294967295L & XmlValues.parseUnsignedInt(reader.getValue());
                            break;
                        case 12:
                            // Same masking as widows; orphans shares the same unset marker and the
                            // same write rule.
                            this.orphans = 4294967295L & XmlValues.parseUnsignedInt(reader.getValue());
                            break;
                        case 13:
                            this.tabStopDistance = reader.getValue();
                            break;
                        case 14:
                            // Same pattern as textAlignLast: a name outside PageTypes.PAGE_TYPES
                            // stores 0 and is dropped on write.
                            this.hyphenationKeep = PageTypes.PAGE_TYPES.containsName(entry = reader.getValue()) ? PageTypes.PAGE_TYPES.indexOf(entry) : 0;
                            break;
                        case 15:
                            this.hyphenationLadderCount = reader.getValue();
                            break;
                        case 16:
                            this.registerTrue = parseBoolean(reader.getValue());
                            break;
                        case 17:
                            this.marginLeft = reader.getValue();
                            break;
                        case 18:
                            this.marginRight = reader.getValue();
                            break;
                        case 19:
                            this.textIndent = reader.getValue();
                            break;
                        case 20:
                            this.autoTextIndent = parseBoolean(reader.getValue());
                            break;
                        case 21:
                            this.marginTop = reader.getValue();
                            break;
                        case 22:
                            this.marginBottom = reader.getValue();
                            break;
                        case 23:
                            this.margin = reader.getValue();
                            break;
                        case 24:
                            // breakBefore is parsed by PageBreakType but breakAfter by BreakType;
                            // writeContent uses each class's own toName, so a change to either
                            // parser must be matched in its writer.
                            this.breakBefore = PageBreakType.parsePageBreak(reader.getValue());
                            break;
                        case 25:
                            this.breakAfter = BreakType.fromName(reader.getValue());
                            break;
                        case 26:
                            this.backgroundColor = reader.getValue();
                            break;
                        case 27:
                            this.border = reader.getValue();
                            break;
                        case 28:
                            this.borderTop = reader.getValue();
                            break;
                        case 29:
                            this.borderBottom = reader.getValue();
                            break;
                        case 30:
                            this.borderLeft = reader.getValue();
                            break;
                        case 31:
                            this.borderRight = reader.getValue();
                            break;
                        case 32:
                            this.borderLineWidth = reader.getValue();
                            break;
                        case 33:
                            this.borderLineWidthTop = reader.getValue();
                            break;
                        case 34:
                            this.borderLineWidthBottom = reader.getValue();
                            break;
                        case 35:
                            this.borderLineWidthLeft = reader.getValue();
                            break;
                        case 36:
                            this.borderLineWidthRight = reader.getValue();
                            break;
                        case 37:
                            this.padding = reader.getValue();
                            break;
                        case 38:
                            this.paddingTop = reader.getValue();
                            break;
                        case 39:
                            this.paddingBottom = reader.getValue();
                            break;
                        case 40:
                            this.paddingLeft = reader.getValue();
                            break;
                        case 41:
                            this.paddingRight = reader.getValue();
                            break;
                        case 42:
                            this.shadow = reader.getValue();
                            break;
                        case 43:
                            // Parsed by AutoAlwaysParser2, and written back through
                            // AutoAlwaysParser2.values rather than the table used for
                            // keepTogether.
                            this.keepWithNext = AutoAlwaysParser2.parse(reader.getValue());
                            break;
                        case 44:
                            // XmlValues.parseBoolean gives a plain boolean here, not the tri-state
                            // byte the other flags use.
                            this.numberLines = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 45:
                            // Same 32-bit mask and unset marker as widows and orphans.
                            this.lineNumber = 4294967295L & XmlValues.parseUnsignedInt(reader.getValue());
                            break;
                        case 46:
                            // Looked up in FontAlignmentValues.ALIGNMENT_VALUES; an unknown name
                            // stores 0, so the attribute disappears on write.
                            this.textAutospace = FontAlignmentValues.ALIGNMENT_VALUES.containsName(entry = reader.getValue()) ? FontAlignmentValues.ALIGNMENT_VALUES.indexOf(entry) : 0;
                            break;
                        case 47:
                            this.punctuationWrap = IndentTypes.indentKinds.containsName(entry = reader.getValue()) ? IndentTypes.indentKinds.indexOf(entry) : 0;
                            break;
                        case 48:
                            this.lineBreak = PathFillModes.PATH_FILL_MODES.containsName(entry = reader.getValue()) ? PathFillModes.PATH_FILL_MODES.indexOf(entry) : 0;
                            break;
                        case 49:
                            this.verticalAlign = VerticalAlignTypes.verticalAlignValues.containsName(entry = reader.getValue()) ? VerticalAlignTypes.verticalAlignValues.indexOf(entry) : 0;
                            break;
                        case 50:
                            // WritingMode.indexOf supplies the code, and writeContent turns a
                            // nonzero code back with WritingMode.nameOf.
                            this.writingMode = WritingMode.indexOf(reader.getValue());
                            break;
                        case 51:
                            this.writingModeAutomatic = parseBoolean(reader.getValue());
                            break;
                        case 52:
                            this.snapToLayoutGrid = parseBoolean(reader.getValue());
                            break;
                        case 53:
                            this.pageNumber = reader.getValue();
                            break;
                        case 54:
                            this.backgroundTransparency = reader.getValue();
                            break;
                        default:
                            // Not matched by local name: retry with the prefixed name
                            switch (PROPERTY_NAMES.indexOf(resolvePrefixedName(reader))) {
                            // These cases repeat the first switch one for one, so any change to a
                            // property's parsing has to be made in both switches.
                            case 3:
                                this.lineHeight = reader.getValue();
                                break;
                            case 4:
                                this.lineHeightAtLeast = reader.getValue();
                                break;
                            case 5:
                                this.lineSpacing = reader.getValue();
                                break;
                            case 6:
                                this.fontIndependentLineSpacing = parseBoolean(reader.getValue());
                                break;
                            case 7:
                                this.textAlign = ParagraphAlignment.parseAlignment(reader.getValue());
                                break;
                            case 8:
                                this.textAlignLast = AlignmentType.alignments.containsName(entry = reader.getValue()) ? AlignmentType.alignments.indexOf(entry) : 0;
                                break;
                            case 9:
                                this.justifySingleWord = parseBoolean(reader.getValue());
                                break;
                            case 10:
                                this.keepTogether = AutoAlwaysParser.parseAutoAlways(entry = reader.getValue());
                                break;
                            case 11:
                                this.widows = 4294967295L & XmlValues.parseUnsignedInt(reader.getValue());
                                break;
                            case 12:
                                this.orphans = 4294967295L & XmlValues.parseUnsignedInt(reader.getValue());
                                break;
                            case 13:
                                this.tabStopDistance = reader.getValue();
                                break;
                            case 14:
                                this.hyphenationKeep = PageTypes.PAGE_TYPES.containsName(entry = reader.getValue()) ? PageTypes.PAGE_TYPES.indexOf(entry) : 0;
                                break;
                            case 15:
                                this.hyphenationLadderCount = reader.getValue();
                                break;
                            case 16:
                                this.registerTrue = parseBoolean(reader.getValue());
                                break;
                            case 17:
                                this.marginLeft = reader.getValue();
                                break;
                            case 18:
                                this.marginRight = reader.getValue();
                                break;
                            case 19:
                                this.textIndent = reader.getValue();
                                break;
                            case 20:
                                this.autoTextIndent = parseBoolean(reader.getValue());
                                break;
                            case 21:
                                this.marginTop = reader.getValue();
                                break;
                            case 22:
                                this.marginBottom = reader.getValue();
                                break;
                            case 23:
                                this.margin = reader.getValue();
                                break;
                            case 24:
                                this.breakBefore = PageBreakType.parsePageBreak(reader.getValue());
                                break;
                            case 25:
                                this.breakAfter = BreakType.fromName(reader.getValue());
                                break;
                            case 26:
                                this.backgroundColor = reader.getValue();
                                break;
                            case 27:
                                this.border = reader.getValue();
                                break;
                            case 28:
                                this.borderTop = reader.getValue();
                                break;
                            case 29:
                                this.borderBottom = reader.getValue();
                                break;
                            case 30:
                                this.borderLeft = reader.getValue();
                                break;
                            case 31:
                                this.borderRight = reader.getValue();
                                break;
                            case 32:
                                this.borderLineWidth = reader.getValue();
                                break;
                            case 33:
                                this.borderLineWidthTop = reader.getValue();
                                break;
                            case 34:
                                this.borderLineWidthBottom = reader.getValue();
                                break;
                            case 35:
                                this.borderLineWidthLeft = reader.getValue();
                                break;
                            case 36:
                                this.borderLineWidthRight = reader.getValue();
                                break;
                            case 37:
                                this.padding = reader.getValue();
                                break;
                            case 38:
                                this.paddingTop = reader.getValue();
                                break;
                            case 39:
                                this.paddingBottom = reader.getValue();
                                break;
                            case 40:
                                this.paddingLeft = reader.getValue();
                                break;
                            case 41:
                                this.paddingRight = reader.getValue();
                                break;
                            case 42:
                                this.shadow = reader.getValue();
                                break;
                            case 43:
                                this.keepWithNext = AutoAlwaysParser2.parse(reader.getValue());
                                break;
                            case 44:
                                this.numberLines = XmlValues.parseBoolean(reader.getValue());
                                break;
                            case 45:
                                this.lineNumber = 4294967295L & XmlValues.parseUnsignedInt(reader.getValue());
                                break;
                            case 46:
                                this.textAutospace = FontAlignmentValues.ALIGNMENT_VALUES.containsName(entry = reader.getValue()) ? FontAlignmentValues.ALIGNMENT_VALUES.indexOf(entry) : 0;
                                break;
                            case 47:
                                this.punctuationWrap = IndentTypes.indentKinds.containsName(entry = reader.getValue()) ? IndentTypes.indentKinds.indexOf(entry) : 0;
                                break;
                            case 48:
                                this.lineBreak = PathFillModes.PATH_FILL_MODES.containsName(entry = reader.getValue()) ? PathFillModes.PATH_FILL_MODES.indexOf(entry) : 0;
                                break;
                            case 49:
                                this.verticalAlign = VerticalAlignTypes.verticalAlignValues.containsName(entry = reader.getValue()) ? VerticalAlignTypes.verticalAlignValues.indexOf(entry) : 0;
                                break;
                            case 50:
                                this.writingMode = WritingMode.indexOf(reader.getValue());
                                break;
                            case 51:
                                this.writingModeAutomatic = parseBoolean(reader.getValue());
                                break;
                            case 52:
                                this.snapToLayoutGrid = parseBoolean(reader.getValue());
                                break;
                            case 53:
                                this.pageNumber = reader.getValue();
                                break;
                            case 54:
                                this.backgroundTransparency = reader.getValue();
                                break;
                            // Names matched by neither lookup, including the child names at
                            // indexes 0 to 2, are dropped.
                            default:
                            }
                            break;
                        }
                    }
                }
            }

            // Completes the start tag before asking whether the element is empty; an empty element
            // has no children, and the method returns.
            reader.finishStartElement();
            if (reader.isEmptyElement()) {
                break attrLoop;
            }

            do {
                // The walk ends when the reader has no more nodes or stands on a type-15 node
                // whose local name equals startName.
                if (!reader.hasNext() || reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName)) {
                    break attrLoop;
                }

                // Only type-1 nodes are dispatched; other node types go straight to the next loop
                // test.
                if (reader.getNodeType() == 1) {
                    String localName = reader.getLocalName();
                    // Only indexes 0 to 2 get a typed handler; any other index, or no match at
                    // all, goes to ThemeElementHandler.
                    switch (PROPERTY_NAMES.indexOf(localName)) {
                    case 0:
                        // Each child constructor reads its element from the current reader
                        // position. The fixed name stored with it is the name writeContent later
                        // writes.
                        TabStopListElement2 tabStops = new TabStopListElement2(reader);
                        this.childElements.appendItem(new ChildEntry("tab-stops", tabStops));
                        break;
                    case 1:
                        ColumnProperties dropCap = new ColumnProperties(reader);
                        this.childElements.appendItem(new ChildEntry("drop-cap", dropCap));
                        break;
                    case 2:
                        ImageElement backgroundImage = new ImageElement(reader);
                        this.childElements.appendItem(new ChildEntry("background-image", backgroundImage));
                        break;
                    default:
                        // ThemeElementHandler keeps children that have no typed handler so that
                        // writeContent can emit them again.
                        ThemeElementHandler unknown = new ThemeElementHandler(reader);
                        this.nestedElements.appendItem(unknown);
                    }
                }
            } while (true);
        }
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String localName) {
        // Opens the element with the caller's prefix and name. Attributes follow in this method's
        // fixed order, not in the order they were read.
        writer.startElement(namespace, localName, null);
        // String fields are written whenever they are non-null, so an empty value that was read in
        // is written back as empty.
        if (this.lineHeight != null) {
            writer.writeAttribute("fo:line-height", this.lineHeight);
        }

        if (this.lineHeightAtLeast != null) {
            writer.writeAttribute("style:line-height-at-least", this.lineHeightAtLeast);
        }

        if (this.lineSpacing != null) {
            writer.writeAttribute("style:line-spacing", this.lineSpacing);
        }

        // Tri-state: -1 skips the attribute, 1 writes "true", and any other byte writes "false";
        // for example, 0 writes "false".
        if (this.fontIndependentLineSpacing != -1) {
            writer.writeAttribute("style:font-independent-line-spacing", this.fontIndependentLineSpacing == 1 ? "true" : "false");
        }

        if (this.textAlign != 0) {
            // The stored code is turned back into its name by subtracting the table's baseIndex; a
            // code outside the table throws ArrayIndexOutOfBoundsException.
            writer.writeAttribute("fo:text-align", ParagraphAlignment.alignNames.names[this.textAlign - ParagraphAlignment.alignNames.baseIndex]);
        }

        if (this.textAlignLast != 0) {
            writer.writeAttribute("fo:text-align-last", AlignmentType.alignments.names[this.textAlignLast - AlignmentType.alignments.baseIndex]);
        }

        if (this.justifySingleWord != -1) {
            writer.writeAttribute("style:justify-single-word", this.justifySingleWord == 1 ? "true" : "false");
        }

        if (this.keepTogether != 0) {
            writer.writeAttribute("fo:keep-together", AutoAlwaysParser.autoAlwaysValues.names[this.keepTogether - AutoAlwaysParser.autoAlwaysValues.baseIndex]);
        }

        // Masking before the compare treats any long whose low 32 bits are all set as unset;
        // toUnsignedString writes the rest, so 2L becomes "2".
        if ((4294967295L & this.widows) != 4294967295L) {
            writer.writeAttribute("fo:widows", XmlValues.toUnsignedString(this.widows));
        }

        if ((4294967295L & this.orphans) != 4294967295L) {
            writer.writeAttribute("fo:orphans", XmlValues.toUnsignedString(this.orphans));
        }

        if (this.tabStopDistance != null) {
            writer.writeAttribute("style:tab-stop-distance", this.tabStopDistance);
        }

        if (this.hyphenationKeep != 0) {
            writer.writeAttribute("fo:hyphenation-keep", PageTypes.PAGE_TYPES.names[this.hyphenationKeep - PageTypes.PAGE_TYPES.baseIndex]);
        }

        if (this.hyphenationLadderCount != null) {
            writer.writeAttribute("fo:hyphenation-ladder-count", this.hyphenationLadderCount);
        }

        if (this.registerTrue != -1) {
            writer.writeAttribute("style:register-true", this.registerTrue == 1 ? "true" : "false");
        }

        if (this.marginLeft != null) {
            writer.writeAttribute("fo:margin-left", this.marginLeft);
        }

        if (this.marginRight != null) {
            writer.writeAttribute("fo:margin-right", this.marginRight);
        }

        if (this.textIndent != null) {
            writer.writeAttribute("fo:text-indent", this.textIndent);
        }

        if (this.autoTextIndent != -1) {
            writer.writeAttribute("style:auto-text-indent", this.autoTextIndent == 1 ? "true" : "false");
        }

        if (this.marginTop != null) {
            writer.writeAttribute("fo:margin-top", this.marginTop);
        }

        if (this.marginBottom != null) {
            writer.writeAttribute("fo:margin-bottom", this.marginBottom);
        }

        if (this.margin != null) {
            writer.writeAttribute("fo:margin", this.margin);
        }

        if (this.breakBefore != 0) {
            // PageBreakType.toName and BreakType.toName must map back the codes that their own
            // parsers produced in readContent.
            writer.writeAttribute("fo:break-before", PageBreakType.toName(this.breakBefore));
        }

        if (this.breakAfter != 0) {
            writer.writeAttribute("fo:break-after", BreakType.toName(this.breakAfter));
        }

        if (this.backgroundColor != null) {
            writer.writeAttribute("fo:background-color", this.backgroundColor);
        }

        if (this.border != null) {
            writer.writeAttribute("fo:border", this.border);
        }

        if (this.borderTop != null) {
            writer.writeAttribute("fo:border-top", this.borderTop);
        }

        if (this.borderBottom != null) {
            writer.writeAttribute("fo:border-bottom", this.borderBottom);
        }

        if (this.borderLeft != null) {
            writer.writeAttribute("fo:border-left", this.borderLeft);
        }

        if (this.borderRight != null) {
            writer.writeAttribute("fo:border-right", this.borderRight);
        }

        if (this.borderLineWidth != null) {
            writer.writeAttribute("style:border-line-width", this.borderLineWidth);
        }

        if (this.borderLineWidthTop != null) {
            writer.writeAttribute("style:border-line-width-top", this.borderLineWidthTop);
        }

        if (this.borderLineWidthBottom != null) {
            writer.writeAttribute("style:border-line-width-bottom", this.borderLineWidthBottom);
        }

        if (this.borderLineWidthLeft != null) {
            writer.writeAttribute("style:border-line-width-left", this.borderLineWidthLeft);
        }

        if (this.borderLineWidthRight != null) {
            writer.writeAttribute("style:border-line-width-right", this.borderLineWidthRight);
        }

        if (this.padding != null) {
            writer.writeAttribute("fo:padding", this.padding);
        }

        if (this.paddingTop != null) {
            writer.writeAttribute("fo:padding-top", this.paddingTop);
        }

        if (this.paddingBottom != null) {
            writer.writeAttribute("fo:padding-bottom", this.paddingBottom);
        }

        if (this.paddingLeft != null) {
            writer.writeAttribute("fo:padding-left", this.paddingLeft);
        }

        if (this.paddingRight != null) {
            writer.writeAttribute("fo:padding-right", this.paddingRight);
        }

        if (this.shadow != null) {
            writer.writeAttribute("style:shadow", this.shadow);
        }

        if (this.keepWithNext != 0) {
            writer.writeAttribute("fo:keep-with-next", AutoAlwaysParser2.values.names[this.keepWithNext - AutoAlwaysParser2.values.baseIndex]);
        }

        // Inside this branch numberLines is true, so a false value never reaches the output.
        if (this.numberLines) {
            writer.writeAttribute("text:number-lines", this.numberLines ? "true" : "false");
        }

        // Same unset test as widows; a lineNumber still at the marker is left out.
        if ((4294967295L & this.lineNumber) != 4294967295L) {
            writer.writeAttribute("text:line-number", XmlValues.toUnsignedString(this.lineNumber));
        }

        // Each table-backed code below goes back through its own table's names, offset by that
        // table's baseIndex, and 0 writes nothing.
        if (this.textAutospace != 0) {
            writer.writeAttribute("style:text-autospace", FontAlignmentValues.ALIGNMENT_VALUES.names[this.textAutospace - FontAlignmentValues.ALIGNMENT_VALUES.baseIndex]);
        }

        if (this.punctuationWrap != 0) {
            writer.writeAttribute("style:punctuation-wrap", IndentTypes.indentKinds.names[this.punctuationWrap - IndentTypes.indentKinds.baseIndex]);
        }

        if (this.lineBreak != 0) {
            writer.writeAttribute("style:line-break", PathFillModes.PATH_FILL_MODES.names[this.lineBreak - PathFillModes.PATH_FILL_MODES.baseIndex]);
        }

        if (this.verticalAlign != 0) {
            writer.writeAttribute("style:vertical-align", VerticalAlignTypes.verticalAlignValues.names[this.verticalAlign - VerticalAlignTypes.verticalAlignValues.baseIndex]);
        }

        // nameOf reverses the WritingMode.indexOf lookup that readContent used.
        if (this.writingMode != 0) {
            writer.writeAttribute("style:writing-mode", WritingMode.nameOf(this.writingMode));
        }

        if (this.writingModeAutomatic != -1) {
            writer.writeAttribute("style:writing-mode-automatic", this.writingModeAutomatic == 1 ? "true" : "false");
        }

        if (this.snapToLayoutGrid != -1) {
            writer.writeAttribute("style:snap-to-layout-grid", this.snapToLayoutGrid == 1 ? "true" : "false");
        }

        if (this.pageNumber != null) {
            writer.writeAttribute("style:page-number", this.pageNumber);
        }

        if (this.backgroundTransparency != null) {
            writer.writeAttribute("style:background-transparency", this.backgroundTransparency);
        }

        {
            ChildEntry entry;
            // Typed children are written under the "style" prefix with their stored names, chosen
            // by PROPERTY_NAMES index; an entry whose name does not map to 0, 1 or 2 is not
            // written.
            ResizableArray.ListEnumerator<ChildEntry> this_enumerator = this.childElements.iterator();
            try {
                while (this_enumerator.hasNext()) {
                    entry = this_enumerator.next();
                    String elementName = entry.name;
                    switch (PROPERTY_NAMES.indexOf(elementName)) {
                    case 0:
                        TabStopListElement2 tabStops = (TabStopListElement2)entry.value;
                        tabStops.writeContent("style", writer, elementName);
                        break;
                    case 1:
                        ColumnProperties dropCap = (ColumnProperties)entry.value;
                        dropCap.writeContent("style", writer, elementName);
                        break;
                    case 2:
                        ImageElement backgroundImage = (ImageElement)entry.value;
                        backgroundImage.writeContent("style", writer, elementName);
                    }
                }
            } finally {
                Disposable.class.isInstance(this_enumerator);
            }
        }

        // Unrecognised children come last, each writing itself with empty prefix and name
        // arguments.
        ResizableArray.ListEnumerator<ThemeElementHandler> this_enumerator_1 = this.nestedElements.iterator();
        try {
            while (this_enumerator_1.hasNext()) {
                ThemeElementHandler nestedElement = this_enumerator_1.next();
                nestedElement.writeContent("", writer, "");
            }
        } finally {
            Disposable.class.isInstance(this_enumerator_1);
        }

        // Closes this element after all of its attributes and children have been written.
        writer.endElement(false);
    }

    public  ParagraphProperties() {
        this.initialize();
    }

    // -1 marks an unset tri-state flag, 4294967295L an unset unsigned value
    @Override
    public void setDefaults() {
        this.fontIndependentLineSpacing = -1;
        this.textAlign = 0;
        this.textAlignLast = 0;
        this.justifySingleWord = -1;
        this.keepTogether = 0;
        // widows, orphans and lineNumber start at the marker, so writeContent leaves them out
        // unless readContent set them.
        this.widows = 4294967295L;
        this.orphans = 4294967295L;
        this.hyphenationKeep = 0;
        this.registerTrue = -1;
        this.autoTextIndent = -1;
        this.breakBefore = 0;
        this.breakAfter = 0;
        this.keepWithNext = 0;
        this.numberLines = false;
        this.lineNumber = 4294967295L;
        this.textAutospace = 0;
        this.punctuationWrap = 0;
        this.lineBreak = 0;
        this.verticalAlign = 0;
        this.writingMode = 0;
        this.writingModeAutomatic = -1;
        this.snapToLayoutGrid = -1;
        // The child lists are created fresh here, so calling setDefaults again drops any children
        // read earlier.
        this.childElements = new ResizableArray<ChildEntry>();
        this.nestedElements = new ResizableArray<ThemeElementHandler>();
    }
    @Override
    public void initDefaults() {

    }
    @Override
    public void initHandlers() {

    }
}
