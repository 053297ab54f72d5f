package app.layout;

/**
 * Helpers of the Word model.
 */
public final class ListUtil {

    private ListUtil() {
    }

    /**
     * The value of key in effect for the store; a toggle that refers to the stored value is
     * dereferenced.
     */
    public static Object resolveProperty(PropertyStore store, int key) {
        Object value = store.lookup(key);
        return value instanceof BoolExpression ? ((BoolExpression) value).dereference(store, key) : value;
    }

    public static boolean getBooleanProperty(PropertyStore store, int key) {
        return ((BoolExpression) resolveProperty(store, key)).booleanValue();
    }

    /** The list marker kind of a character: 1 '-', 2 '+', 3 '*', 4 '.', 5 ')', else 0. */
    public static int classifyPunctuation(char c) {
        switch (c) {
            case '-': return 1;
            case '+': return 2;
            case '*': return 3;
            case '.': return 4;
            case ')': return 5;
            default: return 0;
        }
    }

    /** Columns a character takes in plain text: a tab counts 4, every other character 1. */
    public static int columnWidth(char c) {
        return c == '\t' ? 4 : 1;
    }

    /** The marker of a kind classifyPunctuation gives; kind 0 is a space. */
    public static String getListMarkerChar(char kind) {
        return kind >= 1 && kind <= 5 ? "-+*.)".substring(kind - 1, kind) : " ";
    }

    /** The field kinds that number paragraphs as lists: 52, 53, 54 and 90. */
    public static boolean isSpecialCharCode(int code) {
        return code >= 52 && code <= 54 || code == 90;
    }

    /** Windows language ids: a Far East language is Chinese, Japanese or Korean (primary ids 0x04, 0x11, 0x12). */
    public static boolean isFarEast(int languageId) {
        return app.codec2.StreamUtil.hasPrimaryLanguage(languageId, 0x04) || app.codec2.StreamUtil.hasPrimaryLanguage(languageId, 0x11)
                || app.codec2.StreamUtil.hasPrimaryLanguage(languageId, 0x12);
    }

    /** For each point, whether it lies beyond the width and height (BoolPair.compare). */
    public static BoolPair[] computeFlags(long[] points, int width, int height) {
        BoolPair[] flags = new BoolPair[points.length];
        for (int i = 0; i < points.length; i++) {
            flags[i] = BoolPair.compare(points[i], width, height);
        }
        return flags;
    }

    /** Bytes of an image in a format the image probe recognises. */
    public static boolean isSupportedImage(byte[] data) throws Exception {
        return app.codec2.ImageProbe.detectType(data) != 0;
    }

    public static boolean isCjkLanguageId(int languageId) {
        return isFarEast(languageId);
    }

    /** A property value that is set and not zero; a boolean counts by its own value. */
    public static boolean isNonZero(Object value) {
        if (value instanceof Boolean)
            return (Boolean) value;
        return value instanceof Number && ((Number) value).doubleValue() != 0;
    }

    /** Chinese (PRC) and Chinese (Singapore). */
    public static boolean isSimplifiedChinese(int languageId) {
        return languageId == 2052 || languageId == 4100;
    }

    /** Chinese (Taiwan), Chinese (Hong Kong) and Chinese (Macao). */
    public static boolean isTraditionalChinese(int languageId) {
        return languageId == 1028 || languageId == 3076 || languageId == 5124;
    }

    /** Any Arabic locale (primary id 0x01). */
    public static boolean isArabic(int languageId) {
        return app.codec2.StreamUtil.hasPrimaryLanguage(languageId, 0x01);
    }

    /** Hebrew (primary id 0x0D). */
    public static boolean isHebrew(int languageId) {
        return app.codec2.StreamUtil.hasPrimaryLanguage(languageId, 0x0D);
    }

    /** Stops a long layout or save when its thread was asked to stop (the thread's interrupt flag stays set). */
    public static void checkInterrupted() {
        if (Thread.currentThread().isInterrupted()) {
            throw new java.util.concurrent.CancellationException("The operation was interrupted.");
        }
    }

    /**
     * {\*\protstart ...}: an editable range start as 16 hex digits, the inverse of
     * EditableRangeHandler. An editor group is written as its four-digit marker, an editor as its
     * 1-based index in the protected-users table (one byte, then three zero bytes); the range
     * number follows as a little-endian short, then two zero bytes.
     */
    public static void writeCellShading(FontContext context, NameToken range) {
        StringBuilder hex = new StringBuilder(16);
        String marker = range.extra != 0 ? RtfKeywordTables.utf16Markers.findString(range.extra) : null;
        if (marker != null) {
            hex.append(marker).append("0000");
        } else {
            int index = context.outlineTable.intern(range.name == null ? "" : range.name) + 1;
            hex.append(String.format("%02x", index & 0xFF)).append("000000");
        }
        hex.append(String.format("%02x%02x", range.number & 0xFF, (range.number >> 8) & 0xFF)).append("0000");
        context.charsetTable.writeDestination("\\*\\protstart", hex.toString(), 0);
    }

    /**
     * {\*\protend ...}: an editable range end as 16 hex digits, the inverse of
     * EditableRangeHandler: four zero bytes, the range number as a little-endian short, then two
     * zero bytes.
     */
    public static void writeCellBorders(FontContext context, PageNumberNode range) {
        String hex = "00000000" + String.format("%02x%02x", range.index & 0xFF, (range.index >> 8) & 0xFF) + "0000";
        context.charsetTable.writeDestination("\\*\\protend", hex, 0);
    }

    /**
     * A colour that refers to another colour of the shape (alpha 239, as ColorConverter parses
     * "fill darken(128)"): red 240 fill (385), 241 line or fill, 242 line (448), 243 shadow (513);
     * green 1 darkens, 2 lightens and 3 adds by the blue amount. Any other colour comes back as is.
     */
    public static app.codec2.Color2 resolveColorRef(app.codec2.Color2 color, DrawingShape shape) {
        if (color == null || color.alpha() != 239 || color.getRed() < 240 || color.getRed() > 243) {
            return color;
        }
        Object base;
        switch (color.getRed()) {
            case 240:
                base = shape.getAttribute(385);
                break;
            case 241:
                base = shape.getAttribute(448) != null ? shape.getAttribute(448) : shape.getAttribute(385);
                break;
            case 242:
                base = shape.getAttribute(448);
                break;
            default:
                base = shape.getAttribute(513);
                break;
        }
        app.codec2.Color2 c = base instanceof app.codec2.Color2 ? (app.codec2.Color2) base : app.codec2.Color2.Black;
        // a base that is itself a reference is not followed further
        if (c.alpha() == 239) {
            c = app.codec2.Color2.Black;
        }
        int amount = color.getBlue();
        int r = c.getRed(), g = c.getGreen(), b = c.getBlue();
        switch (color.getGreen()) {
            case 1:
                r = r * amount / 255;
                g = g * amount / 255;
                b = b * amount / 255;
                break;
            case 2:
                r = 255 - (255 - r) * amount / 255;
                g = 255 - (255 - g) * amount / 255;
                b = 255 - (255 - b) * amount / 255;
                break;
            case 3:
                r = Math.min(255, r + amount);
                g = Math.min(255, g + amount);
                b = Math.min(255, b + amount);
                break;
            default:
                break;
        }
        return new app.codec2.Color2(c.alpha(), r, g, b);
    }

    /**
     * The bytes of a linked resource (the file path or URI a picture links to), resolved against
     * the folder of the document when it has one; null when the resource cannot be read.
     */
    public static byte[] loadResourceBytes(String path, Document2 document) throws Exception {
        String base = document instanceof Document ? ((Document) document).baseFileName : null;
        return new ResourceFetcher().resolve(base, path, 1).bytes;
    }

    /**
     * Puts a node at a document builder's cursor, as DocumentBuilder.insertNode does: at the end of
     * the paragraph when the cursor is the paragraph itself, else just before the cursor node (or
     * just after it when before is false). The fourth argument is not read.
     */
    public static void insertNodeRelative(Node2 node, Node2 pos, Paragraph para, Object unused, boolean before) {
        if (pos == null || pos == para) {
            para.insertChild(node, para.lastChild, true);
        } else {
            pos.getParentNode().insertChild(node, pos, !before);
        }
    }

    /**
     * Inserts a field with the given code at a document builder's cursor: start, code run,
     * separator, result run (holding result, or empty when it is null) and end, each with a copy
     * of the run properties; the field type is the code's keyword. The sixth argument is not read.
     */
    public static FieldInstruction2 createNodeTree(String code, String result, ChartDefaults2 props, Node2 pos, Paragraph para, Object unused, boolean before) {
        Node2[] nodes = NodeUtil.createFieldNodes(para.getDocument(), props, FieldTypes.typeOf(code), code);
        if (result != null) {
            ((TextSpan2) nodes[3]).setText(result);
        }
        for (Node2 node : nodes) {
            insertNodeRelative(node, pos, para, null, before);
            if (!before && pos != null && pos != para) {
                pos = node;
            }
        }
        return FieldFactory.create((TextLine) nodes[0], (ContentNode) nodes[2], (ReversedSymbol) nodes[4]);
    }

    /**
     * Gives a paragraph read inside a table cell the paragraph and run properties of the table's
     * style that it doesn't set itself (conditional overrides of the cell included).
     */
    public static void mergeTableStyleProperties(Paragraph paragraph)
    {
        ContentNode2 cell = paragraph.getOwnerSection();
        TableElement table = paragraph.getStyleOwner();
        if (cell == null || table == null || !(table.getStyleOfPage() instanceof StyleNode))
            return;
        StyleNode style = (StyleNode) table.getStyleOfPage();
        ParaProps paraProps = new ParaProps();
        style.collectTableFill(cell, paraProps);
        for (int i = 0; i < paraProps.getCount(); i++)
            paragraph.paraProps.setIfAbsent(paraProps.keyAt(i), paraProps.valueAt(i));
        ChartDefaults2 textProps = new ChartDefaults2();
        style.collectTableText(cell, textProps);
        for (int i = 0; i < textProps.getCount(); i++)
            paragraph.textProps.setIfAbsent(textProps.keyAt(i), textProps.valueAt(i));
    }

    /**
     * The width a table takes besides its columns: its cell spacing (4290) stands before every
     * column and after the last one, in points. 0 without cell spacing.
     */
    public static double computeLineHeight(TableElement table)
    {
        double spacing = table.getCellSpacing();
        if (spacing <= 0)
            return 0.0;
        return spacing * (table.getMaxRowHeight() + 1);
    }

    /**
     * The style of the table the paragraph lies in (its getStyleOwner's style, as
     * mergeTableStyleProperties reads it), or null outside a table.
     */
    public static Style getParentStyle(Paragraph paragraph)
    {
        TableElement table = paragraph.getStyleOwner();
        return table == null ? null : table.getStyleOfPage();
    }

    /**
     * Whether a table style's font size (190, 350) and justification (1020) override the document
     * defaults: the document's overrideTableStyleFontSizeAndJustification compatibility setting is
     * "1" (as CompatibilitySettings.applyWord2010Compat and DocumentSaver write it).
     */
    public static boolean isTableStyleOverride(Document2 document, StyleNode style)
    {
        CompatEntry entry = document.environment.compatibility.compatSettings.findByName("overrideTableStyleFontSizeAndJustification");
        return entry != null && "1".equals(entry.value);
    }

    /**
     * For each point (x in the low, y in the high 32 bits), whether it lies beyond the shape's
     * geometry limits (limo x, limo y) on either axis, as BoolPair.compare tests one point; the
     * padded axis of a fitted shape moves only such points.
     */
    public static BoolPair[] computeMask(long[] points, int limitX, int limitY)
    {
        BoolPair[] mask = new BoolPair[points.length];
        for (int i = 0; i < points.length; i++)
            mask[i] = BoolPair.compare(points[i], limitX, limitY);
        return mask;
    }

    /**
     * The column grid of a laid-out table, worked out from the table that owns its last row's end
     * mark (as getBoxState finds it) the way the slide path builds one (TableGridLayout2); a table
     * whose grid cannot be made throws TableGridException.
     */
    public static ColumnTable buildTableGrid(TableLayoutNode node) throws Exception {
        TableElement table = ((LayoutNode6) node.lastNode).getLastSection().props.getStyleOwner();
        TableGridLayout2 layout = new TableGridLayout2(table, false);
        layout.buildGrid(table);
        return layout.grid;
    }

    /**
     * A list label in context (REF \w and \r): the number of each level from firstLevel to the
     * cursor's level, each followed by the literal text after it in that level's own pattern, as
     * DocumentSupport.renderLabel renders one level; the text ahead of the first number comes from
     * the first level shown. A filter keeps only the literal characters it accepts (\t). A
     * separator (\d) stands between the levels in place of their trailing text.
     */
    public static String formatListLabel(TableCursor cursor, int firstLevel, CharCursor2 filter, String separator) {
        StringBuilder label = new StringBuilder();
        boolean first = true;
        for (int level = Math.max(0, firstLevel); level <= cursor.currentColumn; level++) {
            String pattern = cursor.fontAt(level).getName();
            int own = pattern.indexOf((char) level);
            if (own < 0) {
                continue;
            }
            boolean lastLevel = level == cursor.currentColumn;
            if (!first && separator != null) {
                label.append(separator);
            }
            int start = own;
            if (first) {
                // The leading text of the first level shown, without the numbers of levels before it.
                start = 0;
                for (int j = 0; j < own; j++) {
                    if (pattern.charAt(j) < 10) {
                        start = j + 1;
                    }
                }
            }
            for (int i = start; i < pattern.length(); i++) {
                char c = pattern.charAt(i);
                if (c < 10) {
                    if (i > own) {
                        break;
                    }
                    if (c == level) {
                        label.append(OrdinalFormatter.formatNumber(cursor.columnWidth(level), cursor.fontAt(level).getNumberStyle(), false));
                    }
                    continue;
                }
                if (i > own && !lastLevel && separator != null) {
                    break;
                }
                if (filter != null) {
                    filter.seek(i);
                    if (!filter.accepts(c)) {
                        continue;
                    }
                }
                label.append(c);
            }
            first = false;
        }
        return label.toString();
    }

    /** The REF \p position text: "above" when the bookmark comes before the field in the document, else "below". */
    public static String getAnchorPosition(FieldInstruction2 field, BookmarkRange bookmark) {
        return Node2.precedes(bookmark.start, field.state.startNode) ? "above" : "below";
    }

    /**
     * The result of a field whose number the list pass (PatternFormatVisitor) computes (LISTNUM,
     * and the \e/\s numbering field): the label the pass left for the field start in the
     * document's nodeProperties, laid out as one line in the run properties at the field start;
     * null when the pass gave the field no label.
     */
    public static ElementRange getFieldRange(FieldInstruction2 field) throws Exception {
        TextLine start = field.state.startNode;
        NamedValue label = findBookmarkEntry(start, field);
        if (label == null || label.name == null || label.name.length() == 0) {
            return null;
        }
        // Each call gives a new set: the run properties in effect at the field start (as DocumentStyleSource).
        return TextLayoutUtil.layoutLine(label.name, start.requireMainDocument(), () -> DocumentSupport.createStyleCopy(start, 1), false);
    }

    /**
     * The list entry the list pass (PatternFormatVisitor) left for a numbering field's start in the
     * document's nodeProperties: its label text, label format and list state (props); null when
     * the pass gave the field none.
     */
    public static NamedValue findBookmarkEntry(TextLine start, FieldInstruction2 field) {
        Document document = start.requireMainDocument();
        return document.nodeProperties != null ? document.nodeProperties.get(start) : null;
    }

    /**
     * The 1-based blip store index of a picture a .doc shape property refers to (pib, fillBlip,
     * lineFillBlip): a new blip store entry (BSE) whose blip holds the bytes — a metafile blip for
     * EMF/WMF/PICT, a bitmap blip for JPEG/PNG/DIB — is appended to the context's store, written
     * delayed as the drawing writers expect (hasBlip off). Outside inline pictures an entry with
     * the same digest is reused and referenced once more. tag is kept as the entry's tag (255 when
     * the reader stored none).
     */
    public static int addImageToCache(byte[] data, boolean inline, int tag, ReaderContext context) throws Exception {
        DigestKey uid = new DigestKey(data);
        if (!inline && context.reader instanceof ItemList4) {
            ItemList4 store = (ItemList4) context.reader;
            for (int index = 1; index <= store.children.getCount(); index++) {
                PictureRecord entry = store.getNode(index);
                if (entry != null && java.util.Arrays.equals(entry.uid, uid.bytes)) {
                    entry.cropLeft++;
                    return index;
                }
            }
        }
        int format = CodeMappings2.getOther(app.codec2.ImageProbe.detectType(data));
        PictureBlock blip = format >= 2 && format <= 4 ? new MetafileImage(uid, data) : new ImageChunk(uid, data, 0xFF);
        PictureRecord entry = new PictureRecord();
        entry.blipType = blip.getSize();
        // Metafiles name PICT as their Mac OS type, bitmaps their own type.
        entry.objectType = format >= 2 && format <= 4 ? 4 : entry.blipType;
        entry.header.instance = entry.blipType;
        entry.uid = uid.toByteArray();
        entry.size = tag;
        entry.cropLeft = 1;
        entry.blipRecord = blip;
        return context.reader.indexOf(entry);
    }

    /**
     * Brings the list labels of the field's document up to date (the list pass), as the number
     * forms of a bookmark reference read them; the plain forms need nothing.
     */
    public static void refreshTextBlock(FieldInstruction2 field, boolean numbers) throws Exception {
        if (numbers) {
            PatternFormatVisitor.process(field.state.startNode.requireMainDocument());
        }
    }

    /**
     * The plain result of a bookmark reference: the bookmarked content pasted as the field result,
     * as ResultBuilder pastes a result range. The bookmark's own start and end were already taken
     * out of the old result (matched tells whether there was one); the paragraph is not needed
     * for the plain copy.
     */
    public static ContextTask createBookmarkResult(FieldInstruction2 field, BookmarkRange bookmark, Paragraph paragraph, boolean matched) throws Exception {
        return new ContentProcessor(field, new ShapeStyleWrapper(bookmark.getRange()));
    }

    /**
     * The pass a bookmark reference waits for (its getResultType): none when the bookmark is
     * missing (the result is the error text), the list pass for the number forms, which read the
     * labels, and pass 1 for the plain copy, after the fields inside the bookmark have their
     * results.
     */
    public static int getFieldReferenceFlags(FieldInstruction2 field, String name, boolean numbers) throws Exception {
        if (NameLookup2.findBookmark(field, name) == null) {
            return 0;
        }
        return numbers ? 2 : 1;
    }

    /**
     * The result kind of a linked object (\rsltpict, \rsltbmp, \rslthtml, \rsltrtf, \rslttxt), from
     * the LINK field's format switch as RtfLinkField.countControlWords codes it (0 \p, 1 \b, 2 \h,
     * 3 \r, 4 \t, 5 the unicode-text switch), the inverse of the RTF object reader's result keywords.
     */
    public static void writeObjectUpdate(RtfWriter2 writer, int flags) {
        switch (flags) {
            case 0:
                writer.writeKeyword("\\rsltpict");
                break;
            case 1:
                writer.writeKeyword("\\rsltbmp");
                break;
            case 2:
                writer.writeKeyword("\\rslthtml");
                break;
            case 3:
                writer.writeKeyword("\\rsltrtf");
                break;
            default:
                writer.writeKeyword("\\rslttxt");
                break;
        }
    }

    /** A right-to-left language: Arabic, Hebrew, Persian (primary id 0x29) or Urdu (0x20). */
    public static boolean isCarriageReturnCode(int languageId) {
        return isArabic(languageId) || isHebrew(languageId) || app.codec2.StreamUtil.hasPrimaryLanguage(languageId, 0x29)
                || app.codec2.StreamUtil.hasPrimaryLanguage(languageId, 0x20);
    }

    /**
     * Read once all properties of a DOC/RTF shape are in: a shape marked as a picture bullet (945)
     * is the list label's picture and sits inline (wrap 0).
     */
    public static void applyListNumbering(DefaultProperties2 attributes) {
        Object bullet = attributes.getOwnValue(945);
        if (Boolean.TRUE.equals(bullet)) {
            attributes.put(4097, Integer.valueOf(0));
        }
    }

    /**
     * A hash group such as {\*\passwordhash ...}: the hash state's bytes as hex, the inverse of
     * the reader's NodeUtil.appendEncoded, which gathers the group's hex into the digest. An
     * unset state writes nothing.
     */
    public static void writeHashGroup(RtfWriter2 writer, String keyword, DigestState state) {
        if (state == null || state.digestValue == null || state.digestValue.length == 0) {
            return;
        }
        writer.startGroup();
        writer.writeKeyword(keyword);
        writer.writeHexBytes(state.digestValue);
        writer.endGroup();
    }
}
