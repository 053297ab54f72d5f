/*
 * Reads a list of drawing extensions into a dictionary of StyleSet2 objects, inserting one per ext
 * element under the set's name. readDrawings walks the children of the current element and chooses
 * a branch by looking up each ext element's uri attribute in the extensionNames table. Each branch
 * stores what it parses in one field of the set. For each ext it switches to a fresh reader built
 * from the collected namespace prefixes, through the DocxContext's currentReader and readerStack,
 * and pops it afterwards. readEmbedded handles uris that have no branch of their own, collecting
 * embed references and their bytes at any depth.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.NamespaceContext;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import app.text.StyleGuid;

public final class DrawingReader2 extends XmlReaderBase {
    /**
     * Shared loader context; its currentReader and readerStack are changed while each ext element
     * is read.
     */
    public DocxContext dr;
    /**
     * Reader used for all parsing here; readDrawings replaces it for each ext element and assigns
     * it back afterwards, so it must change whenever the context's reader changes.
     */
    public AttributeReader reader;

    public DrawingReader2(DocxContext loader) {
        dr = loader;
        reader = loader.currentReader;
    }

    public static StringDictionary<StyleSet2> readDrawings(DocxContext docx) throws Exception {
        DrawingReader2 reader = new DrawingReader2(docx);
        StringDictionary<StyleSet2> extracted = new StringDictionary<>();
        // The name of the element the reader is on becomes the end marker of the outer loop; if
        // the reader is not on a start tag of it, nothing is read and an empty dictionary is
        // returned.
        String lockDate = reader.reader.currentName();
        if (reader.reader.isElementStart(lockDate)) {
            while (!reader.reader.isElementEnd(lockDate)) {
                // Only ext children are handled; any other tag is reported and skipped as a whole,
                // and continue moves on without creating a set.
                if (extensionNames.indexOf(reader.reader.currentName()) != EXT) {
                    XmlReaderBase.reportUnexpectedTag(reader.reader);
                    reader.reader.skipElement();
                    continue;
                }
                // Per-element results start empty. A branch that finds no matching child leaves
                // its value null (relId empty, the DPI flag false), and that empty value is still
                // stored in the set and inserted.
                String relId = "";
                String locked = reader.reader.getAttribute("uri", "");
                int id = 0;
                String name = null;
                ShapeStyle2 lineParser = null;
                StyleSpec changeText = null;
                FillStyleBase geometry = null;
                PictureData boardCapture = null;
                Measure2 boxBorder = null;
                StyleSet2 clipboard = new StyleSet2(locked, null);
                // A fresh NamespaceContext is passed to readTagName, and its prefixes are then
                // copied into a plain map for the new reader; the returned tag text is kept as the
                // set's value in some branches.
                NamespaceContext context = new NamespaceContext(null);
                String tag = reader.reader.readTagName(null, context);
                // the extension content is read by a reader of its own that knows the collected namespaces
                HashMap<String, String> namespaces = new HashMap<>();
                Iterator<Map.Entry<String, String>> iterator = context.prefixes.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    ByteUtil.putEntry(namespaces, entry.getKey(), entry.getValue());
                }
                // The new reader shares the current reader's package part and the context's parse
                // state, and is given the tag and the copied namespaces.
                FontDescriptor2 deferrers = new FontDescriptor2(docx.currentReader.packagePart, docx.parseState, tag, namespaces);
                // The old reader is pushed before it is replaced, and both the context and this
                // instance are switched, because some branches call helpers with reader.dr while
                // others use reader.reader directly.
                docx.readerStack.push(docx.currentReader);
                docx.currentReader = deferrers;
                reader.reader = deferrers;
                // The cases cover table indexes 1 to 10; a uri whose index is not one of them
                // falls to default.
                switch (extensionNames.indexOf(locked)) {
                case NV_PR_URI:
                    // Reads children until the ext end tag. Only the first cNvPr is used, because
                    // the break after it leaves the loop; other tags before it are reported and
                    // skipped.
                    while (reader.reader.nextElement("ext", 0)) {
                        if (extensionNames.indexOf(reader.reader.currentName()) != CNV_PR) {
                            XmlReaderBase.reportUnexpectedTag(reader.reader);
                            reader.reader.skipElement();
                            continue;
                        }
                        // A cNvPr in the dgm14 namespace calls ensureMinimumLevel on the parse
                        // state; id and name are read in either case.
                        if ("dgm14".equals(reader.reader.getUri()))
                            reader.dr.parseState.ensureMinimumLevel();
                        id = reader.reader.getIntAttribute("id", 0);
                        name = reader.reader.getAttribute("name", null);
                        changeText = new StyleSpec(id, name);
                        // Children of cNvPr fill the two operands: hlinkClick goes to leftOperand
                        // and hlinkHover to rightOperand, and a repeated tag overwrites the
                        // earlier value.
                        while (reader.reader.nextElement("cNvPr", 0)) {
                            switch (extensionNames.indexOf(reader.reader.currentName())) {
                            case HL_CLICK:
                                changeText.leftOperand = HyperlinkReader.readHyperlink(reader.dr);
                                break;
                            case HL_HOVER:
                                changeText.rightOperand = HyperlinkReader.readHyperlink(reader.dr);
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(reader.reader);
                                reader.reader.skipElement();
                            }
                        }
                        break;
                    }
                    clipboard.border = changeText;
                    break;
                case HIDDEN_FILL_URI:
                    while (reader.reader.nextElement("ext", 0)) {
                        if (extensionNames.indexOf(reader.reader.currentName()) != HIDDEN_FILL) {
                            XmlReaderBase.reportUnexpectedTag(reader.reader);
                            reader.reader.skipElement();
                            continue;
                        }
                        // Unlike the dgm14 and wp15 checks, hiddenFill calls ensureMinimumLevel
                        // whatever its namespace.
                        reader.dr.parseState.ensureMinimumLevel();
                        hiddenFill:
                        while (reader.reader.nextElement("hiddenFill", 0)) {
                            switch (extensionNames.indexOf(reader.reader.currentName())) {
                            case NO_FILL:
                            case GRP_FILL:
                            case PATT_FILL:
                            case BLIP_FILL:
                            case GRAD_FILL:
                            case SOLID_FILL:
                                if (clipboard.geometry != null) {
                                    XmlReaderBase.reportUnexpectedTag(reader.reader);
                                    reader.reader.skipElement();
                                    continue;
                                }
                                geometry = FillParser.readFillProperties(reader.dr);
                                break hiddenFill;
                            default:
                                XmlReaderBase.reportUnexpectedTag(reader.reader);
                                reader.reader.skipElement();
                            }
                        }
                        break;
                    }
                    clipboard.geometry = geometry;
                    break;
                case LOCAL_DPI_URI:
                    // val stays false unless a useLocalDpi child is found, and that child's val
                    // attribute also defaults to false; the result is stored in isLocked.
                    boolean val = false;
                    while (reader.reader.nextElement("ext", 0)) {
                        if (extensionNames.indexOf(reader.reader.currentName()) == USE_LOCAL_DPI) {
                            val = reader.reader.getBooleanAttribute("val", false);
                            break;
                        }
                        XmlReaderBase.reportUnexpectedTag(reader.reader);
                        reader.reader.skipElement();
                    }
                    clipboard.isLocked = val;
                    break;
                case EXTENSION_LIST_URI:
                    clipboard.sizing = ChartReader.readExtensionList(reader.dr);
                    break;
                case EXTENSION_DATA_URI:
                    // A non-null result becomes the metrics fallback; on null the raw tag text is
                    // kept in value instead, so this branch sets exactly one of the two.
                    ShapeProps props = ChartReader.readExtensionDataRef(reader.dr);
                    if (props != null)
                        clipboard.getMetrics().fallback = props;
                    else
                        clipboard.value = tag;
                    break;
                case EXTENSION_REF_URI:
                    StyleGuid cache = ChartReader.readExtensionUri(reader.dr);
                    clipboard.cache = cache;
                    // Both the parsed unique id and the raw tag are kept for this uri.
                    clipboard.value = tag;
                    break;
                case WEB_VIDEO_URI:
                    while (reader.reader.nextElement("ext", 0)) {
                        if (extensionNames.indexOf(reader.reader.currentName()) != WEB_VIDEO_PR) {
                            XmlReaderBase.reportUnexpectedTag(reader.reader);
                            reader.reader.skipElement();
                            continue;
                        }
                        if ("wp15".equals(reader.reader.getUri()))
                            reader.dr.parseState.ensureMinimumLevel();
                        // The attributes of the first webVideoPr are read one by one: embeddedHtml
                        // fills name, w fills min and h fills max. Any other attribute only emits
                        // a warning and is otherwise ignored.
                        boxBorder = new Measure2();
                        while (reader.reader.hasNextAttribute()) {
                            switch (extensionNames.indexOf(reader.reader.currentName())) {
                            case EMBEDDED_HTML:
                                boxBorder.name = reader.reader.readStringAttribute();
                                break;
                            case W_ATTR:
                                // w and h are read as numbers, as the writer formats them.
                                boxBorder.min = reader.reader.readDecimal();
                                break;
                            case H_ATTR:
                                boxBorder.max = reader.reader.readDecimal();
                                break;
                            default:
                                reader.reader.emitWarning(16777216, 14, StringUtils2.format("Unexpected attribute '{0}' is occurred while reading document, ignored.", reader.reader.currentName()));
                            }
                        }
                        break;
                    }
                    clipboard.shadow = boxBorder;
                    break;
                case DIAGRAM_URI:
                    // relId of the first dataModelExt child becomes the set's tag; it stays empty
                    // when no such child is found.
                    while (reader.reader.nextElement("ext", 0)) {
                        if (extensionNames.indexOf(reader.reader.currentName()) == DATA_MODEL_EXT) {
                            relId = reader.reader.getAttribute("relId", "");
                            break;
                        }
                        XmlReaderBase.reportUnexpectedTag(reader.reader);
                        reader.reader.skipElement();
                    }
                    clipboard.tag = relId;
                    break;
                case HIDDEN_LINE_URI:
                    // Same first-match pattern: the first hiddenLine child is parsed into paint,
                    // and other tags before it are reported and skipped.
                    while (reader.reader.nextElement("ext", 0)) {
                        if (extensionNames.indexOf(reader.reader.currentName()) == HIDDEN_LINE) {
                            lineParser = LineParser.parseLine(reader.dr);
                            break;
                        }
                        XmlReaderBase.reportUnexpectedTag(reader.reader);
                        reader.reader.skipElement();
                    }
                    clipboard.paint = lineParser;
                    break;
                case SVG_BLIP_URI:
                    // The first svgBlip child is parsed as a blip fill and kept as extent; it
                    // stays null if none is found.
                    while (reader.reader.nextElement("ext", 0)) {
                        if (extensionNames.indexOf(reader.reader.currentName()) == SVG_BLIP) {
                            boardCapture = FillParser.readBlipFill(reader.dr);
                            break;
                        }
                        XmlReaderBase.reportUnexpectedTag(reader.reader);
                        reader.reader.skipElement();
                    }
                    clipboard.extent = boardCapture;
                    break;
                default:
                    // For an unrecognised uri the raw tag text is kept, and readEmbedded then
                    // walks the ext content to collect embed references.
                    clipboard.value = tag;
                    reader.readEmbedded("ext", clipboard);
                    break;
                }

                // The set is inserted only after its branch has filled it, under its name and with
                // false as the third argument.
                extracted.insert(clipboard.name, clipboard, false);
                // popReader pairs with the push before the switch. Assigning its result back keeps
                // this instance's reader in step with the context for the next sibling and for the
                // outer isElementEnd check.
                reader.reader = reader.dr.popReader();
            }
        }
        return extracted;
    }

    /**
     * Walks every child up to the end tag named by exchange, at any depth. Each element with a
     * non-empty embed attribute adds an entry to sheet.pending keyed by that id. The entry holds
     * the part's bytes when isBinaryPart accepts the part and null otherwise. For example, an a
     * element with embed rId5 that contains a b element with embed rId6 adds entries for both rId5
     * and rId6.
     */
    public void readEmbedded(String exchange, StyleSet2 sheet) throws Exception {
        while (reader.nextElement(exchange, 0)) {
            String embed = reader.getAttribute("embed", "");
            if (StringUtil.hasText(embed)) {
                byte[] embeddedPart = null;
                // pushPart is called for every non-empty embed id, whether or not its bytes are
                // then read.
                app.codec2.PackagePart emb = dr.pushPart(embed);
                if (DocxContext.isBinaryPart(emb))
                    embeddedPart = dr.readBytes(embed);

                sheet.pending.put(embed, embeddedPart);
            }

            // A non-empty element is read recursively with its own name as the end marker, so
            // nested embeds are found; an empty one has no children to read.
            if (!reader.isEmptyElement()) {
                readEmbedded(reader.currentName(), sheet);
            }

            // finishElement is called for every child after its content, whether the element is
            // empty or not.
            reader.finishElement();
        }
    }

    /**
     * Tags, attributes and uris are matched by their position in this table through the index
     * constants below, so the order of the entries and those constants must change together.
     */
    public static final NameTable extensionNames = new NameTable(
            "ext",
            "{E40237B7-FDA0-4F09-8148-C483321AD2D9}",
            "{909E8E84-426E-40DD-AFC4-6F175D3DCCD1}",
            "{28A0092B-C50C-407E-A947-70E740481C1C}",
            "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}",
            "{02D57815-91ED-43cb-92C2-25804820EDAC}",
            "{C3380CC4-5D6E-409C-BE32-E72D297353CC}",
            "{C809E66F-F1BF-436E-b5F7-EEA9579F0CBA}",
            "http://schemas.microsoft.com/office/drawing/2008/diagram",
            "{91240B29-F687-4F45-9708-019B960494DF}",
            "{96DAC541-7B7A-43D3-8B79-37D633B846F1}",
            "dataModelExt",
            "webVideoPr",
            "embeddedHtml",
            "w",
            "h",
            "hiddenLine",
            "useLocalDpi",
            "cNvPr",
            "hiddenFill",
            "noFill",
            "grpFill",
            "pattFill",
            "blipFill",
            "gradFill",
            "solidFill",
            "hlinkClick",
            "hlinkHover",
            "svgBlip"
    );

    // indexes into extensionNames
    private static final int EXT = 0;
    /**
     * For example, SVG_BLIP = 28 is the last of the 29 entries; adding a name anywhere but at the
     * end shifts every later index.
     */
    private static final int NV_PR_URI = 1;
    private static final int HIDDEN_FILL_URI = 2;
    private static final int LOCAL_DPI_URI = 3;
    private static final int EXTENSION_LIST_URI = 4;
    private static final int EXTENSION_DATA_URI = 5;
    private static final int EXTENSION_REF_URI = 6;
    private static final int WEB_VIDEO_URI = 7;
    private static final int DIAGRAM_URI = 8;
    private static final int HIDDEN_LINE_URI = 9;
    private static final int SVG_BLIP_URI = 10;
    private static final int DATA_MODEL_EXT = 11;
    private static final int WEB_VIDEO_PR = 12;
    private static final int EMBEDDED_HTML = 13;
    private static final int W_ATTR = 14;
    private static final int H_ATTR = 15;
    private static final int HIDDEN_LINE = 16;
    private static final int USE_LOCAL_DPI = 17;
    private static final int CNV_PR = 18;
    private static final int HIDDEN_FILL = 19;
    private static final int NO_FILL = 20;
    private static final int GRP_FILL = 21;
    private static final int PATT_FILL = 22;
    private static final int BLIP_FILL = 23;
    private static final int GRAD_FILL = 24;
    private static final int SOLID_FILL = 25;
    private static final int HL_CLICK = 26;
    private static final int HL_HOVER = 27;
    private static final int SVG_BLIP = 28;

}
