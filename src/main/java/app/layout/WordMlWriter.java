package app.layout;


import java.util.ArrayList;
import java.util.Map;

import app.codec2.ByteBuffer2;
import app.codec2.BytesKey;
import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;
import app.codec2.DateTime;
import app.codec2.DisposableList;
import app.codec2.FontUtils;
import app.codec2.ImageProbe;
import app.codec2.IntHashMap;
import app.codec2.ListCache;
import app.codec2.NumberFormats;
import app.codec2.OrderedMap;
import app.codec2.StorageDirectory;
import app.codec2.StringDictionary;
import app.codec2.StringDictionary2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.ByteStream2;
import app.helpers.Calculations;

/**
 * Converts a Document to WordML.
 */
public class WordMlWriter extends Visitor implements TextSource, Exportable, NodeFactory
{
    public DisposableList<String> styleNames;
    public ArrayList<String> pendingNames;
    public TextRunHandler footnoteWriter;
    public FieldWriter2 drawingWriter;
    public StyleIdMapper styleIdMapper;
    public RevisionWriter xmlWriter;
    public Paragraph currentParagraph;
    public Section currentSection;
    public StringDictionary2 bookmarkIds;
    public StringDictionary<NamedNode> bookmarkRanges;
    public Document document;
    public int idCounter;
    public String currentStyleName;
    public String currentStyleId;
    public boolean inShape;
    public Visitor3 warningSink;
    public boolean hasMath;
    public CommentStore documentContext;
    public boolean compatMode;
    public ChartDefaults2 defaultStyleProps;
    public ListCache<String> uniqueNames = new ListCache<>();
    public int nameCounter = 1;
    public IntHashMap idMap = new IntHashMap();

    /** A format revision (pPrChange or rPrChange of the paragraph mark) on the paragraph. */
    public static boolean hasFormatRevision(final Paragraph paragraph) {
        return paragraph.paraProps.hasRevision() || paragraph.textProps.hasFormatRevision();
    }

    /** A format revision on the style's own paragraph or run properties. */
    public static boolean hasFormatRevision(final Style style) {
        return style.paragraphProperties.hasRevision() || style.runProperties.hasFormatRevision();
    }

    /** True when any style of the collection carries a format revision. */
    public static boolean hasFormatRevisions(final StyleCollection3 styles) {
        for (Style style : styles) {
            if (hasFormatRevision(style)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasMacros(final Document document) {
        return document.hasVbaProject() || document.hasAnyExtraParts();
    }

    public static boolean isEmbeddedOle(final DrawingShape shape) {
        return shape.isInline() && shape.isOleControl() && shape.getOleFormat().getNativeObject() != null;
    }

    @Override
    public int visitFileName(final FileNameNode sub) {
        this.xmlWriter.writeStartElement("w:subDoc");
        this.xmlWriter.writeAttrIfNotNull("w:link", sub.fileName);
        this.xmlWriter.writeEndElement(false);
        return 0;
    }

    @Override
    public final String getLabel() {
        return this.currentStyleId;
    }

    @Override
    public int visitTableEnd(final TableElement table) {
        this.xmlWriter.writeEndElement(false);
        return 0;
    }

    @Override
    public int visitTableStart(final TableElement table) throws Exception {
        this.xmlWriter.writeStartElement("w:tbl");
        TablePropertiesWriter.writeTableProperties(table.getFirstRow().properties, true, false, this);
        table.applyBorders();
        TableGridHandler.writeTableGrid(this.xmlWriter, table);
        return 0;
    }

    @Override
    public int visitTabStop(final TabStopElement absTab) throws Exception {
        this.setEntry(65536, "Absolute position tabs are not supported in WordML, using regular tab character.");
        this.footnoteWriter.writeRubyRun(absTab);
        return 0;
    }

    public final int getOrAllocateId(final int externalId) {
        final int existing = this.idMap.get(externalId);
        if (!IntHashMap.isSentinel(existing)) {
            return existing;
        }
        final int value = this.getSize();
        this.idMap.insert(externalId, value, false);
        return value;
    }

    public final void writeListLevel(final Font level) throws Exception {
        this.xmlWriter.writeStartElement("w:lvl");
        this.xmlWriter.writeIntAttr("w:ilvl", level.getBaseLevel());
        this.xmlWriter.writeBoolTrue("w:tentative", level.enabled);
        this.xmlWriter.writeIntVal("w:start", level.getStartAt());
        if (level.getNumberStyle() != 0) {
            this.xmlWriter.writeIntVal("w:nfc", level.getNumberStyle());
        }
        if (level.hasRestart()) {
            this.xmlWriter.writeIntVal("w:lvlRestart", level.getRestartAfterLevel() + 1);
        }
        if (level.getStyleIndex() != 4095) {
            this.xmlWriter.writeValElement("w:pStyle", this.styleIdMapper.getStyleId(level.getStyleIndex()));
        }
        this.xmlWriter.writeToggleOff("w:isLgl", level.isLegal());
        if (level.getTrailingCharacter() != 0) {
            this.xmlWriter.writeValElement("w:suff", ListStyles.SUFFIX_TYPES.lookupName(level.getTrailingCharacter(), ""));
        }
        if (StringUtil.isNotEmpty(level.getNumberFormat())) {
            this.xmlWriter.writeStartElement("w:lvlText");
            this.xmlWriter.writeAttr("w:val", StyleValues.replaceControlChars(level.getNumberFormat()));
            this.xmlWriter.writeEndElement(false);
        }
        if (level.hasPictureBullet()) {
            this.xmlWriter.writeIntVal("w:lvlPicBulletId", level.getPictureBulletId());
        }
        if (level.isLegacy()) {
            if (this.xmlWriter.writeAttributes("w:legacy", "w:legacy", level.isLegacy(), "w:legacySpace", level.getLegacySpace(), "w:legacyIndent", level.getLegacyIndent())) {
                this.xmlWriter.writeEndElement(false);
            }
        }
        this.xmlWriter.writeValElement("w:lvlJc", ListStyles.ALIGNMENT_TYPES.lookupName(level.getAlignment(), ""));
        ParaPropsWriter.writeParagraphProps(level.getParagraphFormat(), this);
        RunPropsWriter.writeRunProps(level.getRunProps(), level.getRunProps(), this);
        this.xmlWriter.writeEndElement(false);
    }

    @Override
    public int visitNamedField(final NamedField bookmarkEnd) {
        final int id = this.bookmarkIds.get(bookmarkEnd.name);
        if (StringDictionary2.isMissing(id)) {
            throw new IllegalStateException();
        }
        this.xmlWriter.writeStartElement("aml:annotation");
        this.xmlWriter.writeIntAttr("aml:id", id);
        this.xmlWriter.writeAttrIfNotNull("w:type", "Word.Bookmark.End");
        final NamedNode bookmarkStart = this.bookmarkRanges.get(bookmarkEnd.name);
        if (bookmarkStart != null) {
            this.xmlWriter.writeIntAttr("w:col-first", bookmarkStart.getFirstColumn());
            this.xmlWriter.writeIntAttr("w:col-last", bookmarkStart.getLastColumn());
        }
        this.xmlWriter.writeEndElement(false);
        return 0;
    }

    public final String writeBinaryData(final String targetDir, final String format, final byte[] data) {
        final int index = this.nameCounter;
        final String number = NumberFormats.FORMATTER.get().formatPadded(index, 6, true);
        ++this.nameCounter;
        final String name = StringUtils2.format("wordml://{0}{1}.{2}", targetDir, number, format);
        this.xmlWriter.writeStartElement("w:binData");
        this.xmlWriter.writeAttrIfNotNull("w:name", name);
        this.xmlWriter.writeBase64Lines(data, data.length);
        this.xmlWriter.writeEndElement(false);
        return name;
    }

    @Override
    public int visitBookmarkStart(final NamedNode bookmarkStart) {
        final int id = this.getSize();
        this.bookmarkIds.put(bookmarkStart.name, id, true);
        this.xmlWriter.writeStartElement("aml:annotation");
        this.xmlWriter.writeIntAttr("aml:id", id);
        this.xmlWriter.writeAttrIfNotNull("w:type", "Word.Bookmark.Start");
        this.xmlWriter.writeAttr("w:name", bookmarkStart.name);
        if (bookmarkStart.isColumnBookmark()) {
            this.bookmarkRanges.put(bookmarkStart.name, bookmarkStart, true);
            this.xmlWriter.writeIntAttr("w:col-first", bookmarkStart.getFirstColumn());
            this.xmlWriter.writeIntAttr("w:col-last", bookmarkStart.getLastColumn());
        }
        this.xmlWriter.writeEndElement(false);
        return 0;
    }

    public final void closeRevisions(final ChartDefaults2 p) throws Exception {
        if (p.hasInsertedRevision()) {
            this.xmlWriter.writeBody();
        }
        if (p.hasDeletedRevision()) {
            this.xmlWriter.writeBody();
        }
        if (p.hasMoveFromRevision()) {
            this.xmlWriter.writeBody();
        }
        if (p.hasMoveToRevision()) {
            this.xmlWriter.writeBody();
        }
    }

    @Override
    public int visitCellEnd(final ContentNode2 tableCell) {
        this.xmlWriter.writeEndElement(false);
        return 0;
    }

    public final void writeRevisions(final ChartDefaults2 p) throws Exception {
        if (p.hasInsertedRevision()) {
            this.xmlWriter.writeTableRow(p.getInsertRevision(), this.getSize());
        }
        if (p.hasDeletedRevision()) {
            this.xmlWriter.writeTableRow(p.getDeleteRevision(), this.getSize());
        }
        if (p.hasMoveFromRevision()) {
            this.setEntry(1, "WML does not support MoveTo/MoveFrom revisions, tracked moves will be converted to deletions and insertions.");
            this.xmlWriter.writeInsertionContent(p.getMoveFrom(), this.getSize());
        }
        if (p.hasMoveToRevision()) {
            this.setEntry(1, "WML does not support MoveTo/MoveFrom revisions, tracked moves will be converted to deletions and insertions.");
            this.xmlWriter.writeInsertionContent(p.getMoveTo(), this.getSize());
        }
    }

    @Override
    public int visitCellStart(final ContentNode2 tableCell) throws Exception {
        this.xmlWriter.writeStartElement("w:tc");
        CellPropsWriter.writeCellProperties(tableCell.properties, this);
        return 0;
    }

    /**
     * Replaces theme font references with the resolved font names.
     */
    public final void convertFonts(final ChartDefaults2 source) {
        final DocumentState settings = this.document.getMetadata();
        final int[] fontSlots = ChartDefaults2.FONT_KEYS;
        for (int i = 0; i < fontSlots.length; ++i) {
            final int resource = fontSlots[i];
            final FontReference font = source.contains(resource) ? (FontReference) source.get(resource) : null;
            if (font != null && font.isThemeFont()) {
                final String fontName = FontReference.resolveFontName((FontReference) source.get(resource), settings);
                source.set(resource, new FontReference(fontName));
            }
        }
    }

    @Override
    public int visitCommentEnd(final Comment comment) throws Exception {
        this.xmlWriter.writeEndElement(false);
        this.xmlWriter.writeEndElement(false);
        this.footnoteWriter.finishRuby(comment.runProperties);
        this.closeRevisions(comment.runProperties);
        return 0;
    }

    public final String buildPrefixedName(final String ns, final String uri, final String name) {
        final OrderedMap namespaces = this.documentContext.xmlNamespaces;
        if (uri != null && namespaces.indexOfKey(uri) >= 0) {
            final int index = (Integer) namespaces.get(uri);
            return StringUtils2.format("{0}{1}:{2}", ns, index, name);
        }
        return name;
    }

    @Override
    public int visitRowMetrics(final RowMetrics comment) {
        this.xmlWriter.writeStartElement("aml:annotation");
        this.xmlWriter.writeIntAttr("aml:id", this.getOrAllocateId(comment.getIndex()));
        this.xmlWriter.writeAttrIfNotNull("w:type", "Word.Comment.End");
        this.xmlWriter.writeEndElement(false);
        return 0;
    }

    @Override
    public int visitCounter(final CounterNode comment) {
        this.xmlWriter.writeStartElement("aml:annotation");
        this.xmlWriter.writeIntAttr("aml:id", this.getOrAllocateId(comment.getIndex()));
        this.xmlWriter.writeAttrIfNotNull("w:type", "Word.Comment.Start");
        this.xmlWriter.writeEndElement(false);
        return 0;
    }

    @Override
    @Deprecated
    public final Document2 getSettings() {
        return this.document;
    }

    @Override
    public int visitCommentStart(final Comment comment) throws Exception {
        this.writeRevisions(comment.runProperties);
        this.footnoteWriter.applyRunStyle(comment.runProperties, comment.runProperties);
        this.xmlWriter.writeStartElement("aml:annotation");
        this.xmlWriter.writeIntAttr("aml:id", this.getOrAllocateId(comment.version));
        this.xmlWriter.writeAttrIfNotNull("aml:author", comment.author);
        if (!DateTime.isEqual(comment.type, DateTime.MinValue)) {
            this.xmlWriter.writeAttribute("aml:createdate", comment.type);
        }
        this.xmlWriter.writeAttrIfNotNull("w:type", "Word.Comment");
        this.xmlWriter.writeAttrIfNotNull("w:initials", comment.initial);
        this.xmlWriter.writeStartElement("aml:content");
        return 0;
    }

    @Override
    public int visitPageNumber(final PageNumberNode permission) {
        this.xmlWriter.writeStartElement("w:permEnd");
        this.xmlWriter.writeIntAttr("w:id", this.getOrAllocateId(permission.index));
        this.xmlWriter.writeEndElement(false);
        return 0;
    }

    @Override
    public int visitNameToken(final NameToken permission) {
        this.xmlWriter.writeStartElement("w:permStart");
        this.xmlWriter.writeIntAttr("w:id", this.getOrAllocateId(permission.number));
        if (permission.isColumnRange()) {
            this.xmlWriter.writeIntAttr("w:col-first", permission.flags & 0x7F);
            this.xmlWriter.writeIntAttr("w:col-last", permission.getLastColumn());
        }
        this.xmlWriter.writeAttrIfNotNull("w:ed", permission.name);
        this.xmlWriter.writeAttrIfNotNull("w:edGrp", SettingsConstants.permissionOptions.lookup(permission.extra, ""));
        this.xmlWriter.writeEndElement(false);
        return 0;
    }

    @Override
    public int visitFieldSeparator(final ContentNode separator) throws Exception {
        this.drawingWriter.processFieldChar(separator);
        return 0;
    }

    @Override
    public int visitFieldStart(final TextLine fieldStart) throws Exception {
        this.drawingWriter.processFieldChar(fieldStart);
        return 0;
    }

    @Override
    public int visitFieldEnd(final ReversedSymbol fieldEnd) throws Exception {
        this.drawingWriter.processFieldChar(fieldEnd);
        return 0;
    }

    @Override
    public final String getName() {
        return this.currentStyleName;
    }

    @Override
    public int visitBookmarkNoteEnd(final BookmarkNote footnote) throws Exception {
        this.xmlWriter.writeEndElement(false);
        if (!footnote.labelEnabled) {
            AbstractDocxWriter.writeFootnoteMark(this.xmlWriter, footnote, this.drawingWriter.isFieldCode());
        }
        this.footnoteWriter.finishRuby(footnote.runProperties);
        this.closeRevisions(footnote.runProperties);
        return 0;
    }

    @Override
    public int visitBookmarkNoteStart(final BookmarkNote footnote) throws Exception {
        this.writeRevisions(footnote.runProperties);
        this.footnoteWriter.applyRunStyle(footnote.runProperties, footnote.runProperties);
        switch (footnote.noteType) {
            default: {
                throw new IllegalStateException("Unknown footnote type.");
            }
            case 0: {
                this.footnoteWriter.noteType = 0;
                this.xmlWriter.writeStartElement("w:footnote");
                break;
            }
            case 1: {
                this.footnoteWriter.noteType = 1;
                this.xmlWriter.writeStartElement("w:endnote");
                break;
            }
        }
        this.xmlWriter.writeBoolTrue("w:suppressRef", !footnote.labelEnabled);
        return 0;
    }

    @Override
    public final String decodeBytes(byte[] pictureData) throws Exception {
        final BytesKey pictureKey = new BytesKey(pictureData);
        String name = this.uniqueNames.get(pictureKey);
        if (name == null) {
            final int pictureType = ImageProbe.detectType(pictureData);
            String pictureDir = "01";
            String pictureFormat;
            switch (pictureType) {
                case 5: {
                    pictureDir = "02";
                    pictureFormat = "jpg";
                    break;
                }
                case 6: {
                    pictureDir = "03";
                    pictureFormat = "png";
                    break;
                }
                case 7: {
                    pictureFormat = "bmp";
                    break;
                }
                case 9: {
                    pictureFormat = "gif";
                    break;
                }
                case 4: {
                    pictureDir = "0A";
                    pictureFormat = "pcz";
                    pictureData = FormatUtil.buildOleWrapper(pictureData);
                    break;
                }
                case 2: {
                    pictureDir = "06";
                    pictureFormat = "emz";
                    pictureData = FormatUtil.wrapGzip(pictureData);
                    break;
                }
                case 3: {
                    pictureDir = "08";
                    pictureFormat = "wmz";
                    pictureData = FormatUtil.wrapGzip(pictureData);
                    break;
                }
                default:
                    throw new IllegalStateException("Unrecognized image type encountered during WordML export.");
            }
            name = this.writeBinaryData(pictureDir, pictureFormat, pictureData);
            this.uniqueNames.put(pictureKey, name, true);
        }
        return name;
    }

    @Override
    @Deprecated
    public final XmlAttributeWriter getStyle() {
        return this.xmlWriter;
    }

    @Override
    public int visitGroupShapeEnd(final GroupShape shapeGroup) throws Exception {
        app.codec2.UnplacedHelpers.writeWrapSettings(shapeGroup, this.xmlWriter);
        this.xmlWriter.writeEndElement(false);
        if (shapeGroup.isTopLevel()) {
            this.xmlWriter.writeEndElement(false);
            this.footnoteWriter.finishRuby(shapeGroup.extras);
        }
        return 0;
    }

    @Override
    public int visitGroupShapeStart(final GroupShape shapeGroup) throws Exception {
        if (shapeGroup.isTopLevel()) {
            this.footnoteWriter.applyRunStyle(shapeGroup.extras, shapeGroup);
            this.xmlWriter.writeStartElement("w:pict");
        }
        app.codec2.UnplacedHelpers.writeShape(shapeGroup, false, this.xmlWriter, this);
        return 0;
    }

    @Override
    public final CommentStore getSource() {
        return this.documentContext;
    }

    @Override
    @Deprecated
    public final void writeTo(final AttributeSet4 entry, final boolean always) throws Exception {
        new NoteWriter2(0, this).writeNoteProps(entry, always);
        new NoteWriter2(1, this).writeNoteProps(entry, always);
    }

    @Override
    public final String getEntry2(final int styleId) {
        if (this.styleNames == null) {
            this.styleNames = new DisposableList<>(0);
            final Document document = this.document;
            final NodeList4 nodes = new NodeList4<>(document, 18, true);
            final ElementIterator iterator = new ElementIterator<>(nodes);
            while (iterator.hasNext()) {
                final String name = ((ShapeNode) iterator.next()).getName();
                // "_s1026" names shape 1026; other names after "_s" are left out.
                if (name.startsWith("_s") && name.length() > 2 && name.substring(2).chars().allMatch(Character::isDigit)) {
                    try {
                        this.styleNames.put(Integer.parseInt(name.substring(2)), name, false);
                    } catch (final NumberFormatException tooLarge) {
                    }
                }
            }
        }
        return this.styleNames.get(styleId);
    }

    @Override
    @Deprecated
    public int visitFormattedEnd(final FormattedNode math) {
        this.xmlWriter.writeMathEnd();
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        // A single XML file holds no package relationships; AbstractDocxWriter answers
        // !supportsRelationships() here, which is false for the packaged formats.
        return true;
    }

    @Override
    @Deprecated
    public int visitFormattedStart(final FormattedNode math) throws Exception {
        app.codec2.UnplacedHelpers.writeMathElement(math.visitor, math.properties, this);
        return 0;
    }

    @Override
    public int visitParagraphEnd(final Paragraph paragraph) {
        this.xmlWriter.writeEndElement(false);
        return 0;
    }

    @Override
    public int visitParagraphStart(final Paragraph paragraph) throws Exception {
        this.xmlWriter.writeStartElement("w:p");
        ParaProps properties2 = paragraph.paraProps;
        ChartDefaults2 formatting2 = paragraph.textProps;
        if (paragraph.isListItem() && !paragraph.getListLevel(false).hasPictureBullet()) {
            this.currentStyleName = this.xmlWriter.stripInvalidChars(paragraph.getListLabel().getLabelText());
            this.currentStyleId = paragraph.getListLabel().getFont().getName();
        }
        if (this.compatMode && hasFormatRevision(paragraph)) {
            properties2 = paragraph.computeParaProps(5);
            formatting2 = paragraph.computeRunProps(1);
        }
        final boolean settingsWritten = ParaPropsWriter.writeParagraphStart(properties2, this);
        this.currentStyleName = null;
        this.currentStyleId = null;
        if (ShapeRule.instance == null) {
            ShapeRule.instance = new ShapeRule();
        }
        final boolean wrote = ShapeRule.instance.writeMathRunProps(formatting2, paragraph, !settingsWritten, this);
        boolean result = settingsWritten || wrote;
        // Properties of every section but the last go into its last paragraph.
        if (paragraph == this.currentParagraph && !this.currentSection.isLastSection()) {
            if (!result) {
                this.xmlWriter.writeStartElement("w:pPr");
                result = true;
            }
            SectPrWriter.writeSectionDef(this.currentSection, this);
        }
        if (result) {
            this.xmlWriter.writeEndElement(false);
        }
        return 0;
    }

    @Override
    public int endDocumentElement(final DocumentElement row) {
        this.xmlWriter.writeEndElement(false);
        return 0;
    }

    @Override
    public int startDocumentElement(final DocumentElement row) throws Exception {
        this.xmlWriter.writeStartElement("w:tr");
        TablePropertiesWriter.writeTableProperties(row.properties, false, false, this);
        return 0;
    }

    @Override
    public final void readFrom(final AlignedCell headerFooter) throws Exception {
        if (!headerFooter.isLinkedToPrevious()) {
            this.xmlWriter.writeStartElement(headerFooter.isHeader() ? "w:hdr" : "w:ftr");
            this.xmlWriter.writeAttrIfNotNull("w:type", LayoutValues.headerFooterName(headerFooter.getHeaderFooterType(), false));
            headerFooter.accept(this);
            this.xmlWriter.writeEndElement(false);
        }
    }

    @Override
    public int visitRun(final TextSpan2 src) throws Exception {
        if (this.drawingWriter.isInHyperlink()) {
            return 0;
        }
        this.writeRevisions(src.properties);
        this.footnoteWriter.writeRubyRun(src);
        this.closeRevisions(src.properties);
        return 0;
    }

    @Override
    public final ArrayList<String> getValues() {
        if (this.pendingNames == null) {
            this.pendingNames = new ArrayList<String>();
        }
        return this.pendingNames;
    }

    @Override
    @Deprecated
    public final int getSize() {
        return this.idCounter++;
    }

    @Override
    public int visitShapeEnd(final DrawingShape shape) throws Exception {
        if (Units.isHyperlinked(shape)) {
            this.xmlWriter.writeEndElement(false);
            this.xmlWriter.writeEndElement(false);
        }
        if (!isEmbeddedOle(shape)) {
            app.codec2.UnplacedHelpers.writeWrapSettings(shape, this.xmlWriter);
            this.xmlWriter.writeEndElement(false);
        }
        if (shape.isOleObject()) {
            switch (shape.isOleObject() ? shape.getShapeType() : -1) {
                case -2: {
                    Checks.verify(shape.getOleFormat());
                    final EmbeddedObject ehsObj = shape.getOleFormat();
                    this.xmlWriter.writeStartElement("o:OLEObject");
                    this.xmlWriter.writeAttrIfNotNull("Type", ehsObj.isLink() ? "Link" : "Embed");
                    this.xmlWriter.writeAttrIfNotNull("ProgID", ehsObj.getProgId());
                    this.xmlWriter.writeAttrIfNotNull("ShapeID", FormatUtil.nameOf(shape));
                    this.xmlWriter.writeAttrIfNotNull("DrawAspect", ehsObj.isIcon() ? "Icon" : "Content");
                    if (ehsObj.isLink()) {
                        final String moniker = StringUtil.isNotEmpty(ehsObj.getSourceItem()) ? StringUtils2.format("{0}!{1}", ehsObj.getSourceFullName(), ehsObj.getSourceItem()) : ehsObj.getSourceFullName();
                        this.xmlWriter.writeAttrIfNotNull("Moniker", moniker);
                        this.xmlWriter.writeAttrIfNotNull("UpdateMode", ehsObj.isAutoUpdate() ? "Always" : "OnCall");

                        final String linkType = PatternFillProperties.pictureFormats.lookup(ehsObj.getLinkType(), "");
                        this.xmlWriter.writeStartElement("o:LinkType");
                        this.xmlWriter.writeText(linkType);
                        this.xmlWriter.writeEndElement(false);
                        this.xmlWriter.writeToggleOff("o:LockedField", (Boolean) ehsObj.getProperty(4117));

                        final String fieldCodes = "\\f " + ehsObj.getFieldCodeSuffix();
                        this.xmlWriter.writeStartElement("o:WordFieldCodes");
                        this.xmlWriter.writeText(fieldCodes);
                        this.xmlWriter.writeEndElement(false);
                    }
                    else {
                        this.xmlWriter.writeAttrIfNotNull("ObjectID", ehsObj.getRawObject().formatSuffix());
                    }
                    this.xmlWriter.writeEndElement(false);
                    break;
                }
                case 201: {
                    shape.isOleControl();
                    final OleMimeTypeResolver root = shape.getOleFormat().getNativeObject();
                    if (root != null) {
                        final StorageDirectory oledata = root.contentType;
                        final app.codec2.CompoundFile writer = new app.codec2.CompoundFile(new StorageDirectory(oledata.root));
                        for (final Map.Entry<Object, Object> entry : oledata) {
                            final String entryName = (String) entry.getKey();
                            if ("\u0003ObjInfo".equals(entryName)) {
                                continue;
                            }
                            if ("\u0003OCXNAME".equals(entryName)) {
                                continue;
                            }
                            if ("\u0003PRINT".equals(entryName)) {
                                continue;
                            }
                            final StorageDirectory elem = writer.getRoot();
                            elem.add(entry.getKey(), entry.getValue());
                        }
                        final ByteBuffer2 stream = new ByteBuffer2(0);
                        writer.save(stream);
                        final String oleDataId = this.writeBinaryData("22", "mso", stream.toArray());
                        this.xmlWriter.writeStartElement("w:ocx");
                        this.xmlWriter.writeAttrIfNotNull("w:data", oleDataId);
                        final OcxName name = OcxName.fromProperties(oledata);
                        if (name != null) {
                            this.xmlWriter.writeAttrIfNotNull("w:id", name.name);
                            this.xmlWriter.writeAttrIfNotNull("w:name", name.name);
                        }
                        this.xmlWriter.writeAttrIfNotNull("w:classid", "CLSID:" + oledata.root.format("D").toUpperCase());
                        if (!shape.isInline()) {
                            this.xmlWriter.writeAttrIfNotNull("w:shapeid", StyleValues.escapeXmlName(shape));
                            this.xmlWriter.writeAttrIfNotNull("w:class", "shape");
                        }
                        this.xmlWriter.writeOptionalAttribute("w:w", FormatUtil.formatPoints(shape.getWidth()));
                        this.xmlWriter.writeOptionalAttribute("w:h", FormatUtil.formatPoints(shape.getHeight()));
                        this.xmlWriter.writeAttrIfNotNull("wx:iPersistPropertyBag", "true");
                        this.xmlWriter.writeEndElement(false);
                    }
                    break;
                }
            }
        }
        if (shape.isTopLevel()) {
            this.xmlWriter.writeEndElement(false);
            this.footnoteWriter.finishRuby(shape.extras);
        }
        if (shape.isFieldResultShape()) {
            this.drawingWriter.document.xmlWriter.writeEndElement(false);
        }
        // Restore the control type that was switched to a picture in visitShapeStart.
        if (this.inShape) {
            shape.setShapeType(201);
        }
        this.closeRevisions(shape.extras);
        return 0;
    }

    @Override
    public int visitShapeStart(final DrawingShape shape) throws Exception {
        this.writeRevisions(shape.extras);
        if (shape.getShapeType() == 201 && shape.hasImage()) {
            this.inShape = true;
            shape.setShapeType(75);
        }
        else {
            this.inShape = false;
        }
        if (shape.isFieldResultShape()) {
            this.drawingWriter.processInstruction(shape);
        }
        if (shape.isTopLevel()) {
            this.footnoteWriter.applyRunStyle(shape.extras, shape);
            this.xmlWriter.writeStartElement("w:pict");
        }
        if (!isEmbeddedOle(shape)) {
            app.codec2.UnplacedHelpers.writeShape(shape, false, this.xmlWriter, this);
        }
        return 0;
    }

    @Override
    public final void setEntry(final int index, final String pendingName) {
        if (this.warningSink != null) {
            Calculations.dispatchTabStopEntry(index, 13, pendingName, this.warningSink);
        }
    }

    @Override
    public int visitElementEnd(final ElementNode3 smartTag) {
        this.xmlWriter.writeEndElement(false);
        return 0;
    }

    @Override
    public final String getEntry(final int node) {
        return this.styleIdMapper.getStyleId(node);
    }

    @Override
    public int visitElementStart(final ElementNode3 smartTag) {
        this.xmlWriter.writeStartElement(this.buildPrefixedName("st", smartTag.uri, smartTag.element));
        for (final XmlAttribute entry : smartTag.attributes) {
            this.xmlWriter.writeAttrIfNotNull(this.buildPrefixedName("st", entry.uri, entry.name), entry.value);
        }
        this.xmlWriter.writeOnOff("w:st", true);
        return 0;
    }

    @Override
    public int visitNode(final CharacterNode specialChar) throws Exception {
        this.footnoteWriter.writeRubyRun(specialChar);
        return 0;
    }

    @Override
    public final ContentType createNode(final CommentStore context) throws Exception {
        this.documentContext = context;
        context.prepare();
        final Visitor3 sink = this.warningSink = (this.document = context.document).settings;
        final ByteStream2 stream = context.stream;
        final RevisionWriter writer = this.xmlWriter = new RevisionWriter(stream, false, sink);
        this.styleIdMapper = new StyleIdMapper(context, writer);
        final TextRunHandler runHandler = this.footnoteWriter = new TextRunHandler(this);
        this.drawingWriter = new FieldWriter2(this, runHandler);
        this.bookmarkRanges = new StringDictionary<>(false);
        this.bookmarkIds = new StringDictionary2(false);
        this.compatMode = hasFormatRevisions(this.document.eventDispatcher);
        final ChartDefaults2 defaults = this.defaultStyleProps = new ChartDefaults2();
        // The document defaults' fonts are copied, then converted below.
        for (int key : ChartDefaults2.FONT_KEYS) {
            final Object font = this.document.eventDispatcher.sprmBuffer.getOwnValue(key);
            if (font != null) {
                defaults.setAttribute(key, font);
            }
        }
        this.convertFonts(this.defaultStyleProps);
        this.xmlWriter.writeStandalone(true);
        this.xmlWriter.writeProcessingInstruction("mso-application", "progid=\"Word.Document\"");
        this.xmlWriter.writeStartElement("w:wordDocument");
        this.xmlWriter.writeAttr("xmlns:w", "http://schemas.microsoft.com/office/word/2003/wordml");
        this.xmlWriter.writeAttr("xmlns:v", "urn:schemas-microsoft-com:vml");
        this.xmlWriter.writeAttr("xmlns:w10", "urn:schemas-microsoft-com:office:word");
        this.xmlWriter.writeAttr("xmlns:sl", "http://schemas.microsoft.com/schemaLibrary/2003/core");
        this.xmlWriter.writeAttr("xmlns:aml", "http://schemas.microsoft.com/aml/2001/core");
        this.xmlWriter.writeAttr("xmlns:wx", "http://schemas.microsoft.com/office/word/2003/auxHint");
        this.xmlWriter.writeAttr("xmlns:o", "urn:schemas-microsoft-com:office:office");
        this.xmlWriter.writeAttr("xmlns:dt", "uuid:C2F41010-65B3-11d1-A29F-00AA00C14882");
        if (this.styleIdMapper.getOptions().useSp2Namespace) {
            this.xmlWriter.writeAttr("xmlns:wsp", "http://schemas.microsoft.com/office/word/2003/wordml/sp2");
        }
        if (this.hasMath) {
            this.xmlWriter.writeAttr("xmlns:m", "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
        for (final Map.Entry<String, Integer> entry : this.documentContext.xmlNamespaces) {
            final String uri = entry.getKey();
            final int index = entry.getValue();
            final String prefix = this.documentContext.namespaceFlags.get(index).booleanValue() ? "st" : "ns";
            this.xmlWriter.writeAttr(StringUtils2.format("xmlns:{0}{1}", prefix, index), uri);
        }
        this.xmlWriter.writeAttr("w:macrosPresent", hasMacros(this.document) ? "yes" : "no");
        this.xmlWriter.writeAttr("w:embeddedObjPresent", this.documentContext.hasOleObjects() ? "yes" : "no");
        this.xmlWriter.writeAttr("w:ocxPresent", this.documentContext.hasControls ? "yes" : "no");
        this.xmlWriter.writeAttr("xml:space", "preserve");
        if (this.styleIdMapper.getOptions().exportGeneratorName) {
            this.xmlWriter.writeComment(StringUtils2.format(" Generated by {0} ", "Aspose.Words for Android via Java 20.4"));
        }
        for (int tagIndex = 0; tagIndex < this.documentContext.smartTags.size; tagIndex++) {
            final ElementNode3 smartTag = this.documentContext.smartTags.valueAt(tagIndex);
            this.xmlWriter.writeStartElement("o:SmartTagType");
            this.xmlWriter.writeAttrIfNotNull("o:namespaceuri", smartTag.uri);
            this.xmlWriter.writeAttrIfNotNull("o:name", smartTag.element);
            this.xmlWriter.writeEndElement(false);
        }
        writeDocumentProperties(this.document, this.xmlWriter);

        final Document doc = this.document;
        writer.writeStartElement("w:fonts");
        writer.writeStartElement("w:defaultFonts");
        final ChartDefaults2 defaultProps = doc.eventDispatcher.sprmBuffer;
        final DocumentState fontSettings = doc.getMetadata();
        writer.writeAttr("w:ascii", FontReference.resolveFontName(defaultProps.getAsciiFont(), fontSettings));
        writer.writeAttr("w:fareast", FontReference.resolveFontName(defaultProps.getEastAsianFont(), fontSettings));
        writer.writeAttr("w:h-ansi", FontReference.resolveFontName(defaultProps.getHighAnsiFont(), fontSettings));
        writer.writeAttr("w:cs", FontReference.resolveFontName(defaultProps.getComplexScriptFont(), fontSettings));
        writer.writeEndElement(false);
        for (final FileRecord font : doc.attributes) {
            writer.writeStartElement("w:font");
            writer.writeAttr("w:name", font.name);
            writer.writeValue("w:altName", font.value);
            final byte[] panose = font.header;
            if (panose != null) {
                writer.writeValElement("w:panose-1", StringUtil.hexOf(panose, 0, panose.length, false));
            }
            writer.writeValElement("w:charset", NumberFormats.formatHex2(font.findIndex()));
            writer.writeValElement("w:family", WordMlEnums.FONT_FAMILIES.lookupName(font.kind, ""));
            if (!font.enabled) {
                writer.writeStartElement("w:notTrueType");
                writer.writeText(null);
                writer.writeEndElement(false);
            }
            writer.writeValElement("w:pitch", NumberUtils.pitchNames.nameOf(font.width, ""));
            if (font.data != null) {
                writer.writeStartElement("w:sig");
                writer.writeAttr("w:usb-0", StyleValues.toHexWord(font.data, 0));
                writer.writeAttr("w:usb-1", StyleValues.toHexWord(font.data, 4));
                writer.writeAttr("w:usb-2", StyleValues.toHexWord(font.data, 8));
                writer.writeAttr("w:usb-3", StyleValues.toHexWord(font.data, 12));
                writer.writeAttr("w:csb-0", StyleValues.toHexWord(font.data, 16));
                writer.writeAttr("w:csb-1", StyleValues.toHexWord(font.data, 20));
                writer.writeEndElement(false);
            }
            writer.writeEndElement(false);
        }
        writer.writeEndElement(false);
        if (doc.environment.embedTrueTypeFonts) {
            ChartXmlWriter.warnFormatted(doc.settings, 262144, 13, "Fonts are not embedded, as it is not supported for {0} file format.", "WML");
        }
        if (this.document.frameset != null) {
            PropertiesWriter.writeFrameset(this.document.frameset, this.xmlWriter, false, "");
        }

        if (this.document.renderer.getDefinitionCount() != 0 || this.document.renderer.getCount() != 0) {
            this.xmlWriter.writeStartElement("w:lists");
            for (int i = 0; i < this.document.renderer.getPictureBulletCount(); ++i) {
                final DrawingShape shape = this.document.renderer.getPictureBullet(i);
                this.xmlWriter.writeStartElement("w:listPicBullet");
                this.xmlWriter.writeIntAttr("w:listPicBulletId", i);
                this.xmlWriter.writeStartElement("w:pict");
                app.codec2.UnplacedHelpers.writeShape(shape, false, this.xmlWriter, this);
                this.xmlWriter.writeEndElement(false);
                this.xmlWriter.writeEndElement(false);
                this.xmlWriter.writeEndElement(false);
            }
            for (int i = 0; i < this.document.renderer.getDefinitionCount(); ++i) {
                final SheetCell listDefinition = this.document.renderer.getDefinition(i);
                this.xmlWriter.writeStartElement("w:listDef");
                this.xmlWriter.writeIntAttr("w:listDefId", i);
                this.xmlWriter.writeValElement("w:lsid", NumberFormats.toHexString(listDefinition.position));
                this.xmlWriter.writeValElement("w:plt", ListStyles.LIST_PRESETS.lookupName(listDefinition.index, ""));
                this.xmlWriter.writeValElement("w:tmpl", NumberFormats.toHexString(listDefinition.parentIndex));
                this.xmlWriter.writeValElement("w:name", listDefinition.name);
                if (listDefinition.isMaster()) {
                    this.xmlWriter.writeValElement("w:styleLink", this.styleIdMapper.getStyleId(listDefinition.styleIndex));
                }
                if (listDefinition.hasOtherMaster()) {
                    this.xmlWriter.writeValElement("w:listStyleLink", this.styleIdMapper.getStyleId(listDefinition.styleIndex));
                }
                else {
                    for (int level = 0; level < listDefinition.cells.getCount(); ++level) {
                        this.writeListLevel(listDefinition.cells.get(level));
                    }
                }
                this.xmlWriter.writeEndElement(false);
            }
            for (final FormatSnapshot li : this.document.renderer) {
                final int ilstId = this.document.renderer.indexOfDefinition(li.getDefinition());
                if (ilstId >= 0) {
                    this.xmlWriter.writeStartElement("w:list");
                    this.xmlWriter.writeIntAttr("w:ilfo", li.index);
                    this.xmlWriter.writeIntVal("w:ilst", ilstId);
                    // A level override: bold marks a start override (value in scale), italic a
                    // level override (formatting in font), as FormatSnapshot reads them.
                    for (final ContextState lvlOverride : li.entries) {
                        this.xmlWriter.writeStartElement("w:lvlOverride");
                        this.xmlWriter.writeIntAttr("w:ilvl", lvlOverride.font.getBaseLevel());
                        if (lvlOverride.bold) {
                            final int startAt = lvlOverride.scale;
                            if (startAt != 0) {
                                this.xmlWriter.writeIntVal("w:startOverride", startAt);
                            }
                        }
                        if (lvlOverride.italic) {
                            this.writeListLevel(lvlOverride.font);
                        }
                        this.xmlWriter.writeEndElement(false);
                    }
                    this.xmlWriter.writeEndElement(false);
                }
            }
            this.xmlWriter.writeEndElement(false);
        }

        this.xmlWriter.writeStartElement("w:styles");
        this.xmlWriter.writeValElement("w:versionOfBuiltInStylenames", Integer.toString(7));
        final ElementRules latent = this.styleIdMapper.context.document.getStyles().lists;
        this.xmlWriter.writeStartElement("w:latentStyles");
        this.xmlWriter.writeOnOff("w:defLockedState", latent.strictMode);
        this.xmlWriter.writeIntAttr("w:latentStyleCount", latent.version);
        for (int i = 0; i < latent.entries.entries.count; ++i) {
            final StyleFlags2 entry = latent.entries.getEntry(i);
            final String baseName = StyleCollection3.getBuiltInName(entry.styleId, "");
            if (StringUtil.isNotEmpty(baseName) && entry.hasTheme != latent.strictMode) {
                this.xmlWriter.writeStartElement("w:lsdException");
                this.xmlWriter.writeAttr("w:name", baseName);
                this.xmlWriter.writeOnOff("w:locked", entry.hasTheme);
                this.xmlWriter.writeEndElement(false);
            }
        }
        this.xmlWriter.writeEndElement(false);
        final StyleCollection3 styles = this.styleIdMapper.context.document.getStyles();
        for (int i = 0; i < styles.stylesById.size; ++i) {
            final Style style = styles.getStyleById(i);
            this.xmlWriter.writeStartElement("w:style");
            this.xmlWriter.writeAttr("w:type", WordMlEnums.STYLE_TYPES.lookupName(style.styleType, "paragraph"));
            final int identifier = style.parentId;
            if (identifier == 0 || identifier == 65 || identifier == 105 || identifier == 107) {
                this.xmlWriter.writeAttr("w:default", "on");
            }
            this.xmlWriter.writeAttr("w:styleId", this.styleIdMapper.getStyleId(style.styleId));
            final String baseName = StyleCollection3.getBuiltInName(style.parentId, style.name);
            this.xmlWriter.writeValElement("w:name", baseName);
            this.xmlWriter.writeValElement("w:aliases", this.styleIdMapper.context.document.getStyles().getAliases(style, false));
            if (!StringUtils2.areEqual(style.name, baseName)) {
                this.xmlWriter.writeValElement("wx:uiName", style.name);
            }
            this.xmlWriter.writeValElement("w:basedOn", this.styleIdMapper.getStyleId(style.basedOnId));
            final int next = style.nextId;
            if (next != style.styleId) {
                this.xmlWriter.writeValElement("w:next", this.styleIdMapper.getStyleId(next));
            }
            this.xmlWriter.writeValElement("w:link", this.styleIdMapper.getStyleId(style.linkedId));
            this.xmlWriter.writeToggleOff("w:autoRedefine", style.autoRedefine);
            this.xmlWriter.writeToggleOff("w:hidden", style.hidden);
            this.xmlWriter.writeToggleOff("w:semiHidden", style.semiHidden);
            this.xmlWriter.writeToggleOff("w:locked", style.locked);
            this.xmlWriter.writeToggleOff("w:personal", style.personal);
            this.xmlWriter.writeToggleOff("w:personalCompose", style.personalCompose);
            this.xmlWriter.writeToggleOff("w:personalReply", style.personalReply);
            final int rsid = style.rsid;
            if (rsid != 0) {
                this.xmlWriter.writeValElement("w:rsid", NumberFormats.toHexString(rsid));
            }
            if (style.styleType != 2) {
                ParaPropsWriter.writeParagraphProps(hasFormatRevision(style) ? style.newParagraphProperties(1) : style.paragraphProperties, this);
            }
            ChartDefaults2 source = style.runProperties;
            if (hasFormatRevision(style)) {
                source = style.newRunProperties(1);
                this.convertFonts(source);
                source.inheritFrom(this.defaultStyleProps, -1);
            }
            RunPropsWriter.writeRunProps(source, style, this);
            if (style.styleType == 3) {
                final StyleNode tableStyle = (StyleNode) style;
                TablePropertiesWriter.writeTableProperties(tableStyle.primaryAttrs, true, true, this);
                TablePropertiesWriter.writeTableProperties(tableStyle.secondaryAttrs, false, true, this);
                CellPropsWriter.writeCellProperties(tableStyle.tableAttrs, this);
                for (final AttributeHolder exception : tableStyle.getConditionalStyles().toList()) {
                    this.xmlWriter.writeStartElement("w:tblStylePr");
                    this.xmlWriter.writeAttrIfNotNull("w:type", AlignmentEnum2.getConditionType(exception.typeId));
                    if (exception.hasParaProps()) {
                        ParaPropsWriter.writeParagraphProps(exception.getParaProps(), this);
                    }
                    if (exception.hasRunProps()) {
                        RunPropsWriter.writeRunProps(exception.getRunProps(), exception.getRunProps(), this);
                    }
                    if (exception.hasTableProps() || exception.hasCellProps()) {
                        TablePropertiesWriter.writeTableProperties(exception.getTableProps(), true, true, this);
                    }
                    if (exception.hasRowProps()) {
                        TablePropertiesWriter.writeTableProperties(exception.getRowProps(), false, true, this);
                    }
                    if (exception.hasCellProps()) {
                        CellPropsWriter.writeCellProperties(exception.getCellProps(), this);
                    }
                    this.xmlWriter.writeEndElement(false);
                }
            }
            this.xmlWriter.writeEndElement(false);
        }
        this.xmlWriter.writeEndElement(false);

        // w:divs sits between w:styles and w:docOleData; nothing is written without divs.
        PropertiesWriter.writeDivs(this.document.childList, this.xmlWriter);

        if (this.documentContext.hasOleObjects()) {
            this.xmlWriter.writeStartElement("w:docOleData");
            this.xmlWriter.writeStartElement("w:binData");
            this.xmlWriter.writeAttrIfNotNull("w:name", "oledata.mso");
            final StyleIdMapper mapper = this.styleIdMapper;
            // The OLE data block is built once and cached on the mapper.
            if (mapper.oleData == null) {
                mapper.context.hasOleObjects();
                final app.codec2.CompoundFile oleWriter = new app.codec2.CompoundFile(app.codec2.Guid.NIL);
                for (final Map.Entry<String, Object> entry : mapper.context.oleObjects) {
                    final String key = entry.getKey();
                    final StorageDirectory value = (StorageDirectory) entry.getValue();
                    final StorageDirectory target = oleWriter.getRoot();
                    final app.codec2.CompoundFile storageWriter = new app.codec2.CompoundFile(value);
                    final ByteBuffer2 storageStream = new ByteBuffer2(0);
                    storageWriter.save(storageStream);
                    storageStream.setPosition(0L);
                    final ByteBuffer2 compressed = new ByteBuffer2(0);
                    StreamHelper.writeInt((int) storageStream.getLength(), compressed);
                    compressed.write(app.chart2.ByteUtil.applyFilter(storageStream, 1));
                    target.putStream(key, compressed);
                }
                if (oleWriter.getRoot().size > 0) {
                    oleWriter.save(mapper.oleData = new ByteBuffer2(0));
                }
            }
            this.xmlWriter.writeStream(mapper.oleData);
            this.xmlWriter.writeEndElement(false);
            this.xmlWriter.writeEndElement(false);
        }

        if (hasMacros(this.document)) {
            this.xmlWriter.writeStartElement("w:docSuppData");
            this.xmlWriter.writeStartElement("w:binData");
            this.xmlWriter.writeAttrIfNotNull("w:name", "editdata.mso");
            // editdata.mso is an ActiveMime container.
            final ByteBuffer2 mods = new ByteBuffer2(0);
            StreamHelper.writeString("ActiveMime", mods);
            StreamHelper.writeInt(-268369920, mods);
            StreamHelper.writeInt(4, mods);
            StreamHelper.writeInt(-1, mods);
            if (this.document.hasVbaProject()) {
                StreamHelper.writeInt(-267976704, mods);
                final StorageDirectory projectDirectory = this.document.vbaProject.buildStorage();
                final app.codec2.CompoundFile storageWriter = new app.codec2.CompoundFile(projectDirectory);
                final ByteBuffer2 storageStream = new ByteBuffer2(0);
                storageWriter.save(storageStream);
                storageStream.seek(0L, 0);
                final byte[] storageBytes = app.chart2.ByteUtil.applyFilter(storageStream, 1);
                // The bytes the WordML reader hands to Document.setVbaProject with the storage.
                byte[] strings = this.document.vbaProject.cachedBytes;
                if (strings == null) {
                    strings = new byte[0];
                }
                StreamHelper.writeInt((int) ((strings.length & 0xFFFFFFFFL) + 16L + 4L + (storageBytes.length & 0xFFFFFFFFL)), mods);
                StreamHelper.writeInt(4, mods);
                StreamHelper.writeInt(4, mods);
                StreamHelper.writeInt(strings.length, mods);
                StreamHelper.writeInt(this.document.eventFlags, mods);
                mods.write(strings, 0, strings.length);
                StreamHelper.writeInt((int) storageStream.getLength(), mods);
                mods.write(storageBytes, 0, storageBytes.length);
            }
            if (this.document.hasAnyExtraParts()) {
                StreamHelper.writeInt(-267583488, mods);
                final ByteBuffer2 emxBuffer = new ByteBuffer2(0);
                final EmWriter emWriter = new EmWriter();
                emxBuffer.setPosition(16L);
                final int size = emWriter.write(this.document, new DataWriter(emxBuffer));
                emxBuffer.setPosition(0L);
                StreamHelper.writeInt(268, emxBuffer);
                StreamHelper.writeInt(size, emxBuffer);
                StreamHelper.writeInt(0, emxBuffer);
                StreamHelper.writeInt(1033, emxBuffer);
                final byte[] data = emxBuffer.toArray();
                StreamHelper.writeInt(data.length, mods);
                mods.write(data, 0, data.length);
            }
            StreamHelper.writeInt(-267714560, mods);
            StreamHelper.writeInt(4, mods);
            StreamHelper.writeInt(2018915346, mods);
            this.xmlWriter.writeStream(mods);
            this.xmlWriter.writeEndElement(false);
            this.xmlWriter.writeEndElement(false);
        }

        final DrawingShape bg = this.document.background;
        final RevisionWriter bgWriter = this.xmlWriter;
        if (DrawingShape.isVisibleBackground(bg)) {
            bgWriter.writeStartElement("w:bgPict");
            bgWriter.writeStartElement("w:background");
            bgWriter.writeAttr("w:bgcolor", ColorConverter.formatColor(bg.getFill().getColor(), false, true));
            bgWriter.writeEndElement(false);
            app.codec2.UnplacedHelpers.writeShape(bg, true, bgWriter, this);
            bgWriter.writeEndElement(false);
            bgWriter.writeEndElement(false);
        }
        PropertiesWriter.writeShapeDefaults(this.xmlWriter, this.document, false);
        app.layout.codec2.ArrayUtil.writeSettings(this);

        this.xmlWriter.writeStartElement("w:body");
        for (Node2 node = this.document.firstChild; node != null; node = node.nextSibling) {
            final Section section = (Section) node;
            this.currentSection = section;
            this.currentParagraph = section.getHeader().getLastGroup();
            this.xmlWriter.writeStartElement("wx:sect");
            section.getHeader().accept(this);
            if (this.currentSection.isLastSection()) {
                SectPrWriter.writeSectionDef(this.currentSection, this);
            }
            this.xmlWriter.writeEndElement(false);
        }
        this.xmlWriter.writeEndElement(false);
        this.xmlWriter.close();
        return new ContentType("text/xml");
    }

    @Override
    public int visitStructuredDocumentTagStart(final StructuredDocTag structuredDocumentTag) throws Exception {
        this.setEntry(65536, "Structured document tag is not supported in WordML format, during conversion only the plain content is retained.");
        return 0;
    }

    @Override
    public final boolean isValid() {
        return false;
    }

    @Override
    public final String getName4() {
        return "o:href";
    }

    @Override
    public final String getDescription() {
        return "src";
    }

    @Override
    public final int getCount() {
        return 0;
    }

    /** WordML writes the hyphenated value names ("page-bottom"), not the OOXML ones. */
    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final String transform(final String url) {
        return url;
    }

    @Override
    public final void merge(final Exportable source, final ChartDefaults2 values) {
    }

    /**
     * o:DocumentProperties and o:CustomDocumentProperties, the inverse of
     * DocPropertiesReader.readDocumentProperties/readCustomProperties. Empty texts, zero counts and
     * unset dates are left out; the version is written as major.minor (StyleValues.parsePairToInt).
     */
    private static void writeDocumentProperties(Document document, RevisionWriter writer) {
        PageEntry props = document.customProperties;
        if (props != null) {
            writer.writeStartElement("o:DocumentProperties");
            writePropertyText(writer, "o:Title", props.getTitle());
            writePropertyText(writer, "o:Subject", props.getSubject());
            writePropertyText(writer, "o:Author", props.getAuthor());
            writePropertyText(writer, "o:Keywords", props.getKeywords());
            writePropertyText(writer, "o:Description", props.getComments());
            writePropertyText(writer, "o:LastAuthor", props.getLastSavedBy());
            writePropertyInt(writer, "o:Revision", props.getRevisionNumber());
            writePropertyText(writer, "o:AppName", props.getNameOfApplication());
            writePropertyInt(writer, "o:TotalTime", props.getTotalEditingTime());
            writePropertyDate(writer, "o:LastPrinted", props.getLastPrinted());
            writePropertyDate(writer, "o:Created", props.getCreateTime());
            writePropertyDate(writer, "o:LastSaved", props.getLastSavedTime());
            writePropertyInt(writer, "o:Pages", props.getPages());
            writePropertyInt(writer, "o:Words", props.getWords());
            writePropertyInt(writer, "o:Characters", props.getCharacters());
            writePropertyText(writer, "o:Category", props.getCategory());
            writePropertyText(writer, "o:Manager", props.getManager());
            writePropertyText(writer, "o:Company", props.getCompany());
            writePropertyText(writer, "o:HyperlinkBase", props.getHyperlinkBase());
            DocumentProperty bytes = props.getProperty("Bytes");
            if (bytes != null && bytes.getTypeCode() == 3) {
                writePropertyInt(writer, "o:Bytes", bytes.getInt());
            }
            writePropertyInt(writer, "o:Lines", props.getLines());
            writePropertyInt(writer, "o:Paragraphs", props.getParagraphs());
            writePropertyInt(writer, "o:CharactersWithSpaces", props.getCharactersWithSpaces());
            int version = props.getVersion();
            if (version != 0) {
                writePropertyText(writer, "o:Version", (version >>> 16) + "." + (version & 0xFFFF));
            }
            writer.writeEndElement(false);
        }
        StyleReference2 custom = document.getHeaders();
        boolean started = false;
        if (custom != null) {
            for (DocumentProperty prop : custom) {
                String type;
                String value;
                switch (prop.getTypeCode()) {
                    case 0:
                        type = "boolean";
                        value = prop.getBoolean() ? "1" : "0";
                        break;
                    case 1:
                        type = "dateTime";
                        value = ((DateTime) prop.resolveValue()).toStringFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        break;
                    case 2:
                        type = "float";
                        value = NumberFormats.formatAdaptive(prop.getDouble());
                        break;
                    case 3:
                        // The reader turns a whole float back into an integer.
                        type = "float";
                        value = Integer.toString(prop.getInt());
                        break;
                    case 4:
                        type = "string";
                        value = (String) prop.resolveValue();
                        break;
                    default:
                        continue;
                }
                if (!started) {
                    writer.writeStartElement("o:CustomDocumentProperties");
                    started = true;
                }
                writer.writeStartElement("o:" + encodePropertyName(prop.name));
                writer.writeAttr("dt:dt", type);
                // The readers keep the link source in the description.
                if (StringUtil.isNotEmpty(prop.description)) {
                    writer.writeAttr("o:link", prop.description);
                }
                writer.writeText(value);
                writer.writeEndElement(false);
            }
        }
        if (started) {
            writer.writeEndElement(false);
        }
    }

    private static void writePropertyText(RevisionWriter writer, String name, String text) {
        if (StringUtil.isNotEmpty(text)) {
            writer.writeStartElement(name);
            writer.writeText(text);
            writer.writeEndElement(false);
        }
    }

    private static void writePropertyInt(RevisionWriter writer, String name, int value) {
        if (value != 0) {
            writePropertyText(writer, name, Integer.toString(value));
        }
    }

    private static void writePropertyDate(RevisionWriter writer, String name, DateTime date) {
        if (date != null && !DateTime.areEqual(date, DateTime.MinValue)) {
            writePropertyText(writer, name, date.toStringFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        }
    }

    /**
     * A custom property name as an element name: ASCII letters, and digits, '-' and '.' after the
     * first character, stay; any other character becomes _xHHHH_, which the reader's name table
     * decodes back.
     */
    private static String encodePropertyName(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            boolean letter = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
            boolean tail = i > 0 && ((c >= '0' && c <= '9') || c == '-' || c == '.');
            if (letter || tail) {
                sb.append(c);
            } else {
                sb.append("_x").append(String.format("%04X", (int) c)).append('_');
            }
        }
        return sb.toString();
    }
}
