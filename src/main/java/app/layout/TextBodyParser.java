/*
 * Reads DrawingML text markup into the document model: text bodies, paragraphs, runs, fields,
 * math, line breaks, list styles, spacing, and body, paragraph and run properties. Each reader
 * takes the shared DocxContext, whose currentReader sits on the element to parse. It reads that
 * element's attributes in a hasMoreNodes pass and its children in an isNextElement or isSibling
 * pass, turning each name into an ELEMENT_NAMES index and switching on it. readTextBodyChildren
 * drives paragraphs through readParagraphs and parseParagraphItem, and the property readers fill
 * ShapeFormat, ShapeProperties and ShapeProperties2 slots. Preset text warps take default geometry
 * from a static, lazily loaded definition cache, and most child loops report and skip unknown
 * tags.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.text.StyleGuid;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;

/**
 * Every member is static; the parse position lives in the DocxContext that each call receives, not
 * in this class.
 */
public final class TextBodyParser extends XmlReaderBase {

    /**
     * Case labels throughout the file are positions in this table as returned by idOf: "txBody" is
     * 0, "rPr" is 56 and "spcPts" is 131. Inserting or reordering a name shifts every later index
     * and breaks those labels. One entry serves both attribute and element names, so "rtl", "algn"
     * and "extLst" are matched in several different contexts.
     */
    public static final NameTable ELEMENT_NAMES =
            new NameTable(
                    "txBody",
                    "useSpRect",
                    "xfrm",
                    "p",
                    "lstStyle",
                    "bodyPr",
                    "anchor",
                    "anchorCtr",
                    "bIns",
                    "lIns",
                    "tIns",
                    "rIns",
                    "forceAA",
                    "fromWordArt",
                    "rot",
                    "numCol",
                    "rtlCol",
                    "spcCol",
                    "compatLnSpc",
                    "spcFirstLastPara",
                    "horzOverflow",
                    "upright",
                    "vert",
                    "vertOverflow",
                    "wrap",
                    "noAutofit",
                    "normAutofit",
                    "spAutoFit",
                    "prstTxWarp",
                    "scene3d",
                    "sp3d",
                    "extLst",
                    "flatTx",
                    "avLst",
                    "pathLst",
                    "gdLst",
                    "ahLst",
                    "path",
                    "gd",
                    "defPPr",
                    "lvl1pPr",
                    "lvl2pPr",
                    "lvl3pPr",
                    "lvl4pPr",
                    "lvl5pPr",
                    "lvl6pPr",
                    "lvl7pPr",
                    "lvl8pPr",
                    "lvl9pPr",
                    "br",
                    "fld",
                    "r",
                    "m",
                    "pPr",
                    "endParaRPr",
                    "t",
                    "rPr",
                    "altLang",
                    "b",
                    "baseline",
                    "bmk",
                    "cap",
                    "dirty",
                    "err",
                    "i",
                    "kern",
                    "kumimoji",
                    "lang",
                    "noProof",
                    "normalizeH",
                    "smtClean",
                    "smtId",
                    "spc",
                    "strike",
                    "sz",
                    "u",
                    "blipFill",
                    "gradFill",
                    "grpFill",
                    "noFill",
                    "pattFill",
                    "solidFill",
                    "ln",
                    "highlight",
                    "cs",
                    "ea",
                    "sym",
                    "latin",
                    "effectLst",
                    "effectDag",
                    "hlinkClick",
                    "hlinkMouseOver",
                    "uFill",
                    "uFillTx",
                    "uLn",
                    "uLnTx",
                    "rtl",
                    "charset",
                    "panose",
                    "pitchFamily",
                    "typeface",
                    "algn",
                    "defTabSz",
                    "eaLnBrk",
                    "hangingPunct",
                    "fontAlgn",
                    "indent",
                    "latinLnBrk",
                    "lvl",
                    "marL",
                    "marR",
                    "defRPr",
                    "lnSpc",
                    "spcAft",
                    "spcBef",
                    "buAutoNum",
                    "buBlip",
                    "buChar",
                    "buNone",
                    "buClr",
                    "buClrTx",
                    "buFont",
                    "buFontTx",
                    "buSzPct",
                    "buSzPts",
                    "buSzTx",
                    "tabLst",
                    "tab",
                    "pos",
                    "blip",
                    "spcPct",
                    "spcPts");
    /**
     * Static, so one instance is shared by every parse in the process; the first prstTxWarp seen
     * creates it.
     */
    public static PresetWarpLoader activeStyle;

    /**
     * Builds one paragraph child from the element the reader is on, choosing the node type by that
     * element's name. br gives an ElementBase, fld a Caption, r a TextBase and m the math result.
     * Each branch walks that element's children until it closes. Any other name is reported,
     * skipped and returns null.
     */
    public static PropertyHolder parseParagraphItem(DocxContext docReader) throws Exception {
        FontDescriptor2 reader = docReader.currentReader;
        int tokenId = ELEMENT_NAMES.idOf(reader.nextName());
        PropertyHolder result;
        switch (tokenId) {
            case 49: // "br"
                ElementBase lineBreak = new ElementBase();
                // Only rPr is read inside br; any other child is reported and skipped.
                while (docReader.currentReader.isNextElement("br", 0)) {
                    if (ELEMENT_NAMES.idOf(docReader.currentReader.nextName()) == 56) { // "rPr"
                        readRunProperties(lineBreak.getRunProperties(), docReader);
                    } else {
                        AttributeReader attrs = docReader.currentReader;
                        XmlReaderBase.reportUnexpectedTag(attrs);
                        attrs.skip();
                    }
                }
                result = lineBreak;
                break;
            case 50: // "fld"
                FontDescriptor2 fldReader = docReader.currentReader;
                Caption caption = new Caption();
                String fldId = fldReader.attrOr("id", null);
                // A missing or blank id maps to the shared StyleGuid.EMPTY instead of a new StyleGuid.
                caption.font = StringUtil.hasText(fldId) ? new StyleGuid(fldId) : StyleGuid.EMPTY;
                // An absent type attribute becomes the empty string rather than null.
                caption.description = fldReader.attrOr("type", "");

                while (fldReader.isNextElement("fld", 0)) {
                    int fldTag = ELEMENT_NAMES.idOf(fldReader.nextName());
                    switch (fldTag) {
                        case 53: // "pPr"
                            // The paragraph-property object is created only when a pPr child
                            // appears, so a field without pPr keeps layout null.
                            if (caption.layout == null) {
                                caption.layout = new ShapeProperties();
                            }
                            readParagraphProperties(caption.layout, docReader);
                            break;
                        case 55: // "t"
                            // Several t children are joined in order, so t "ab" followed by t "c"
                            // leaves text "abc".
                            caption.text = caption.getText() + fldReader.readCharacters();
                            break;
                        case 56: // "rPr"
                            readRunProperties(caption.getRunProperties(), docReader);
                            break;
                        default:
                            XmlReaderBase.reportUnexpectedTag(fldReader);
                            fldReader.skip();
                    }
                }
                result = caption;
                break;
            case 51: // "r"
                FontDescriptor2 rReader = docReader.currentReader;
                TextBase content = new TextBase();
                while (rReader.isNextElement("r", 0)) {
                    int rTag = ELEMENT_NAMES.idOf(rReader.nextName());
                    switch (rTag) {
                        case 55: // "t"
                            // As in fields, every t child appends to the run text rather than
                            // replacing it.
                            content.text = content.getText() + rReader.readCharacters();
                            break;
                        case 56: // "rPr"
                            readRunProperties(content.getRunProperties(), docReader);
                            break;
                        default:
                            XmlReaderBase.reportUnexpectedTag(rReader);
                            rReader.skip();
                    }
                }
                result = content;
                break;
            case 52: // "m"
                // Math children are read through mathHandler.context.getModel(). MATH_PARA_NAMES
                // index 0 goes to readMath, index 1 to readMathPara, and anything else is reported
                // and skipped.
                OMathHandler mathHandler = new OMathHandler(docReader);
                while (mathHandler.context.getModel().isNextElement("m", 0)) {
                    int mathTag = OMathHandler.MATH_PARA_NAMES.idOf(mathHandler.context.getModel().nextName());
                    switch (mathTag) {
                        case 0:
                            OmmlReader.readMath(mathHandler);
                            break;
                        case 1:
                            OmmlReader.readMathPara(mathHandler);
                            break;
                        default:
                            AttributeReader attrs = mathHandler.context.getModel();
                            XmlReaderBase.reportUnexpectedTag(attrs);
                            attrs.skip();
                    }
                }
                // When the math readers leave currentMath null, a new FrameState wrapping a
                // Layer1Node is returned instead, so the paragraph still receives a child. Either
                // way the result has dirty set to true.
                result = mathHandler.currentMath != null ? mathHandler.currentMath : new FrameState(new Layer1Node());
                ((FrameState) result).dirty = true;
                break;
            default:
                AttributeReader r = docReader.currentReader;
                XmlReaderBase.reportUnexpectedTag(r);
                r.skip();
                result = null;
        }
        return result;
    }

    /**
     * Reads a txSp element into a StateSnapshot and returns null at once if the current name is
     * anything else. txBody children go into the snapshot's font data, useSpRect only sets
     * modified, and xfrm supplies the transform, read with the context's parse state.
     */
    public static StateSnapshot readTxSp(DocxContext docReader) throws Exception {
        FontDescriptor2 reader = docReader.currentReader;
        ParseState numberingState = docReader.parseState;
        String sp = reader.nextName();
        if (!"txSp".equals(sp)) return null;

        StateSnapshot result = new StateSnapshot();
        while (reader.isNextElement("txSp", 0)) {
            int tokenId = ELEMENT_NAMES.idOf(reader.nextName());
            switch (tokenId) {
                case 0: // "txBody"
                    // txBody is passed as the container name so readTextBodyChildren stops when
                    // that element closes.
                    readTextBodyChildren(docReader, result.getFontData(), "txBody");
                    break;
                case 1: // "useSpRect"
                    result.modified = true;
                    break;
                case 2: // "xfrm"
                    result.attributes = XfrmReader.readTransform(reader, numberingState);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader);
                    reader.skip();
            }
        }
        return result;
    }

    /**
     * Reads only the attributes of the current element, never its children, into a Font2. charset
     * goes to size, panose to familyName, pitchFamily to level and typeface to label. Absent
     * attributes leave the Font2 fields as constructed, and unknown ones are only reported. The
     * latin, ea, cs and sym run fonts and buFont use this method.
     */
    public static Font2 readInsetAttributes(AttributeReader reader) {
        Font2 result = new Font2();

        while (reader.hasMoreNodes()) {
            int tokenId = ELEMENT_NAMES.idOf(reader.nextName());
            switch (tokenId) {
                case 97: // "charset"
                    result.size = reader.readInt();
                    break;
                case 98: // "panose"
                    result.familyName = reader.readValue();
                    break;
                case 99: // "pitchFamily"
                    result.level = reader.readInt();
                    break;
                case 100: // "typeface"
                    result.label = reader.readValue();
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader);
            }
        }
        return result;

    }

    /**
     * Reads a spacing wrapper such as lnSpc, spcBef or spcAft. Its name is captured first so that
     * isSibling can tell when the wrapper's children end. Each usable child replaces the result,
     * so the last one wins, and null comes back when none is usable.
     */
    public static Node readSpacing(AttributeReader reader, ParseState numberingState) {
        String parentName = reader.nextName();
        Node spacing = null;

        while (reader.isSibling(parentName)) {
            int tokenId = ELEMENT_NAMES.idOf(reader.nextName());
            switch (tokenId) {
                case 131: // "spcPts"
                    // A missing val gives -1; both that and 0 are ignored, leaving any earlier
                    // value. For example, val="1200" yields a StyledShape2 around
                    // Percentage(1200), while val="0" leaves spacing as it was.
                    int points = reader.intAttr("val", -1);
                    if(points > 0) {
                        spacing = new StyledShape2(new Percentage(points));
                    }
                    break;
                case 130: // "spcPct"
                    String valStr = reader.attrOr("val", "");
                    // 1.0 is passed as the default to parseNumberWithDefault for the case where
                    // val is absent.
                    double value = PercentUtils.parseNumberWithDefault(valStr, 1.0, numberingState);
                    spacing = new Scale(value);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader);
                    reader.skip();
            }
        }

        return spacing;
    }

    /**
     * Copies lstStyle entries into the tree. defPPr fills tree.root and lvlNpPr fills
     * tree.nodes[N-1], so lvl1pPr lands at index 0 and lvl9pPr at 8. tree.nodes therefore needs
     * nine entries before the deepest level is read. Unlike the other loops, unknown children are
     * skipped without being reported.
     */
    public static void readListStyle(DocxContext docReader, NodeTree tree) throws Exception {
        FontDescriptor2 reader = docReader.currentReader;

        while (reader.isNextElement("lstStyle", 0)) {
            int tokenId = ELEMENT_NAMES.idOf(reader.nextName());
            switch (tokenId) {
                case 39: // "defPPr"
                    readParagraphProperties(tree.root, docReader);
                    break;
                case 40: // "lvl1pPr"
                    readParagraphProperties(tree.nodes[0], docReader);
                    break;
                case 41: // "lvl2pPr"
                    readParagraphProperties(tree.nodes[1], docReader);
                    break;
                case 42: // "lvl3pPr"
                    readParagraphProperties(tree.nodes[2], docReader);
                    break;
                case 43: // "lvl4pPr"
                    readParagraphProperties(tree.nodes[3], docReader);
                    break;
                case 44: // "lvl5pPr"
                    readParagraphProperties(tree.nodes[4], docReader);
                    break;
                case 45: // "lvl6pPr"
                    readParagraphProperties(tree.nodes[5], docReader);
                    break;
                case 46: // "lvl7pPr"
                    readParagraphProperties(tree.nodes[6], docReader);
                    break;
                case 47: // "lvl8pPr"
                    readParagraphProperties(tree.nodes[7], docReader);
                    break;
                case 48: // "lvl9pPr"
                    readParagraphProperties(tree.nodes[8], docReader);
                    break;
                default:
                    reader.skip();
            }
        }
    }

    /**
     * Fills a ShapeFormat from bodyPr in two passes: attributes first, then the autofit, warp, 3-D
     * and extension children. numberingState is a parameter rather than being taken from docState,
     * and every measure and percentage here is parsed with it.
     */
    public static void readBodyProperties(
            DocxContext docState, ShapeFormat properties, ParseState numberingState)
            throws Exception {
        FontDescriptor2 reader = docState.currentReader;

        // Attribute pass: enumerated values go through AlignmentEnum parsers with 0 as second
        // argument and booleans through readBool. Each value lands in a named setter or a numbered
        // setProperty slot, and unknown attributes are only reported.
        while (reader.hasMoreNodes()) {
            int tokenId = ELEMENT_NAMES.idOf(reader.nextName());
            switch (tokenId) {
                case 6: // "anchor"
                    String anchor = reader.readValue();
                    properties.setIndex(AlignmentEnum.ANCHOR.parse(anchor, 0));
                    break;
                case 7: // "anchorCtr"
                    properties.setAnchorCtr(reader.readBool());
                    break;
                case 8: // "bIns"
                    // PathSegment are parsed as measures with unit argument 9 and rounded to whole
                    // numbers. An unparseable value gives 0 through parseMeasureOrZero.
                    properties.getOrCreateOutline().left = MathUtil2.roundToInt(AttributeReader.parseMeasureOrZero(reader.readValue(), 9, numberingState));
                    break;
                case 9: // "lIns"
                    properties.getOrCreateOutline().top = MathUtil2.roundToInt(AttributeReader.parseMeasureOrZero(reader.readValue(), 9, numberingState));
                    break;
                case 10: // "tIns"
                    properties.getOrCreateOutline().bottom = MathUtil2.roundToInt(AttributeReader.parseMeasureOrZero(reader.readValue(), 9, numberingState));
                    break;
                case 11: // "rIns"
                    properties.getOrCreateOutline().right = MathUtil2.roundToInt(AttributeReader.parseMeasureOrZero(reader.readValue(), 9, numberingState));
                    break;
                case 12: // "forceAA"
                    properties.setProperty(5, reader.readBool());
                    break;
                case 13: // "fromWordArt"
                    properties.setProperty(6, reader.readBool());
                    break;
                case 14: // "rot"
                    // rot is read as a long and wrapped in a CircularTime before it is stored in
                    // slot 8.
                    properties.setProperty(8, new CircularTime(reader.readLong()));
                    break;
                case 15: // "numCol"
                    properties.setLineWeight(reader.readInt());
                    break;
                case 16: // "rtlCol"
                    // rtlCol is stored as the int 1 or 0, not as a Boolean like forceAA and
                    // fromWordArt.
                    properties.setProperty(4, reader.readBool() ? 1 : 0);
                    break;
                case 17: // "spcCol"
                    properties.setProperty(10, reader.readInt());
                    break;
                case 18: // "compatLnSpc"
                    properties.setProperty(15, reader.readBool());
                    break;
                case 19: // "spcFirstLastPara"
                    properties.setBold(reader.readBool());
                    break;
                case 20: // "horzOverflow"
                    String horzOverflow = reader.readValue();
                    properties.setProperty(11,
                            AlignmentEnum.HORZ_OVERFLOW.parse(horzOverflow, 0));
                    break;
                case 21: // "upright"
                    properties.setShadow(reader.readBool());
                    break;
                case 22: // "vert"
                    String vert = reader.readValue();
                    properties.setHeight(AlignmentEnum.VERT.parse(vert, 0));
                    break;
                case 23: // "vertOverflow"
                    String vertOverflow = reader.readValue();
                    properties.setWidth(
                            AlignmentEnum.VERT_OVERFLOW.parse(vertOverflow, 0));
                    break;
                case 24: // "wrap"
                    String wrap = reader.readValue();
                    properties.setTransparency(AlignmentEnum.WRAP.parse(wrap, 0));
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader);
            }
        }

        // Child pass: noAutofit, normAutofit and spAutoFit each replace properties.textFormat, so
        // when more than one appears the last one wins.
        while (reader.isNextElement("bodyPr", 0)) {
            int tokenId = ELEMENT_NAMES.idOf(reader.nextName());
            switch (tokenId) {
                case 25: // "noAutofit"
                    properties.textFormat = new ExtendedRun();
                    break;
                case 26: // "normAutofit"
                    RatioSettings textFormat = new RatioSettings();
                    // fontScale has an explicit default of 1.0 when absent, while lnSpcReduction
                    // goes through parseNumber with no explicit default.
                    textFormat.scale = PercentUtils.parseNumberWithDefault(reader.attrOr("fontScale", ""), 1.0, numberingState);
                    textFormat.offset = PercentUtils.parseNumber(reader.attrOr("lnSpcReduction", ""), numberingState);
                    properties.textFormat = textFormat;
                    break;
                case 27: // "spAutoFit"
                    properties.textFormat = new ContentBase();
                    break;
                case 28: // "prstTxWarp"
                    // prst is kept as text for the definition lookup below. Its PRESET_SHAPE
                    // index, parsed with 1 as second argument, goes into the new fill's offset
                    // before the fill is assigned to properties.fill.
                    String prst = reader.attrOr("prst", "");
                    ElementList5 fill = new ElementList5();
                    fill.offset = AlignmentEnum.PRESET_SHAPE.parse(prst, 1);
                    properties.fill = fill;

                    // Load the preset warp definition once and read its default geometry.
                    if(activeStyle == null) {
                        activeStyle = new PresetWarpLoader();
                    }
                    String assem;
                    try {
                        // Double-checked: the outer test avoids taking the lock once the cache is
                        // filled, and the inner test stops a second thread that also saw null from
                        // loading the definitions again.
                        if (PresetWarpLoader.cache == null) {
                            Object lock = PresetWarpLoader.lock;
                            synchronized (lock) {
                                if (PresetWarpLoader.cache == null) {
                                    PresetWarpLoader.cache = PresetWarpLoader.loadWarpDefinitions();
                                }
                            }
                        }
                        assem = FieldOps2.lookup(PresetWarpLoader.cache, prst);
                    } catch (Exception e) {
                        // Any failure while loading or looking up definitions is rethrown
                        // unchecked, with the original exception as its cause.
                        throw new RuntimeException(e);
                    }
                    // Default geometry is read only when the lookup produced text; otherwise the
                    // fill keeps only its offset and whatever the document's own avLst adds.
                    if(StringUtil.hasText(assem)) {
                        // The preset markup gets its own AttributeReader, so walking it does not
                        // move the document reader. Its children are read until the element named
                        // after the preset closes.
                        AttributeReader encoding = new AttributeReader(assem, null);
                        while (encoding.isNextElement(prst, 0)) {
                            int chl = ELEMENT_NAMES.idOf(encoding.nextName());
                            switch (chl) {
                                case 33: // "avLst"
                                    // Default adjust values are read with the flag true; the
                                    // document's own avLst further down uses false.
                                    PresetGeometryReader.readAdjustValues(properties.getOrCreateFill().props, true, encoding, null);
                                    break;
                                case 34: // "pathLst"
                                    while (encoding.isNextElement("pathLst", 0)) {
                                        int pathChl = ELEMENT_NAMES.idOf(encoding.nextName());
                                        switch (pathChl) {
                                            case 37: // "path"
                                                LayoutSettings path = PathParser.parsePath(encoding, numberingState);
                                                ElementList5 warp = properties.getOrCreateFill();
                                                // Paths that parsePath returns as null are dropped;
                                                // the rest are appended to warp.paths in markup
                                                // order.
                                                if (path != null)
                                                    ByteUtil.append(warp.paths, path);
                                                break;
                                            default:
                                                XmlReaderBase.reportUnexpectedTag(encoding);
                                                encoding.skip();
                                        }
                                    }
                                    break;
                                case 35: // "gdLst"
                                    while (encoding.isNextElement("gdLst", 0)) {
                                        int gdChl = ELEMENT_NAMES.idOf(encoding.nextName());
                                        switch (gdChl) {
                                            case 38: // "gd"
                                                PresetGeometryReader.readGuide(false, properties.getOrCreateFill().props, true, encoding, null);
                                                break;
                                            default:
                                                XmlReaderBase.reportUnexpectedTag(encoding);
                                                encoding.skip();
                                        }
                                    }
                                    break;
                                case 36: // "ahLst"
                                    // ahLst is reported as unsupported and not otherwise read.
                                    XmlReaderBase.reportUnsupportedTag(encoding);
                                    break;
                                default:
                                    XmlReaderBase.reportUnexpectedTag(encoding);
                                    encoding.skip();
                            }
                        }
                    }

                    // After the preset defaults, the document's own prstTxWarp children are read
                    // with the main reader. Only avLst is accepted, and it is written into the
                    // same fill props after the defaults.
                    while (reader.isNextElement("prstTxWarp", 0)) {
                        int avList = ELEMENT_NAMES.idOf(reader.nextName());
                        switch (avList) {
                            case 33: // "avLst"
                                PresetGeometryReader.readAdjustValues(properties.getOrCreateFill().props, false, reader, null);
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(reader);
                                reader.skip();
                        }
                    }
                    break;
                case 29: // "scene3d"
                    // scene3d and sp3d both go to Scene3dParser, storing into properties.effects
                    // and properties.font respectively.
                    properties.effects = Scene3dParser.readScene(docState, numberingState);
                    break;
                case 30: // "sp3d"
                    properties.font = Scene3dParser.readShape(docState, numberingState);
                    break;
                case 31: // "extLst"
                    properties.items = DrawingReader2.readDrawings(docState);
                    break;
                case 32: // "flatTx"
                    // flatTx is only reported as unsupported.
                    XmlReaderBase.reportUnsupportedTag(reader);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader);
                    reader.skip();
            }
        }
    }

    /**
     * Reads children until the element named containerName closes, so callers pass the enclosing
     * name, as readTxSp does with txBody. Each p becomes a new Element attached to the model in
     * document order. lstStyle fills the model's defaults, and bodyPr fills its settings using
     * docReader.parseState.
     */
    public static void readTextBodyChildren(
            DocxContext docReader, DocumentModel model, String containerName)
            throws Exception {
        FontDescriptor2 reader = docReader.currentReader;

        while (reader.isNextElement(containerName, 0)) {
            int type = ELEMENT_NAMES.idOf(reader.nextName());
            switch (type) {
                case 3: // "p"
                    // The Element is read completely before it is attached to the model.
                    Element item = new Element();
                    readParagraphs(item, docReader);
                    model.attach(item);
                    break;
                case 4: // "lstStyle"
                    readListStyle(docReader, model.getDefaults());
                    break;
                case 5: // "bodyPr"
                    readBodyProperties(docReader, model.getSettings(), docReader.parseState);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader);
                    reader.skip();
            }
        }
    }

    /**
     * Fills a ShapeProperties2 from a run-property element (rPr, endParaRPr or defRPr) in two
     * passes: attributes, then children until isSibling reports that the element in propsName has
     * ended. Several children share one slot, so later ones overwrite earlier ones. Any of the six
     * fill kinds writes slot 19, and effectLst and effectDag both assign geometry.
     */
    public static void readRunProperties(ShapeProperties2 props, DocxContext docReader)
            throws Exception {
        FontDescriptor2 reader = docReader.currentReader;
        // The element name is captured before the attribute loop because later nextName calls
        // return attribute and child names instead.
        String propsName = reader.nextName();
        // attributes
        ParseState numberingState = docReader.parseState;
        while (reader.hasMoreNodes()) {
            int tokenId = ELEMENT_NAMES.idOf(reader.nextName());
            switch (tokenId) {
                case 57: // "altLang"
                    // altLang and lang both go through parseLanguage with true as second argument,
                    // into slots 0 and 10.
                    props.setProperty(0,
                            FormatUtil2.parseLanguage(reader.readValue(), true));
                    break;
                case 58: // "b"
                    props.setEnabled(reader.readBool());
                    break;
                case 59: // "baseline"
                    props.setProperty(2,
                            PercentUtils.parseNumber(reader.readValue(), numberingState));
                    break;
                case 60: // "bmk"
                    props.setProperty(3, reader.readValue());
                    break;
                case 61: // "cap"
                    String cap = reader.readValue();
                    props.setLineWidth(AlignmentEnum.CAP.parse(cap, 0));
                    break;
                case 62: // "dirty"
                    props.setProperty(5, reader.readBool());
                    break;
                case 63: // "err"
                    props.setProperty(6, reader.readBool());
                    break;
                case 64: // "i"
                    props.setLocked(reader.readBool());
                    break;
                case 65: // "kern"
                    // kern and sz are wrapped in Percentage straight from readInt, with no unit
                    // conversion.
                    props.setProperty(8, new Percentage(reader.readInt()));
                    break;
                case 66: // "kumimoji"
                    props.setProperty(9, reader.readBool());
                    break;
                case 67: // "lang"
                    props.setProperty(10,
                            FormatUtil2.parseLanguage(reader.readValue(), true));
                    break;
                case 68: // "noProof"
                    props.setProperty(11, reader.readBool());
                    break;
                case 69: // "normalizeH"
                    props.setProperty(12, reader.readBool());
                    break;
                case 70: // "smtClean"
                    props.setProperty(13, reader.readBool());
                    break;
                case 71: // "smtId"
                    // smtId goes through parseIntTruncated rather than readInt.
                    props.setProperty(14, NumberFormats.parseIntTruncated(
                            reader.readValue()));
                    break;
                case 72: // "spc"
                    // Unlike the insets and tab sizes, which pass unit argument 9, spc passes 8;
                    // the measure is rounded and then wrapped in a Percentage for slot 15.
                    props.setProperty(15, new Percentage(MathUtil2.roundToInt(AttributeReader.parseMeasureOrZero(reader.readValue(), 8, numberingState))));
                    break;
                case 73: // "strike"
                    String strike = reader.readValue();
                    props.setAlignment(AlignmentEnum.STRIKE.parse(strike, 0));
                    break;
                case 74: // "sz"
                    props.setProperty(17, new Percentage(reader.readInt()));
                    break;
                case 75: // "u"
                    String underline = reader.readValue();
                    props.setWidth(
                            AlignmentEnum.UNDERLINE.parse(underline, 0));
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader);
            }
        }

        while (reader.isSibling(propsName)) {
            int tokenId = ELEMENT_NAMES.idOf(reader.nextName());
            switch (tokenId) {
                case 76: // "blipFill"
                case 77: // "gradFill"
                case 78: // "grpFill"
                case 79: // "noFill"
                case 80: // "pattFill"
                case 81: // "solidFill"
                    props.setProperty(19,
                            FillParser.readFillProperties(docReader));
                    break;
                case 82: // "ln"
                    props.setProperty(20, LineParser.parseLine(docReader));
                    break;
                case 83: // "highlight"
                    // Each color child of highlight overwrites slot 21, so the last one read is
                    // kept.
                    while (reader.isNextElement("highlight", 0)) {
                        props.setProperty(21, FillReader2.readColor(reader, numberingState));
                    }
                    break;
                case 84: // "cs"
                    // The four font children are attribute-only and read by readInsetAttributes,
                    // into slots in this order: latin 22, ea 23, sym 24, cs 25.
                    props.setProperty(25, readInsetAttributes(reader));
                    break;
                case 85: // "ea"
                    props.setProperty(23, readInsetAttributes(reader));
                    break;
                case 86: // "sym"
                    props.setProperty(24, readInsetAttributes(reader));
                    break;
                case 87: // "latin"
                    props.setProperty(22, readInsetAttributes(reader));
                    break;
                case 88: // "effectLst"
                    props.geometry = ShapeEffectReader.readEffectList(docReader, false, false);
                    break;
                case 89: // "effectDag"
                    // effectDag differs from effectLst only in passing true as the third argument;
                    // both assign props.geometry, so the later one replaces the earlier.
                    props.geometry = ShapeEffectReader.readEffectList(docReader, false, true);
                    break;
                case 90: // "hlinkClick"
                    props.setProperty(26, HyperlinkReader.read(docReader));
                    break;
                case 91: // "hlinkMouseOver"
                    props.setProperty(27, HyperlinkReader.read(docReader));
                    break;
                case 92: // "uFill"
                    FontDescriptor2 uFillReader = docReader.currentReader;
                    // fill stays null when uFill has no recognised fill child, and slot 29 is then
                    // set to null; with several fill children, the last one read is stored.
                    FillStyleBase fill = null;
                    while (uFillReader.isNextElement("uFill", 0)) {
                        int fillType = ELEMENT_NAMES.idOf(uFillReader.nextName());
                        switch (fillType) {
                            case 76: // "blipFill"
                            case 77: // "gradFill"
                            case 78: // "grpFill"
                            case 79: // "noFill"
                            case 80: // "pattFill"
                            case 81: // "solidFill"
                                fill = FillParser.readFillProperties(docReader);
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(uFillReader);
                                uFillReader.skip();
                        }
                    }
                    props.setProperty(29, fill);
                    break;
                case 93: // "uFillTx"
                    // uFillTx, uLnTx and rtl store true on presence alone, and their content is
                    // not read.
                    props.setProperty(30, true);
                    break;
                case 94: // "uLn"
                    props.setProperty(31, LineParser.parseLine(docReader));
                    break;
                case 95: // "uLnTx"
                    props.setProperty(32, true);
                    break;
                case 96: // "rtl"
                    props.setProperty(33, true);
                    break;
                case 31: // "extLst"
                    props.setProperty(34, DrawingReader2.readDrawings(docReader));
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader);
                    reader.skip();
            }
        }
    }

    /**
     * Fills a ShapeProperties from pPr, defPPr or lvlNpPr. Attributes go into setValue slots and
     * setX or setY, then children supply run defaults, spacing, bullets, tabs and extensions.
     * buAutoNum, buBlip, buChar and buNone all write slot 15, so the last bullet kind wins. buClr
     * and buClrTx share slot 17, buFont and buFontTx share 18, and the three bullet-size forms
     * share 16.
     */
    public static void readParagraphProperties(
            ShapeProperties shape, DocxContext docReader) throws Exception {
        FontDescriptor2 reader = docReader.currentReader;
        // Captured before the attribute loop, since nextName is reused for attributes and children
        // alike.
        String parentName = reader.nextName();
        ParseState numberingState = docReader.parseState;

        while (reader.hasMoreNodes()) {
            int tokenId = ELEMENT_NAMES.idOf(reader.nextName());
            switch (tokenId) {
                case 96: // "rtl"
                    shape.setValue(10, reader.readBool());
                    break;
                case 101: // "algn"
                    String algn = reader.readValue();
                    shape.setY(
                            AlignmentEnum.ALIGNMENT.parse(algn, 0));
                    break;
                case 102: // "defTabSz"
                    // defTabSz is parsed as a measure with unit argument 9 and rounded, whereas
                    // indent, marL and marR are stored straight from readInt.
                    shape.setValue(2, MathUtil2.roundToInt(AttributeReader.parseMeasureOrZero(reader.readValue(), 9, numberingState)));
                    break;
                case 103: // "eaLnBrk"
                    shape.setValue(3, reader.readBool());
                    break;
                case 104: // "hangingPunct"
                    shape.setValue(5, reader.readBool());
                    break;
                case 105: // "fontAlgn"
                    String fontAlgn = reader.readValue();
                    // fontAlgn passes 3 as the parser's second argument, where the other enums in
                    // this method pass 0.
                    shape.setValue(4,
                            AlignmentEnum.FONT_ALIGNMENT.parse(fontAlgn, 3));
                    break;
                case 106: // "indent"
                    shape.setValue(6, reader.readInt());
                    break;
                case 107: // "latinLnBrk"
                    shape.setValue(7, reader.readBool());
                    break;
                case 108: // "lvl"
                    // lvl goes to setX and algn to setY rather than to numbered slots.
                    shape.setX(reader.readInt());
                    break;
                case 109: // "marL"
                    shape.setValue(8, reader.readInt());
                    break;
                case 110: // "marR"
                    shape.setValue(9, reader.readInt());
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader);
            }
        }

        while (reader.isSibling(parentName)) {
            int tokenId = ELEMENT_NAMES.idOf(reader.nextName());
            switch (tokenId) {
                case 111: // "defRPr"
                    // locked becomes true whenever a defRPr child appears, even an empty one, and
                    // run defaults are then read into the shape's text container.
                    shape.locked = true;
                    readRunProperties(shape.getTextContainer(), docReader);
                    break;
                case 112: // "lnSpc"
                    shape.setValue(12, readSpacing(reader, numberingState));
                    break;
                case 113: // "spcAft"
                    shape.setValue(13, readSpacing(reader, numberingState));
                    break;
                case 114: // "spcBef"
                    shape.setValue(14, readSpacing(reader, numberingState));
                    break;
                case 115: // "buAutoNum"
                    RevisionState autoNum = new RevisionState();
                    // startAt defaults to 1, and type is parsed by AUTO_NUM_TYPE with 11 as second
                    // argument.
                    autoNum.revision = reader.intAttr("startAt", 1);
                    String autoNumType = reader.attrOr("type", "");
                    autoNum.state = AlignmentEnum.AUTO_NUM_TYPE.parse(autoNumType, 11);
                    shape.setValue(15, autoNum);
                    break;
                case 116: // "buBlip"
                    RevisionState buBlip = new RevisionState();
                    while (docReader.currentReader.isNextElement("buBlip", 0)) {
                        int buType = ELEMENT_NAMES.idOf(docReader.currentReader.nextName());
                        switch (buType) {
                            case 129: // "blip"
                                // state becomes 1 only when a blip child is read; a buBlip without
                                // one still stores a RevisionState with its initial state.
                                buBlip.source = FillParser.readBlipFill(docReader);
                                buBlip.state = 1;
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(docReader.currentReader);
                        }
                    }
                    shape.setValue(15, buBlip);
                    break;
                case 117: // "buChar"
                    RevisionState buChar = new RevisionState();
                    String _char = reader.attrOr("char", "");
                    buChar.setLabel(_char);
                    shape.setValue(15, buChar);
                    break;
                case 118: // "buNone"
                    // buNone stores a RevisionState left at its initial values, replacing any
                    // earlier bullet in slot 15.
                    shape.setValue(15, new RevisionState());
                    break;
                case 119: // "buClr"
                case 120: // "buClrTx"
                    CopyableState2 state = new CopyableState2();
                    // The shared case asks for the name again to tell buClr from buClrTx. buClrTx
                    // stores the new CopyableState2 unchanged, and buClr sets state only when
                    // readFillTransform returns non-null.
                    if(ELEMENT_NAMES.idOf(reader.nextName()) == 119) { // "buClr"
                        FillTransform pct = FillReader2.readFillTransform(reader, numberingState);
                        if(pct != null) state.state = pct;
                    }
                    shape.setValue(17, state);
                    break;
                case 121: // "buFont"
                case 122: // "buFontTx"
                    PropertyBag6 font = new PropertyBag6();
                    // buFontTx stores a new PropertyBag6 with properties untouched, while buFont
                    // fills properties from the element's attributes.
                    if(ELEMENT_NAMES.idOf(reader.nextName()) == 121)  // "buFont"
                        font.properties = readInsetAttributes(reader);
                    shape.setValue(18, font);
                    break;
                case 123: // "buSzPct"
                case 124: // "buSzPts"
                case 125: // "buSzTx"
                    int growType = 0;
                    double scaleFactor = 0.0;

                    // buSzTx matches neither case and stores growType 0 with scaleFactor 0.0.
                    // buSzPct multiplies the parsed number by 100000, so 0.75 becomes 75000 with
                    // growType 2. buSzPts takes val as a double, 1.0 if absent, with growType 1.
                    switch (ELEMENT_NAMES.idOf(reader.nextName())) {
                        case 123: // "buSzPct"
                            String pct = reader.attrOr("val", "");
                            scaleFactor = PercentUtils.parseNumberWithDefault(pct, 1.0, numberingState) * 100000.0;
                            growType = 2;
                            break;
                        case 124: // "buSzPts"
                            scaleFactor = reader.doubleAttr("val", 1.0);
                            growType = 1;
                    }

                    shape.setValue(16, new Tab(scaleFactor, growType));
                    break;
                case 126: // "tabLst"
                    TabStopList2 tabStopList = new TabStopList2();

                    // Each tab child becomes a DrawingOptions inserted into the list, and other
                    // children are reported.
                    while (reader.isNextElement("tabLst", 0)) {
                        int tabType = ELEMENT_NAMES.idOf(reader.nextName());
                        switch (tabType) {
                            case 127: // "tab"
                                // When an attribute is absent, position stays 0 and alignment
                                // stays 1. A present algn instead goes through TAB_ALIGNMENT.parse
                                // with 0 as second argument.
                                int position = 0;
                                int alignment = 1;

                                while (reader.hasMoreNodes()) {
                                    int infoType = ELEMENT_NAMES.idOf(reader.nextName());
                                    switch (infoType) {
                                        case 128: // "pos"
                                            // pos uses the same measure parsing as defTabSz: unit
                                            // argument 9, then rounded to a whole number.
                                            position = MathUtil2.roundToInt(AttributeReader.parseMeasureOrZero(reader.readValue(), 9, numberingState));
                                            break;
                                        case 101: // "algn"
                                            alignment = AlignmentEnum.TAB_ALIGNMENT.parse(reader.readValue(), 0);
                                            break;
                                        default:
                                            XmlReaderBase.reportUnexpectedTag(reader);
                                    }

                                }
                                // The stop is inserted only after all of the tab's attributes have
                                // been read, with 0 as the third constructor argument.
                                tabStopList.insertTabStop(new DrawingOptions(position, alignment, 0));
                                break;
                            default:
                                XmlReaderBase.reportUnexpectedTag(reader);
                        }
                    }
                    shape.setValue(19, tabStopList);
                    break;
                case 31: // "extLst"
                    shape.setValue(20, DrawingReader2.readDrawings(docReader));
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(reader);
            }
        }
    }

    /**
     * Reads one p element into attachTo. br, fld, r and m children are built by parseParagraphItem
     * and added in document order, pPr fills the paragraph properties and endParaRPr its run
     * properties.
     */
    public static void readParagraphs(Element attachTo, DocxContext docReader) throws Exception {
        FontDescriptor2 r = docReader.currentReader;

        while (r.isNextElement("p", 0)) {
            int tokenId = ELEMENT_NAMES.idOf(r.nextName());
            switch (tokenId) {
                case 49: // "br"
                case 50: // "fld"
                case 51: // "r"
                case 52: // "m"
                    // Only these four names are forwarded, so the null-returning default of
                    // parseParagraphItem is never reached from here.
                    attachTo.addChild(parseParagraphItem(docReader));
                    break;
                case 53: // "pPr"
                    readParagraphProperties(attachTo.getParagraphProperties(), docReader);
                    break;
                case 54: // "endParaRPr"
                    readRunProperties(attachTo.getRunProperties(), docReader);
                    break;
                default:
                    XmlReaderBase.reportUnexpectedTag(r);
                    r.skip();
            }
        }
    }
}
