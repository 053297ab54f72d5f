/*
 * Reads one lvl element of a list definition from the document reader into a Font. It reads the
 * element's own attributes first, where tentative sets enabled, then each child of lvl,
 * dispatching on the name's index in KEYWORDS. Paragraph and run properties go through the handler
 * and reader given to the constructor. A pStyle name is only recorded in doc.objectNames, so
 * applyDeferredValues must run after parsing to turn each recorded name into a value.
 */
package app.layout;

import app.codec2.NameTable;
import java.util.Map;

public final class ListLevelParser {
    /**
     * A name's position here is the case number used by every switch below, for elements and
     * attributes alike: tentative is 13, lvlText 20 and val 26. Inserting or reordering entries
     * changes the dispatch.
     */
    public static final NameTable KEYWORDS = new NameTable(
            "listPicBullet", "listDef", "list", "pict", "listDefId", "lsid",
            "plt", "tmpl", "name", "styleLink", "listStyleLink",
            "lvl", "tplc", "tentative", "start", "nfc", "lvlRestart",
            "pStyle", "isLgl", "suff", "lvlText", "lvlPicBulletId", "legacy",
            "lvlJc", "pPr", "rPr",
            "val", "null", "legacySpace", "legacyIndent",
            "ilst", "lvlOverride", "startOverride"
    );

    public RunPropertyReader reader;
    public AnnotationTagHandler styleHandler;
    public MarkerInterface context;

    public ListLevelParser(RunPropertyReader reader, AnnotationTagHandler styleHandler, MarkerInterface context) {
        this.reader = reader;
        this.styleHandler = styleHandler;
        this.context = context;
    }

    public final void parseListLevel(Font output, WordDocumentReader2 doc) throws Exception {
        AttributeReader attrs = doc.getReader();
        // Stays false when there is no tentative attribute, which leaves enabled false.
        boolean start = false;
        while (attrs.moveToNextAttribute()) {
            String tag = attrs.getLocalName();
            int tagNumber = KEYWORDS.indexOf(tag);
            switch (tagNumber) {
                case 12:
                    StyleValues.parseHexTail(attrs.getValue());
                    break;
                case 13:
                    start = attrs.getBooleanValue();
                    break;
                default:
                    break;
            }
        }
        output.enabled = start;
        // Reset before the children are read, so a level without a start element keeps direction
        // 0.
        output.setDirectionChecked(0);
        while (attrs.moveToNextChild("lvl", 0)) {
            String tag2 = attrs.getLocalName();
            int tagNumber2 = KEYWORDS.indexOf(tag2);
            switch (tagNumber2) {
                case 14:
                    output.setDirection(attrs.readIntVal());
                    break;
                case 15:
                    output.setCharset(attrs.readIntVal());
                    break;
                case 16:
                    // lvlRestart is stored one lower: a value of 1 becomes level 0, and 0 becomes
                    // -1.
                    output.setLevel(attrs.readIntVal() - 1);
                    break;
                case 17:
                    // resolved to a style index in applyDeferredValues
                    doc.objectNames.put(output, attrs.getAttribute("val", null));
                    break;
                case 18:
                    output.setItalic(attrs.readBoolVal());
                    break;
                case 19:
                    String suff = attrs.getAttribute("val", null);
                    // The suffix name is mapped through SUFFIX_TYPES, with 0 passed as the
                    // fallback.
                    output.setTrailingCharacter(ListStyles.SUFFIX_TYPES.lookup(suff, 0));
                    break;
                case 20:
                    while (attrs.moveToNextAttribute()) {
                        String tag3 = attrs.getLocalName();
                        int tagNumber3 = KEYWORDS.indexOf(tag3);
                        switch (tagNumber3) {
                            case 26:
                                String useF = attrs.getValue();
                                // level placeholders %1..%10 become the characters 0..9
                                for (int i = 0; i < 10; i++) {
                                    // For example, "%1.%2." becomes char 0, '.', char 1, '.', and
                                    // the result replaces the level's name.
                                    useF = useF.replace("%" + (i + 1), Character.toString((char) i));
                                }
                                output.setName(useF);
                                break;
                            case 27:
                                // A true null attribute empties the name. Attributes are read in
                                // order, so a val after it sets the text again, while a val before
                                // it is overwritten.
                                if (attrs.getBooleanValue()) {
                                    output.setName("");
                                }
                                break;
                            default:
                                // Any other attribute is reported, and the loop goes on with the
                                // next one.
                                attrs.reportUnexpected(65536, 13, attrs.getLocalName());
                        }
                    }
                    break;
                case 21:
                    output.setStyleId(attrs.readIntVal());
                    break;
                case 22:
                    while (attrs.moveToNextAttribute()) {
                        String tag4 = attrs.getLocalName();
                        int tagNumber4 = KEYWORDS.indexOf(tag4);
                        switch (tagNumber4) {
                            // The legacy element carries an attribute that is also named legacy,
                            // so index 22 reappears here.
                            case 22:
                                output.setUnderline(attrs.getBooleanValue());
                                break;
                            case 28:
                                output.setWidth(attrs.getIntValue());
                                break;
                            case 29:
                                output.setHeight(attrs.getIntValue());
                                break;
                            default:
                                attrs.reportUnexpected(65536, 13, attrs.getLocalName());
                        }
                    }
                    break;
                case 23:
                    String type2 = attrs.getAttribute("val", null);
                    output.setSpacingValue(ListStyles.ALIGNMENT_TYPES.lookup(type2, 0));
                    break;
                case 24:
                    // pPr fills both the Font's paragraph format and its run format through the
                    // style handler.
                    this.styleHandler.readParagraphProperties(doc, output.getParagraphFormat(), output.getRunFormat());
                    break;
                case 25:
                    this.reader.onVisit(doc, output.getRunFormat());
                    break;
                default:
                    attrs.skip();                    // 未知のタグ
                    break;
            }
        }
    }

    /**
     * Second pass after parsing. Each name in doc.listNames sets its SheetCell's style index, and
     * each name in doc.objectNames, filled by pStyle above, sets its Font's language id. Both go
     * through doc.resolveStyle, with 12 or 4095 as the second argument.
     */
    public static void applyDeferredValues(WordDocumentReader2 doc) {
        for (Map.Entry<SheetCell, String> en : doc.listNames.entrySet()) {
            en.getKey().setStyleIndex(doc.resolveStyle(en.getValue(), 12));
        }
        for (Map.Entry<Font, String> entry : doc.objectNames.entrySet()) {
            entry.getKey().setLanguageId(doc.resolveStyle(entry.getValue(), 4095));
        }
    }
}
