/*
 * Translates field elements read from an ODF text stream into field node sequences in the target
 * document model. Each converter reads attributes from the importer's shared xmlReader while the
 * reader sits on the field element. It warns about attributes it cannot carry over, builds an
 * instruction string such as "PAGE" or "SEQ name", and appends begin, code, separator, result and
 * end nodes after the paragraph's last child. convertFieldElement picks a converter by the
 * element's local name, using positions in the fieldAttributeNames table. appendFieldWithResult,
 * appendFieldMarker and addFieldCode share the node building, and appendFieldWithResult finishes
 * by skipping the reader past the current element. The text-input, drop-down and checkbox form
 * fields place a TextFormField between the code and whatever follows it.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Converts ODF text fields (date/time, author, counters, file-name, etc.)
 * to OOXML field instructions or form fields.
 */
public final class TextFieldMapper {

    /**
     * Every switch in this class depends on this table: lookup returns an entry's position, and
     * the case labels are those positions. Inserting, removing or reordering an entry therefore
     * shifts every case number after it. Element names and attribute names share the table; for
     * example, "name" at 48 serves sequence, variable-set and user-defined alike. The switches
     * treat position 46 as a text node.
     */
    public static final NameTable fieldAttributeNames = new NameTable(
            "bookmark-ref",         // 0
            "editing-cycles",
            "editing-duration",
            "keywords",
            "subject",
            "description",          // 5
            "a",
            "database-display",
            "database-next",
            "database-row-number",
            "sequence",             // 10
            "file-name",
            "template-name",
            "variable-set",
            "variable-get",
            "page-number",          // 15
            "author-name",
            "author-initials",
            "initial-creator",
            "date",
            "time",                 // 20
            "print-date",
            "print-time",
            "creation-date",
            "creation-time",
            "title",                // 25
            "modification-time",
            "modification-date",
            "creator",
            "paragraph-count",
            "character-count",      // 30
            "page-count",
            "word-count",
            "text-input",
            "drop-down",
            "user-defined",         // 35
            "alphabetical-index-mark",
            "num-format",
            "num-letter-sync",
            "database-name",
            "table-name",           // 40
            "table-type",
            "value",
            "condition",
            "column-name",
            "data-style-name",      // 45
            "",
            "connection-resource",
            "name",
            "boolean-value",
            "date-value",           // 50
            "string-value",
            "time-value",
            "fixed",
            "ref-name",
            "formula",              // 55
            "key1",
            "key2",
            "key1-phonetic",
            "key2-phonetic",
            "main-entry",           // 60
            "string-value-phonetic",
            "page",
            "number",
            "direction",
            "text",                 // 65
            "chapter",
            "number-no-superior",
            "number-all-superior",
            "target-frame-name",
            "href",                 // 70
            "style-name",
            "visited-style-name",
            "actuate",
            "show",
            "type",                 // 75
            "display",
            "currency",
            "value-type",
            "label",
            "page-adjust",          // 80
            "select-page",
            "time-adjust",
            "date-adjust");

    /** Warns if a text:fixed attribute is present. */
    public static void applyFixedFlag(OdfDocumentImporter importer, String fieldName) {
        // Only the attribute's presence is tested and its value is never read, so
        // text:fixed="false" warns just as "true" does.
        if (importer.xmlReader.getAttributeOr("fixed", null) != null)
            importer.warnUnsupportedItem(1, false,
                    fieldName, "text:fixed");
    }

    /** Collects the text content of the named element; warns on connection-resource. */
    public static String readFieldText(OdfDocumentImporter importer, String elementName) {
        // Reads the element's children until nextIfMatches reports that the element has ended,
        // joining text nodes in document order. Text pieces "Ab" and "c" give "Abc", and an
        // element without text gives "".
        AttributeReader xmlReader = importer.xmlReader;
        String result = "";
        while (xmlReader.nextIfMatches(elementName, 7)) {
            switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
                case 46: /* #text */
                    result = StringUtils2.format("{0}{1}", result, xmlReader.currentValue());
                    break;
                case 47: /* connection-resource */
                    // This only warns; the loop keeps collecting text after a connection-resource
                    // child.
                    importer.warnUnsupported(1, true,
                            StringUtils2.format("text:{0}", elementName));
                    break;
                default:
                    // Any other child is skipped whole, so its content never reaches the collected
                    // text.
                    xmlReader.skipCurrent();
                    break;
            }
        }
        return result;
    }

    /** Converts date/time field elements. */
    public static void convertDateTimeField(OdfDocumentImporter importer, Paragraph para,
                                            String baseFieldName, ChartDefaults2 textProps, Style paraStyling) {
        AttributeReader xmlReader = importer.xmlReader;
        String elementName = StringUtils2.format("text:{0}", xmlReader.currentName()); // used as target
        // pattern receives the data-style-name value, if one is present, and the style lookup
        // below searches with it.
        String pattern = null;
        String adjustSuffix = "";
        boolean fixed = false;
        // advance walks the element's attributes. fixed="true" sets the lock flag passed on to the
        // begin marker, and any other fixed value clears it.
        while (xmlReader.advance()) {
            switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
                case 45: /* data-style-name */ {
                    pattern = xmlReader.currentValue();
                    break;
                }
                case 82: /* time-adjust */
                case 83: /* date-adjust */ {
                    importer.warnUnsupported(256, false,
                            elementName);
                    break;
                }
                case 50: /* date-value */
                case 52: /* time-value */ {
                    importer.warnUnsupported(1, false,
                            elementName);
                    break;
                }
                case 53: /* fixed */ {
                    fixed = "true".equals(xmlReader.currentValue());
                    break;
                }
                default:
                    importer.warnUnexpected("*-date or *-time", xmlReader.currentName());
                    break;
            }
        }

        // The referenced data style supplies the date/time picture switch.
        OdfTextFrame titleDesc = (OdfTextFrame) importer.styleRegistry.findStyle(pattern,
                null, importer.isPresentation, true);
        // When a data style is found, its text properties are first copied onto textProps, so the
        // field runs take its formatting. Its sourceName then becomes a picture switch: with
        // sourceName dd.MM.yyyy, "DATE" becomes DATE \@ "dd.MM.yyyy". Without a style the bare
        // base name is used.
        if (titleDesc != null) {
            if (titleDesc.textProperties != null)
                titleDesc.textProperties.copyAttributesTo(textProps, null);
            adjustSuffix = StringUtils2.format(" \\@ \"{0}\"", titleDesc.sourceName);
        }

        // The kind code comes from FieldTypes.typeOf(baseFieldName), so print-date and print-time
        // share the PRINTDATE kind. The result is the element's current text content.
        appendFieldWithResult(importer, para, FieldTypes.typeOf(baseFieldName),
                StringUtils2.format("{0}{1}", baseFieldName, adjustSuffix),
                xmlReader.getTextContent(), textProps, paraStyling, fixed);
    }

    /**
     * Appends text as a span after endN's last child, linked to paraStyling and stamped with the
     * latest tracked-change info. A string without text adds nothing, so a field with an empty
     * instruction or result has no span between those markers.
     */
    public static void addFieldCode(OdfDocumentImporter importer, ParentNode endN, String text,
                                    ChartDefaults2 sink, Style paraStyling) {
        if (!StringUtil.hasText(text))
            return;
        TextSpan2 ts = new TextSpan2(importer.importContext, text, sink);
        OdfDocumentImporter.applyStyleLink(ts, paraStyling);
        endN.insertChild(ts, endN.lastChild, true);
        TrackedChangesReader.applyLastChangeInfo(importer, ts);
    }

    /** Simple field: instruction = current element text. */
    public static void appendFieldInstruction(OdfDocumentImporter importer, Paragraph para,
                                              int sizedT, String instruction,
                                              ChartDefaults2 textProps, Style paraStyling) {
        // The reader's current text content becomes the result, and the field is never locked,
        // because fixed is always false here.
        appendFieldWithResult(importer, para, sizedT, instruction,
                importer.xmlReader.getTextContent(), textProps, paraStyling, false);
    }

    /** Builds begin + code + separator + result + end around a field. */
    public static void appendFieldWithResult(OdfDocumentImporter importer, Paragraph para,
                                             int sizedT, String instruction, String value,
                                             ChartDefaults2 textProps, Style paraStyling, boolean fixed) {
        // Field nodes fall back to the paragraph's own text properties when no run properties are
        // passed.
        if (textProps == null)
            textProps = para.textProps;
        Document importContext = importer.importContext;
        // The five appends run in a fixed order: begin marker, instruction, separator, result, end
        // marker. Each goes after the paragraph's current last child, so they land in that
        // sequence.
        appendFieldMarker(importer, para, paraStyling,
                new TextLine(importContext, textProps, sizedT), fixed);
        addFieldCode(importer, para, instruction, textProps, paraStyling);
        appendFieldMarker(importer, para, paraStyling,
                new ContentNode(importContext, textProps, sizedT), fixed);
        addFieldCode(importer, para, value, textProps, paraStyling);
        appendFieldMarker(importer, para, paraStyling,
                new ReversedSymbol(importContext, textProps, sizedT, true), fixed);
        // Leaves the reader past the current element, so callers must read its attributes and text
        // before calling this.
        importer.xmlReader.skipCurrent();
	}

	/**
	 * Only a TextLine begin marker takes the fixed flag as its locked state; separator and end
	 * markers ignore fixed. The style link is applied before insertion, and change info is stamped
	 * after it.
	 */
	public static void appendFieldMarker(OdfDocumentImporter importer, Paragraph para,
                                         Style paraStyling, SizedElement sizedTextProps, boolean fixed) {
        if (sizedTextProps instanceof TextLine)
            sizedTextProps.locked = fixed;
        OdfDocumentImporter.applyStyleLink(sizedTextProps, paraStyling);
        para.insertChild(sizedTextProps, para.lastChild, true);
        TrackedChangesReader.applyLastChangeInfo(importer, sizedTextProps);
    }

    /**
     * Handles counter fields. For page and word counts, text:num-format becomes
     * a \* switch; otherwise it is reported as unsupported.
     */
    public static void convertCounterField(OdfDocumentImporter importer, Paragraph para,
                                           ChartDefaults2 textProps, Style paraStyling,
                                           String elementName, int sizedT,
                                           String baseInstruction) {
        AttributeReader xmlReader = importer.xmlReader;
        String instruction = baseInstruction;

        // Attributes are checked one by one, and instruction grows only through the num-format
        // case.
        while (xmlReader.advance()) {
            switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
                case 38: /* num-letter-sync */ {
                    importer.warnUnsupported(1, false,
                            elementName);
                    break;
                }
                case 37: /* num-format */ {
                    // A number format is honoured only for kind codes 26 and 27, which
                    // convertFieldElement passes for page-count and word-count. Paragraph and
                    // character counts pass 85, so they get this warning and their instruction
                    // stays unchanged.
                    if (sizedT != 26 && sizedT != 27) {
                        importer.warnUnsupported(256, false,
                                elementName);
                        break;
                    }
                    String formatSwitch = null;
                    // Positions 7 to 10 of OfficeStyleUtils.knownNames choose the switch. For
                    // page-count, a value at position 7 turns "NUMPAGES" into "NUMPAGES \* ROMAN",
                    // and a value at position 10 gives "NUMPAGES \* alphabetic".
                    switch (OfficeStyleUtils.knownNames.lookup(xmlReader.currentValue())) {
                        case 7: {
                            formatSwitch = " \\* ROMAN";
                            break;
                        }
                        case 8: {
                            formatSwitch = " \\* roman";
                            break;
                        }
                        case 9: {
                            formatSwitch = " \\* ALPHABETIC";
                            break;
                        }
                        case 10: {
                            formatSwitch = " \\* alphabetic";
                            break;
                        }
                    }
                    instruction = StringUtils2.format("{0}{1}", instruction, formatSwitch);
                    break;
                }
                default: {
                    importer.warnUnexpected(elementName, xmlReader.currentName());
                    break;
                }
            }
        }
        // Every counter ends as a simple field whose result is the element's text.
        appendFieldInstruction(importer, para, sizedT, instruction, textProps, paraStyling);
    }

    /**
     * Dispatches a text: field element to the appropriate field converter.
     * Returns false if the element is not a recognized field type.
     */
    public static boolean convertFieldElement(OdfDocumentImporter importer, Paragraph para,
                                              ChartDefaults2 textProps, Style paraStyling,
                                              ChartDefaults2 endProps, ParentNode endN)
            throws Exception {
        // textProps is for the field text; endProps and endN are
        // only used by link fields.
        AttributeReader xmlReader = importer.xmlReader;
        // Dispatches on the element's local name. Cases that break reach the final return true,
        // and only names outside the table's field entries return false.
        switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
            case 0: /* bookmark-ref */ {
                // reference-format defaults to "text", so a bookmark-ref without it becomes a
                // plain REF. ref-name "sec1" gives "PAGEREF sec1" (kind 37) for page or number,
                // "REF sec1 \p" for direction and "REF sec1" for text. Chapter-style formats only
                // warn and append no field.
                String referenceFormat = xmlReader.getAttributeOr("reference-format", "text");
                String refName = xmlReader.getAttributeOr("ref-name", "");
                switch (fieldAttributeNames.lookup(referenceFormat)) {
                    case 62: /* page */
                    case 63: /* number */ {
                        appendFieldInstruction(importer, para, 37,
                                StringUtils2.format("PAGEREF {0}", refName),
                                textProps, paraStyling);
                        break;
                    }
                    case 64: /* direction */ {
                        appendFieldInstruction(importer, para, 3,
                                StringUtils2.format("REF {0} \\p", refName),
                                textProps, paraStyling);
                        break;
                    }
                    case 65: /* text */ {
                        appendFieldInstruction(importer, para, 3,
                                StringUtils2.format("REF {0}", refName),
                                textProps, paraStyling);
                        break;
                    }
                    case 66: // chapter
                    case 67: // number-no-superior
                    case 68: // number-all-superior
                    {
                        importer.warnUnsupportedValue("text:bookmark-ref",
                                "text:reference-format", referenceFormat);
                        break;
                    }
                    default: {
                        importer.warnUnexpected("text:reference-format", referenceFormat);
                        break;
                    }
                }
                return true;
            }
            // The document-information cases here and below (editing-cycles, keywords, subject,
            // description, author, creator, title) follow one pattern. They warn if text:fixed is
            // present, then emit a constant instruction with the element's text as the result.
            case 1: /* editing-cycles */ {
                applyFixedFlag(importer, "text:editing-cycles");
                appendFieldInstruction(importer, para, 24, "REVNUM",
                        textProps, paraStyling);
                break;
            }
            case 2: /* editing-duration */ {
                // Only the three named attributes warn; any other attribute on editing-duration is
                // passed over without warnUnexpected.
                while (xmlReader.advance()) {
                    String attrName = xmlReader.currentName();
                    if ("data-style-name".equals(attrName)) {
                        importer.warnUnsupported(256, false,
                                "text:editing-duration");
                    } else if ("duration".equals(attrName) ||
                            "fixed".equals(attrName)) {
                        importer.warnUnsupported(1, false,
                                "text:editing-duration");
                    }
                }
                appendFieldInstruction(importer, para, 25, "EDITTIME",
                        textProps, paraStyling);
                return true;
            }
            case 3: /* keywords */ {
                applyFixedFlag(importer, "text:keywords");
                appendFieldInstruction(importer, para, 18, "KEYWORDS",
                        textProps, paraStyling);
                break;
            }
            case 4: /* subject */ {
                applyFixedFlag(importer, "text:subject");
                appendFieldInstruction(importer, para, 16, "SUBJECT",
                        textProps, paraStyling);
                break;
            }
            case 5: /* description */ {
                applyFixedFlag(importer, "text:description");
                appendFieldInstruction(importer, para, 19, "COMMENTS",
                        textProps, paraStyling);
                break;
            }
            case 6: /* a */ {
                // The element prefix decides the link form. "text" wraps the link content in a
                // HYPERLINK field whose markers are built here. "draw" instead sets the importer's
                // hyperlink address and target while the content is processed, then resets both to
                // null.
                String linkType = xmlReader.getPrefix();
                String tgtFrame = "";
                String hRef = "";
                while (xmlReader.advance()) {
                    switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
                        case 25: /* title */
                        case 71: /* style-name */
                        case 72: /* visited-style-name */
                        case 73: /* actuate */
                        case 74: /* show */
                        case 75: /* type */
                        case 48: /* name */ {
                            importer.warnUnsupported(256, false, "a");
                            break;
                        }
                        case 69: /* target-frame-name */ {
                            tgtFrame = xmlReader.currentValue();
                            break;
                        }
                        case 70: /* href */ {
                            // The href is stored only after stripFileUrlPrefix has processed it,
                            // and that form is what goes into the instruction.
                            hRef = OfficeStyleUtils.stripFileUrlPrefix(xmlReader.currentValue());
                            break;
                        }
                        default: {
                            importer.warnUnexpected("a", xmlReader.currentName());
                            break;
                        }
                    }
                }
                // All three markers of a text link share kind code 88.
                final int SZTEXT = 88;
                // Change info is applied to each marker before it is inserted as well as after.
                if ("text".equals(linkType)) {
                    TextLine beginMarker = new TextLine(importer.importContext, textProps, SZTEXT);
                    // Each marker reads text:fixed again from the element, but the flag only
                    // affects the begin marker.
                    boolean fixed = "true".equals(xmlReader.getAttributeOr("fixed", null));
                    TrackedChangesReader.applyLastChangeInfo(importer, beginMarker);
                    appendFieldMarker(importer, para, paraStyling, beginMarker, fixed);
                }
                if ("text".equals(linkType)) {
                    // An href of "report.odt" with target frame "_top" yields HYPERLINK, the href
                    // quoted by Checks.quote, then \t "_top". Without an href no code span is
                    // added, but the separator is still appended.
                    if (StringUtil.hasText(hRef)) {
                        String code2 = StringUtils2.format("HYPERLINK {0}", Checks.quote(hRef));
                        if (StringUtil.hasText(tgtFrame))
                            code2 = StringUtils2.format("{0} \\t \"{1}\"", code2, tgtFrame);
                        addFieldCode(importer, para, code2, textProps, paraStyling);
                    }
                    boolean fixed = "true".equals(xmlReader.getAttributeOr("fixed", null));
                    ContentNode separator = new ContentNode(importer.importContext, textProps, SZTEXT);
                    TrackedChangesReader.applyLastChangeInfo(importer, separator);
                    appendFieldMarker(importer, para, paraStyling, separator, fixed);
                }
                if ("draw".equals(linkType)) {
                    importer.hyperlinkAddress = hRef;
                    importer.hyperlinkTarget = tgtFrame;
                }
                // The link's child content is processed after the separator and before the end
                // marker, so anything it appends to the paragraph sits in the result position.
                // endProps and endN are passed on for that content.
                TextElementHandler.processElement(importer, para, "a", endProps, endN);
                if ("draw".equals(linkType)) {
                    importer.hyperlinkAddress = null;
                    importer.hyperlinkTarget = null;
                }
                if ("text".equals(linkType)) {
                    boolean fixed = "true".equals(xmlReader.getAttributeOr("fixed", null));
                    ReversedSymbol endMarker = new ReversedSymbol(importer.importContext, textProps, SZTEXT, true);
                    TrackedChangesReader.applyLastChangeInfo(importer, endMarker);
                    appendFieldMarker(importer, para, paraStyling, endMarker, fixed);
                }
                return true;
            }
            case 7: /* database-display */ {
                // Stays null unless a column-name attribute is present, and is placed into the
                // instruction as it is.
                String columnName = null;
                while (xmlReader.advance()) {
                    switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
                        case 39: /* database-name */
                        case 40: /* table-name */
                        case 41: /* table-type */
                        case 45: /* data-style-name */ {
                            importer.warnUnsupported(1, false,
                                    "text:database-display");
                            break;
                        }
                        case 44: /* column-name */ {
                            columnName = xmlReader.currentValue();
                            break;
                        }
                        default: {
                            importer.warnUnexpected("text:database-display",
                                    xmlReader.currentName());
                            break;
                        }
                    }
                }
                // Column "City" gives "MERGEFIELD City". readFieldText runs as an argument before
                // appendFieldWithResult starts, so the child text is consumed before that method's
                // final skipCurrent.
                appendFieldWithResult(importer, para, 59,
                        StringUtils2.format("MERGEFIELD {0}", columnName),
                        readFieldText(importer, "database-display"),
                        textProps, paraStyling, false);
                return true;
            }
            case 8: /* database-next */ {
                while (xmlReader.advance()) {
                    switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
                        case 39: /* database-name */
                        case 40: /* table-name */
                        case 41: /* table-type */
                        case 43: /* condition */ {
                            importer.warnUnsupported(1, false,
                                    "text:database-next");
                            break;
                        }
                        default: {
                            importer.warnUnexpected("text:database-next",
                                    xmlReader.currentName());
                            break;
                        }
                    }
                }
                // NEXT takes its result from the element's collected child text, just as
                // MERGEFIELD does above.
                appendFieldWithResult(importer, para, 41, "NEXT",
                        readFieldText(importer, "database-next"),
                        textProps, paraStyling, false);
                return true;
            }
            case 9: /* database-row-number */ {
                while (xmlReader.advance()) {
                    String attrName = xmlReader.currentName();
                    switch (fieldAttributeNames.lookup(attrName)) {
                        case 37: /* num-format */ {
                            importer.warnUnsupported(256, false,
                                    "text:database-row-number");
                            break;
                        }
                        case 38: /* num-letter-sync */
                        case 39: /* database-name */
                        case 40: /* table-name */
                        case 41: /* table-type */
                        case 42: /* value */ {
                            importer.warnUnsupported(1, false,
                                    "text:database-row-number");
                            break;
                        }
                        default:
                            importer.warnUnexpected("database-row-number", attrName);
                            break;
                    }
                }
                // The row-number attributes only warn, so the instruction is always bare MERGEREC,
                // and its result is the collected child text.
                appendFieldWithResult(importer, para, 44, "MERGEREC",
                        readFieldText(importer, "database-row-number"),
                        textProps, paraStyling, false);
                return true;
            }
            case 10: /* sequence */ {
                // Defaults to "", so a sequence without a name attribute produces "SEQ " with
                // nothing after it; name "Figure" gives "SEQ Figure" under kind 12.
                String identifierAttrValue = "";
                while (xmlReader.advance()) {
                    switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
                        case 37: /* num-format */
                        case 54: /* ref-name */ {
                            importer.warnUnsupported(256, false,
                                    "text:sequence");
                            break;
                        }
                        case 38: /* num-letter-sync */
                        case 55: /* formula */ {
                            importer.warnUnsupported(1, false,
                                    "text:sequence");
                            break;
                        }
                        case 48: /* name */ {
                            identifierAttrValue = xmlReader.currentValue();
                            break;
                        }
                        default:
                            importer.warnUnexpected("sequence", xmlReader.currentName());
                            break;
                    }
                }
                appendFieldInstruction(importer, para, 12,
                        StringUtils2.format("SEQ {0}", identifierAttrValue), textProps,
                        paraStyling);
                return true;
            }
            case 11: /* file-name */ {
                applyFixedFlag(importer, "text:file-name");
                // The display mode defaults to "name-and-extension" and is handed to
                // buildFileNameField, which builds the whole instruction.
                String dispMode = xmlReader.getAttributeOr("display", "name-and-extension");
                appendFieldInstruction(importer, para, 29,
                        OfficeStyleUtils.buildFileNameField(dispMode),
                        textProps, paraStyling);
                return true;
            }
            case 12: /* template-name */ {
                String dispMode = xmlReader.getAttributeOr("display", "name-and-extension");
                // Only display="full" yields \p. Any other mode leaves an empty instruction, which
                // addFieldCode drops, so that field has markers and a result but no code span.
                String switchStr = "full".equals(dispMode) ? "\\p" : "";
                appendFieldInstruction(importer, para, 30, switchStr, textProps,
                        paraStyling);
                return true;
            }
            case 13: /* variable-set */ {
                String activateState = null;
                String stringValue = null;
                String nameAttr = null;
                String text = null;
                while (xmlReader.advance()) {
                    // Each attribute value is held before dispatch, so the cases can assign it
                    // without reading again.
                    text = xmlReader.currentValue();
                    switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
                        case 48: /* name */ {
                            nameAttr = text;
                            break;
                        }
                        case 76: /* display */ {
                            activateState = text;
                            break;
                        }
                        case 51: /* string-value */ {
                            stringValue = text;
                            break;
                        }
                        case 42: /* value */
                        case 45: /* data-style-name */
                        case 49: /* boolean-value */
                        case 50: /* date-value */
                        case 52: /* time-value */
                        case 55: /* formula */
                        case 77: /* currency */
                        case 78: /* value-type */ {
                            importer.warnUnsupported(1, false,
                                    "text:variable-set");
                            break;
                        }
                        default: {
                            importer.warnUnexpected("variable-set", xmlReader.currentName());
                            break;
                        }
                    }
                }
                // A non-empty string-value wins; the element's text is used only when that
                // attribute is missing or empty.
                if (!StringUtil.hasText(stringValue))
                    stringValue = xmlReader.getTextContent();
                // Nothing is emitted when the name is empty or display is "none", and both paths
                // return true. Name "total" with string-value "42" appends SET total "42" with an
                // empty result, then REF "total" with result 42. Both fields share the same fixed
                // flag.
                if (StringUtil.hasText(nameAttr) && !"none".equals(activateState)) {
                    String encoded = StringUtils2.format("SET {0} \"{1}\"", nameAttr, stringValue);
                    boolean fixed = "true".equals(xmlReader.getAttributeOr("fixed", null));
                    appendFieldWithResult(importer, para, 6, encoded, "", textProps, paraStyling, fixed);
                    appendFieldWithResult(importer, para, 3,
                            StringUtils2.format("REF \"{0}\"", nameAttr),
                            stringValue, textProps, paraStyling, fixed);

                    // Declare the variable unless the document already has it.
                    Document importContext = importer.importContext;
                    // Serves only as a found flag: it stays -1 unless the scan finds a matching
                    // name.
                    int matchIndex = -1;
                    // Every node in this list is cast to NamedNode, and a match by isSameName stops
                    // the scan. This scan is what keeps a name from being declared again by a
                    // later variable-set.
                    for (Object fieldDeclComponent : new NodeList4<>(importContext,
                            9, true)) {
                        if (StringUtil.isSameName(nameAttr, ((NamedNode) fieldDeclComponent).name)) {
                            matchIndex = 0;
                            break;
                        }
                    }
                    if (matchIndex == -1) {
                        // The declaration goes into the current paragraph as a NamedNode followed
                        // by a NamedField.
                        para.insertChild(new NamedNode(importContext, nameAttr, 0),
                                para.lastChild, true);
                        para.insertChild(new NamedField(importContext, nameAttr),
                                para.lastChild, true);
                    }
                    return true;
                }
                return true;
            }
            case 14: /* variable-get */ {
                String nameAttr = null;
                // Only name is kept; display and data-style-name warn, and any other attribute is
                // passed over.
                while (xmlReader.advance()) {
                    String currName = xmlReader.currentName();
                    if ("name".equals(currName))
                        nameAttr = xmlReader.currentValue();
                    else if ("display".equals(currName) || "data-style-name".equals(currName))
                        importer.warnUnsupported(256, false,
                                "text:variable-get");
                }
                // Without a name no field is appended. Name "total" gives REF "total" with the
                // element's text as its result.
                if (StringUtil.hasText(nameAttr)) {
                    boolean fixed = "true".equals(xmlReader.getAttributeOr("fixed", null));
                    appendFieldWithResult(importer, para, 3,
                            StringUtils2.format("REF \"{0}\"", nameAttr),
                            xmlReader.getTextContent(),
                            textProps, paraStyling,
                            fixed);
                }
                return true;
            }
            case 15: /* page-number */ {
                // Every attribute recognised here only warns, so the instruction is always "PAGE"
                // under kind 33.
                while (xmlReader.advance()) {
                    switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
                        case 37: /* num-format */
                        case 80: /* page-adjust */
                        case 81: /* select-page */ {
                            importer.warnUnsupported(256, false,
                                    "text:page-number");
                            break;
                        }
                        case 38: /* num-letter-sync */
                        case 53: /* fixed */ {
                            importer.warnUnsupported(1, false,
                                    "text:page-number");
                            break;
                        }
                        default: {
                            importer.warnUnexpected("page-number", xmlReader.currentName());
                            break;
                        }
                    }
                }
                appendFieldInstruction(importer, para, 33, "PAGE", textProps,
                        paraStyling);
                return true;
            }
            case 16: /* author-name */ {
                applyFixedFlag(importer, "text:author-name");
                appendFieldInstruction(importer, para, 60, "USERNAME", textProps,
                        paraStyling);
                return true;
            }
            case 17: /* author-initials */ {
                applyFixedFlag(importer, "text:author-initials");
                appendFieldInstruction(importer, para, 61, "USERINITIALS",
                        textProps, paraStyling);
                return true;
            }
            case 18: /* initial-creator */ {
                applyFixedFlag(importer, "text:initial-creator");
                appendFieldInstruction(importer, para, 17, "AUTHOR", textProps,
                        paraStyling);
                return true;
            }
            case 19: /* date */ {
                convertDateTimeField(importer, para, "DATE", textProps, paraStyling);
                return true;
            }
            case 20: /* time */ {
                convertDateTimeField(importer, para, "TIME", textProps, paraStyling);
                return true;
            }
            case 21: /* print-date */
            case 22: /* print-time */ {
                // Print, creation and modification elements map each date/time pair to one base
                // name, and the data style supplies the picture switch.
                convertDateTimeField(importer, para, "PRINTDATE", textProps, paraStyling);
                return true;
            }
            case 23: /* creation-date */
            case 24: /* creation-time */ {
                convertDateTimeField(importer, para, "CREATEDATE", textProps, paraStyling);
                return true;
            }
            case 25: /* title */ {
                applyFixedFlag(importer, "text:title");
                appendFieldInstruction(importer, para, 15, "TITLE", textProps,
                        paraStyling);
                return true;
            }
            case 26: /* modification-time */
            case 27: /* modification-date */ {
                convertDateTimeField(importer, para, "SAVEDATE", textProps, paraStyling);
                return true;
            }
            case 28: /* creator */ {
                applyFixedFlag(importer, "text:creator");
                appendFieldInstruction(importer, para, 20, "LASTSAVEDBY",
                        textProps, paraStyling);
                return true;
            }
            case 29: /* paragraph-count */ {
                // Paragraph and character counts become DOCPROPERTY instructions under kind 85,
                // the same kind user-defined fields use, so a num-format on them only warns.
                convertCounterField(importer, para, textProps, paraStyling,
                        "paragraph-count", 85,
                        "DOCPROPERTY PARAGRAPHS");
                return true;
            }
            case 30: /* character-count */ {
                convertCounterField(importer, para, textProps, paraStyling,
                        "character-count", 85,
                        "DOCPROPERTY CHARACTERSWITHSPACES");
                return true;
            }
            case 31: /* page-count */ {
                convertCounterField(importer, para, textProps, paraStyling,
                        "page-count", 26, "NUMPAGES");
                return true;
            }
            case 32: /* word-count */ {
                convertCounterField(importer, para, textProps, paraStyling,
                        "word-count", 27, "NUMWORDS");
                return true;
            }
            case 33: /* text-input */ {
                // The markers here are inserted with para.insertChild, not appendFieldMarker, so
                // they get no style link, lock flag or tracked-change info; only the code and
                // result spans from addFieldCode do. The order is begin, FORMTEXT, form node,
                // separator, result, end.
                if (textProps == null)
                    textProps = para.textProps;
                TextFormField formNode = new TextFormField(importer.importContext,
                        new StyleAttributes(), textProps);
                // The form data gets outline level 0 and the description attribute as its
                // subtitle; getAttributeOr yields null when that attribute is absent.
                formNode.fieldData.setOutlineLevel(0);
                formNode.fieldData.setSubtitle(xmlReader
                        .getAttributeOr("description", null));
                Document importContext = importer.importContext;
                para.insertChild(new TextLine(importContext, textProps, 70),
                        para.lastChild, true);
                addFieldCode(importer, para, "FORMTEXT", textProps, paraStyling);
                para.insertChild(formNode, para.lastChild, true);
                para.insertChild(new ContentNode(importContext, textProps, 70),
                        para.lastChild, true);
                addFieldCode(importer, para, xmlReader.getTextContent(), textProps,
                        paraStyling);
                para.insertChild(new ReversedSymbol(importContext, textProps, 70, true),
                        para.lastChild, true);
                return true;
            }
            case 34: /* drop-down */ {
                if (textProps == null)
                    textProps = para.textProps;
                Document importContext = importer.importContext;
                TextFormField formNode = new TextFormField(importContext,
                        new StyleAttributes(), textProps);
                // A drop-down has no separator and no result: begin marker, FORMDROPDOWN code,
                // form node, end marker. Its options are read afterwards, from the children, into
                // the form node already inserted.
                para.insertChild(new TextLine(importContext, textProps, 83),
                        para.lastChild, true);
                addFieldCode(importer, para, "FORMDROPDOWN", textProps, paraStyling);
                para.insertChild(formNode, para.lastChild, true);
                para.insertChild(
                        new ReversedSymbol(importContext, textProps, 83, false),
                        para.lastChild, true);

                while (xmlReader.nextIfMatches("drop-down", 7)) {
                    switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
                        case 79: /* label */ {
                            // At most 25 labels become options. Each later label is dropped with a
                            // warning, so 30 labels give 25 options and 5 warnings.
                            if (formNode.getOptions().getCount() < 25)
                                formNode.getOptions().addItem(
                                        xmlReader.getAttributeOr("value", ""));
                            else
                                importer.warn(1,
                                        "The first 25 elements in a dropdown form"
                                                + " field have been imported to Aspose.Word"
                                                + " model only. There can be a maximum of 25"
                                                + " items in a dropdown form field in OOXML"
                                                + " and Aspose.Word model.");
                            break;
                        }
                        case 46: // #text
                            // Text content of the element is handed to selectOptionByValue,
                            // matching against the options added so far.
                            formNode.selectOptionByValue(xmlReader.currentValue());
                            break;
                        default: {
                            xmlReader.skipCurrent();
                            break;
                        }
                    }
                }
                return true;
            }
            case 35: /* user-defined */ {
                // Defaults to "", and name "Client" gives DOCPROPERTY "Client". The value
                // attributes only warn, so the result is the element's text.
                String userFieldName = "";
                while (xmlReader.advance()) {
                    switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
                        case 48: /* name */ {
                            userFieldName = xmlReader.currentValue();
                            break;
                        }
                        case 42: /* value */
                        case 45: /* data-style-name */
                        case 49: /* boolean-value */
                        case 50: /* date-value */
                        case 51: /* string-value */
                        case 52: /* time-value */
                        case 53: /* fixed */ {
                            importer.warnUnsupported(1, false,
                                    "text:user-defined");
                            break;
                        }
                        default: {
                            importer.warnUnexpected("text:user-defined",
                                    xmlReader.currentName());
                            break;
                        }
                    }
                }
                appendFieldInstruction(importer, para, 85,
                        StringUtils2.format("DOCPROPERTY \"{0}\"", userFieldName),
                        textProps, paraStyling);
                return true;
            }
            case 36: /* alphabetical-index-mark */ {
                // key1 is stored in subKey and key2 in keyMain, and they are joined in key1, key2
                // order. string-value "Apple", key1 "Fruit" and key2 "Red" give XE
                // "Apple:Fruit:Red". A missing key drops its colon part, so with only key1 the
                // result is XE "Apple:Fruit".
                String subKey = null;
                String keyMain = null;
                String key1Main = null;
                while (xmlReader.advance()) {
                    String textC = xmlReader.currentValue();
                    switch (fieldAttributeNames.lookup(xmlReader.currentName())) {
                        case 57: /* key2 */ {
                            keyMain = textC;
                            break;
                        }
                        case 56: /* key1 */ {
                            subKey = textC;
                            break;
                        }
                        case 58: /* key1-phonetic */
                        case 59: /* key2-phonetic */
                        case 60: /* main-entry */
                        case 61: /* string-value-phonetic */ {
                            importer.warnUnsupported(256,
                                    false, "text:alphabetical-index-mark");
                            break;
                        }
                        case 51: /* string-value */ {
                            key1Main = textC;
                            break;
                        }
                        default: {
                            importer.warnUnexpected("alphabetical-index-mark",
                                    xmlReader.currentName());
                            break;
                        }
                    }
                }
                String encoded = StringUtils2.format("XE \"{0}{1}{2}\"", key1Main,
                        subKey != null ? StringUtils2.format(":{0}", subKey) : "",
                        keyMain != null ? StringUtils2.format(":{0}", keyMain) : "");
                Document importContext = importer.importContext;
                // The index mark uses fresh ChartDefaults2 props instead of textProps, and it has no
                // separator or result.
                para.insertChild(new TextLine(importContext, new ChartDefaults2(), 4),
                        para.lastChild, true);
                // The whole XE instruction is one span between the begin and end markers, and the
                // reader is not skipped in this case.
                para.insertChild(new TextSpan2(importContext, encoded, new ChartDefaults2()),
                        para.lastChild, true);
                para.insertChild(
                        new ReversedSymbol(importContext, new ChartDefaults2(), 4, false),
                        para.lastChild, true);
                return true;
            }
            default:
                return false;
        }
        return true;
    }

    /**
     * Builds a checkbox field under any parent node: begin marker, FORMCHECKBOX code, form node,
     * separator and end marker, with no result text, followed by an optional label span.
     */
    public static void convertFormCheckbox(OdfDocumentImporter importer, ParentNode para,
                                           CheckboxInfo ctlInfo, ChartDefaults2 nodeTrailingProps,
                                           Style parentStyleForFill) {

        // A Paragraph lends its own text props; any other parent gets an empty ChartDefaults2.
        if (nodeTrailingProps == null) {
            if (para instanceof Paragraph)
                nodeTrailingProps = ((Paragraph) para).textProps;
            else
                nodeTrailingProps = new ChartDefaults2();
        }
        TextFormField formNode = new TextFormField(importer.importContext,
                new StyleAttributes(), nodeTrailingProps);
        // Only the exact state "checked" sets the box; any other state leaves the form node's
        // default.
        if (StringUtil.hasText(ctlInfo.state) && "checked".equals(ctlInfo.state))
            formNode.setChecked(true);

        // The font size comes from the larger side, rounded half to even. Width 12.5 and height 10
        // give 12, and width 13.5 gives 14.
        formNode.setFontSize(MathUtil.roundHalfEven(
                Math.max(ctlInfo.width, ctlInfo.height)));
        // A square control keeps its exact size; any other is sized automatically.
        formNode.setEnabled(MathUtil2.nearlyEqual(ctlInfo.width, ctlInfo.height));
        para.insertChild(new TextLine(importer.importContext, nodeTrailingProps, 71),
                para.lastChild, true);
        addFieldCode(importer, para, "FORMCHECKBOX", nodeTrailingProps, parentStyleForFill);
        para.insertChild(formNode, para.lastChild, true);
        para.insertChild(
                new ContentNode(importer.importContext, nodeTrailingProps, 71),
                para.lastChild, true);
        para.insertChild(
                new ReversedSymbol(importer.importContext, nodeTrailingProps, 71, true),
                para.lastChild, true);

        // The label text follows the field.
        if (StringUtil.hasText(ctlInfo.label)) {
            // The label span is built without text properties or a style link, unlike the field
            // parts above it.
            para.insertChild(new TextSpan2(importer.importContext, ctlInfo.label),
                    para.lastChild, true);
        }
    }

}
