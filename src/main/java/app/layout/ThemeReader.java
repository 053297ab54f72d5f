/*
 * Parses a DrawingML theme part into a DocumentState: the font scheme, the color scheme, the
 * format scheme's fill, line and effect style lists, and the object defaults. Three static entry
 * points prepare a DocumentState, wrap the loader in a ThemeReader and call readThemeChildren.
 * readThemeChildren walks the root element and hands themeElements to readThemeElements, while the
 * smaller readers each consume one element and return a value object. All reading goes through
 * reader.currentReader, so the theme part's reader must be current when parsing starts. Each entry
 * point that reaches parsing calls popReader when done.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.PackagePart;
import app.codec2.Relationship;
import app.codec2.StringUtil;
import app.chart2.ByteUtil;

public final class ThemeReader extends XmlReaderBase {
    /**
     * Shared by every switch below. For example, entry 12 is fontScheme, entries 23 to 34 are the
     * twelve scheme colors, and 35 is majorFont.
     */
    public static final NameTable elementNames;
    /**
     * The shared loader; every method reads from its currentReader and advances it.
     */
    public DocxContext reader;

    public ThemeReader(DocxContext reader) {
        this.reader = reader;
    }

    /**
     * Reads a theme whose root is already current and afterwards pops a reader this method never
     * pushed, so the caller must have pushed the theme part's reader. Unlike the other entry
     * points, it records no part location, relationships or document link.
     */
    public static DocumentState readThemeDocument(ContentPartLoader context) throws Exception {
        DocumentState theme = new DocumentState();
        theme.settings = context.documentCtx.environment.shapeOptions;

        ThemeReader sub = new ThemeReader(context);
        sub.readThemeChildren(theme);

        context.popReader();
        return theme;
    }

    public static void readEmbeddedTheme(ContentPartLoader context) throws Exception {
        // A current part without relationships returns at once, so nothing is read or attached.
        if (context.currentReader.packagePart.relationshipSet.relationships.isEmpty()) {
            return;
        }

        // The content type is taken by a fixed index from the style id cache. If resolvePart finds
        // no part, the document's themeData is left as it was.
        String themeContentType = context.getStyleIdCache().typeAt(10);
        FontDescriptor2 reader = context.resolvePart(themeContentType);

        if (reader == null) {
            return;
        }

        DocumentState theme = new DocumentState();
        theme.document = context.documentCtx;
        // The theme is attached before parsing, so the document holds it even if parsing later
        // throws and leaves it partly filled.
        context.documentCtx.themeData = theme;
        theme.settings = context.documentCtx.environment.shapeOptions;

        PackagePart file = reader.packagePart;
        String tagName = reader.getLocation();
        theme.dataSource = file;
        theme.pathName = tagName;

        // Maps each internal relationship id of the theme part to the package part it resolves to;
        // external relationships get no entry.
        for (Relationship rel : reader.packagePart.relationshipSet) {
            if (!rel.external) {
                String target = reader.packagePart.resolveInternal(rel);
                PackagePart filePart = context.getPartByName(target);
                theme.customProperties.put(rel.relationId, filePart);
            }
        }

        ThemeReader sub = new ThemeReader(context);
        sub.readThemeChildren(theme);

        context.popReader();
    }

    /**
     * Resolves the theme part relative to the current part, pushes a new reader for it, parses,
     * and pops it again. When no part is found it returns null without touching the reader stack.
     * The result goes back to the caller and is not attached to the document here.
     */
    public static DocumentState readThemePart(DocxContext ctx) throws Exception {
        String themeContentType = ctx.getStyleIdCache().typeAt(11);
        PackagePart part = ctx.resolveRelativePart(ctx.currentReader.packagePart, themeContentType);

        if (part == null) {
            return null;
        }

        FontDescriptor2 reader = new FontDescriptor2(part, ctx.context.font, 2, ctx.parseState);
        // The current reader is saved on the stack before the new one replaces it, so the
        // popReader call at the end has a reader to return to.
        ctx.readerStack.push(ctx.currentReader);
        ctx.currentReader = reader;

        DocumentState theme = new DocumentState();
        theme.settings = ctx.getDocument().environment.shapeOptions;

        PackagePart file = reader.packagePart;
        String tagName = reader.getLocation();
        theme.dataSource = file;
        theme.pathName = tagName;

        for (Relationship rel : reader.packagePart.relationshipSet) {
            if (!rel.external) {
                String target = reader.packagePart.resolveInternal(rel);
                PackagePart filePart = ctx.getPartByName(target);
                theme.customProperties.put(rel.relationId, filePart);
            }
        }

        ThemeReader sub = new ThemeReader(ctx);
        sub.readThemeChildren(theme);

        ctx.popReader();
        return theme;
    }

    /**
     * Reads the themeElements element. It loops while the reader is still inside the tag that was
     * current on entry, dispatches fontScheme, clrScheme and fmtScheme, and reports and skips
     * anything else.
     */
    public final void readThemeElements(DocumentState theme) throws Exception {
        // Parse defaults passed on to the color, scene and shape readers.
        ParseState defaults = reader.parseState;
        String qnTheme = reader.currentReader.currentTag();
        while (reader.currentReader.isInside(qnTheme)) {
            String tagName = reader.currentReader.currentTag();
            switch (elementNames.lookup(tagName)) {
                case 1:
                    // An empty extLst is accepted silently; a non-empty one is reported as
                    // unsupported.
                    if (!reader.currentReader.isEmptyElement()) {
                        reportUnsupportedTag(reader.currentReader);
                    }

                    break;

                case 12:
                    // The scheme name, or an empty string when the attribute is absent. Each
                    // following majorFont or minorFont child fills one font set, and a repeated
                    // one replaces the earlier set.
                    theme.baseName = reader.currentReader.getAttribute("name", "");
                    String qnFontScheme = "fontScheme";
                    while (reader.currentReader.moveToNextChild(qnFontScheme, 0)) {
                        String fontTagName = reader.currentReader.currentTag();
                        switch (elementNames.lookup(fontTagName)) {
                            case 1:
                                if (!reader.currentReader.isEmptyElement()) {
                                    reportUnsupportedTag(reader.currentReader);
                                }

                                break;

                            case 35:
                                theme.fontsPrimary = readFontSet();
                                break;

                            case 36:
                                theme.fontsSecondary = readFontSet();
                                break;

                            default:
                                reportUnexpectedTag(reader.currentReader);
                                reader.currentReader.skipElement();
                                break;
                        }
                    }
                    break;

                case 13:
                    theme.getStyles().label = reader.currentReader.getAttribute("name", "");
                    String qnClrScheme = "clrScheme";
                    while (reader.currentReader.moveToNextChild(qnClrScheme, 0)) {
                        // The entry's tag is captured before readColor advances the reader,
                        // because it later chooses the slot in the scheme's color array.
                        String schemeEntryName = reader.currentReader.currentTag();

                        FillTransform basic = null;

                        switch (elementNames.lookup(reader.currentReader.currentTag())) {
                            case 1:
                                if (!reader.currentReader.isEmptyElement()) {
                                    reportUnsupportedTag(reader.currentReader);
                                }

                                break;

                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                                // An empty color entry yields no color, so its slot in the scheme
                                // keeps whatever it held.
                                if (reader.currentReader.isEmptyElement()) {
                                    break;
                                }

                                basic = FillReader2.readColor(reader.currentReader, defaults);
                                break;

                            default:
                                reportUnexpectedTag(reader.currentReader);
                                reader.currentReader.skipElement();
                                break;
                        }

                        if (basic != null) {
                            BorderSet3 colorScheme = theme.getStyles();
                            // ThemeColors maps the entry name, such as accent1 or dk2, to an
                            // index; when a name occurs twice, the last occurrence wins.
                            int schemeIndex = ThemeColors.toSchemeIndex(schemeEntryName);
                            colorScheme.borders[schemeIndex] = basic;
                        }
                    }
                    break;

                case 14:
                    theme.getStateBag().styleId = reader.currentReader.getAttribute("name", "");
                    String qnFmtScheme = "fmtScheme";
                    // The four style lists are appended to, not replaced, so a repeated list adds
                    // to the earlier entries.
                    while (reader.currentReader.moveToNextChild(qnFmtScheme, 0)) {
                        switch (elementNames.lookup(reader.currentReader.currentTag())) {
                            case 15:
                                StyleSheet2 themeFillStyles = theme.getStateBag();
                                String qnBgFillStyleLst = "bgFillStyleLst";
                                // bgFillStyleLst children go to fills in document order. Children
                                // that parse to null are dropped, so later entries move down one
                                // position.
                                while (reader.currentReader.moveToNextChild(qnBgFillStyleLst, 0)) {
                                    FillStyleBase fillProps = FillParser.readFillProperties(reader);
                                    if (fillProps != null) {
                                        ByteUtil.addItem(themeFillStyles.fills, fillProps);
                                    }
                                }
                                break;

                            case 16:
                                StyleSheet2 themeBorderStyles = theme.getStateBag();
                                String qnFillStyleLst = "fillStyleLst";
                                // fillStyleLst children are appended to borders, with the same
                                // dropping of null results.
                                while (reader.currentReader.moveToNextChild(qnFillStyleLst, 0)) {
                                    FillStyleBase borderProps = FillParser.readFillProperties(reader);
                                    if (borderProps != null) {
                                        ByteUtil.addItem(themeBorderStyles.borders, borderProps);
                                    }
                                }
                                break;

                            case 17:
                                StyleSheet2 themeLineStyles = theme.getStateBag();
                                String qnLnStyleLst = "lnStyleLst";
                                // lnStyleLst children become line styles appended to tabs; null
                                // results are dropped.
                                while (reader.currentReader.moveToNextChild(qnLnStyleLst, 0)) {
                                    ShapeStyle2 lineProp = LineParser.parseLine(reader);
                                    if (lineProp != null) {
                                        ByteUtil.addItem(themeLineStyles.tabs, lineProp);
                                    }
                                }
                                break;

                            case 18:
                                StyleSheet2 themeNumberingStyles = theme.getStateBag();
                                String qnEffectStyleLst = "effectStyleLst";
                                while (reader.currentReader.moveToNextChild(qnEffectStyleLst, 0)) {
                                    // One LayoutContext is created per effectStyle child and
                                    // appended even when none of its children are recognised, so
                                    // list positions match the document.
                                    LayoutContext effectStyle = new LayoutContext();
                                    String qnEffectStyle = "effectStyle";
                                    // Walks the children of one effectStyle element.
                                    while (reader.currentReader.moveToNextChild(qnEffectStyle, 0)) {
                                        String effectTagName = reader.currentReader.currentTag();
                                        switch (elementNames.lookup(effectTagName)) {
                                            case 19:
                                                effectStyle.colorSettings = ShapeEffectReader.readEffectList(reader, true, false);
                                                break;

                                            case 20:
                                                effectStyle.pageSettings = Scene3dParser.readScene3d(reader, true, defaults);
                                                break;

                                            case 21:
                                                effectStyle.fontSettings = Scene3dParser.readShape3d(reader, true, defaults);
                                                break;

                                            case 22:
                                                // effectLst and effectDag both fill colorSettings
                                                // and differ only in the last flag; if both occur,
                                                // the later one wins.
                                                effectStyle.colorSettings = ShapeEffectReader.readEffectList(reader, true, true);
                                                break;

                                            default:
                                                reportUnexpectedTag(reader.currentReader);
                                                reader.currentReader.skipElement();
                                                break;
                                        }
                                    }

                                    ByteUtil.addItem(themeNumberingStyles.numberings, effectStyle);
                                }
                                break;

                            default:
                                reportUnexpectedTag(reader.currentReader);
                                reader.currentReader.skipElement();
                                break;
                        }
                    }
                    break;

                default:
                    reportUnexpectedTag(reader.currentReader);
                    reader.currentReader.skipElement();
                    break;
            }
        }

    }

    /**
     * Reads the theme root: its name attribute goes to fontName, and each child is dispatched by
     * tag. custClrLst and extraClrSchemeLst are skipped without being reported.
     */
    public final void readThemeChildren(DocumentState theme) throws Exception {
        theme.fontName = reader.currentReader.getAttribute("name", "");
        String qnTheme = "theme";
        while (reader.currentReader.moveToNextChild(qnTheme, 0)) {
            switch (elementNames.lookup(reader.currentReader.currentTag())) {
                case 0:
                    readThemeElements(theme);
                    break;

                case 1:
                    theme.entries = DrawingReader2.readDrawings(reader);
                    break;

                case 2:
                    CurveSegment objectDefaults;
                    // An empty objectDefaults element sets metadata to null rather than to an
                    // empty CurveSegment.
                    if (reader.currentReader.isEmptyElement()) {
                        objectDefaults = null;
                    } else {
                        objectDefaults = new CurveSegment();
                        // Loops over the spDef, lnDef and txDef children; readFontFaces parses
                        // each one into anchor, control1 and control2 respectively.
                        String qnExtraClrSchemeLst = reader.currentReader.currentTag();
                        while (reader.currentReader.isInside(qnExtraClrSchemeLst)) {
                            switch (elementNames.lookup(reader.currentReader.currentTag())) {
                                case 1:
                                    if (!reader.currentReader.isEmptyElement()) {
                                        reportUnsupportedTag(reader.currentReader);
                                    }

                                    break;

                                case 5:
                                    objectDefaults.anchor = readFontFaces();
                                    break;

                                case 6:
                                    objectDefaults.control1 = readFontFaces();
                                    break;

                                case 7:
                                    objectDefaults.control2 = readFontFaces();
                                    break;

                                default:
                                    reportUnexpectedTag(reader.currentReader);
                                    reader.currentReader.skipElement();
                                    break;
                            }
                        }
                    }

                    // A repeated objectDefaults element replaces the earlier one.
                    theme.metadata = objectDefaults;
                    break;

                case 3:
                case 4:
                    reader.currentReader.skipElement();
                    break;

                default:
                    reportUnexpectedTag(reader.currentReader);
                    reader.currentReader.skipElement();
                    break;
            }
        }

    }

    /**
     * Reads one font entry into a FileRecord. charset becomes the index, panose is converted by
     * StyleValues.toPanose into the header, pitchFamily becomes width and typeface becomes the
     * name. Any other entry is reported.
     */
    public final FileRecord readFontAttributes() {
        FileRecord font = new FileRecord();
        while (reader.currentReader.hasNextChild()) {
            switch (elementNames.lookup(reader.currentReader.currentTag())) {
                case 41:
                    font.setIndex(reader.currentReader.readInt());
                    break;

                case 42:
                    font.setHeader(StyleValues.toPanose(reader.currentReader.readText()));
                    break;

                case 43:
                    font.width = reader.currentReader.readInt();
                    break;

                case 44:
                    font.setName(reader.currentReader.readText());
                    break;

                default:
                    reportUnexpectedTag(reader.currentReader);
                    break;
            }
        }

        return font;
    }

    /**
     * Reads a majorFont or minorFont element. cs, ea and latin give regularFont, boldFont and
     * italicFont, and each font child adds a script and typeface pair.
     */
    public final StyleSet3 readFontSet() {
        StyleSet3 styleSet = new StyleSet3();
        String qnFontSet = reader.currentReader.currentTag();
        while (reader.currentReader.isInside(qnFontSet)) {
            switch (elementNames.lookup(reader.currentReader.currentTag())) {
                case 1:
                    if (!reader.currentReader.isEmptyElement()) {
                        reportUnsupportedTag(reader.currentReader);
                    }

                    break;

                case 37:
                    styleSet.regularFont = readFontAttributes();
                    break;

                case 38:
                    styleSet.boldFont = readFontAttributes();
                    break;

                case 39:
                    styleSet.italicFont = readFontAttributes();
                    break;

                case 40:
                    String typeface = null;

                    String script = null;

                    // Collects typeface and script from the font child before deciding whether to
                    // keep it.
                    while (reader.currentReader.hasNextChild()) {
                        switch (elementNames.lookup(reader.currentReader.currentTag())) {
                            case 44:
                                typeface = reader.currentReader.readText();
                                break;

                            case 45:
                                script = reader.currentReader.readText();
                                break;

                            default:
                                reportUnexpectedTag(reader.currentReader);
                                break;
                        }
                    }

                    // A font child without a script is dropped; otherwise the pair is stored under
                    // its script. Its typeface stays null when the child had none.
                    if (StringUtil.isNotEmpty(script)) {
                        StringPair3 pair = new StringPair3(script, typeface);
                        styleSet.entriesByName.put(pair.first, pair);
                    }

                    break;

                default:
                    reportUnexpectedTag(reader.currentReader);
                    reader.currentReader.skipElement();
                    break;
            }
        }

        return styleSet;
    }

    /**
     * Reads one spDef, lnDef or txDef element into a ContextBundle: spPr into settings, bodyPr
     * into parts, lstStyle into fontMap and style into colors. Each field gets a new object that
     * the nested reader fills.
     */
    public final ContextBundle readFontFaces() throws Exception {
        ContextBundle setupBean = new ContextBundle();
        String qnBackground = reader.currentReader.currentTag();
        while (reader.currentReader.isInside(qnBackground)) {
            switch (elementNames.lookup(reader.currentReader.currentTag())) {
                case 1:
                    if (!reader.currentReader.isEmptyElement()) {
                        reportUnsupportedTag(reader.currentReader);
                    }

                    break;

                case 8:
                    DocumentStyleState graphicsCtx = setupBean.settings = new DocumentStyleState();
                    DrawingReader.readShapeProps(reader, graphicsCtx);
                    break;

                case 9:
                    ShapeFormat bodyProps = setupBean.parts = new ShapeFormat();
                    TextBodyParser.readBodyProperties(reader, bodyProps, reader.parseState);
                    break;

                case 10:
                    NodeTree style = setupBean.fontMap = new NodeTree();
                    TextBodyParser.readListStyle(reader, style);
                    break;

                case 11:
                    setupBean.colors = StyleReader.readStyle(reader.currentReader, reader.parseState);
                    break;

                default:
                    reportUnexpectedTag(reader.currentReader);
                    reader.currentReader.skipElement();
                    break;
            }
        }

        return setupBean;
    }

    static {
        // Inserting or reordering names shifts the case numbers that every switch relies on.
        elementNames = new NameTable("themeElements", "extLst", "objectDefaults", "custClrLst", "extraClrSchemeLst", "spDef", "lnDef", "txDef", "spPr", "bodyPr", "lstStyle", "style", "fontScheme", "clrScheme", "fmtScheme", "bgFillStyleLst", "fillStyleLst", "lnStyleLst", "effectStyleLst", "effectLst", "scene3d", "sp3d", "effectDag", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "dk1", "dk2", "folHlink", "hlink", "lt1", "lt2", "majorFont", "minorFont", "cs", "ea", "latin", "font", "charset", "panose", "pitchFamily", "typeface", "script");
    }
}
