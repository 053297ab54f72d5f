/*
 * Parses a binary style table from the range that mainRanges.entryB gives. readStyleSheet reads a
 * header first: counts, a base-entry size, font names, and then optional fields while they fit
 * inside the header length. Next it reads one variable-length entry per style and registers each
 * one in styleSheet. Last, it copies the fixed-entry settings onto the matching styles. decodeInto
 * and decodeStyleText use the reader field, which readStyleSheet sets, so they only work during or
 * after that call. alignStream keeps each block at an even offset from its entry start.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.DateTime;
import app.codec2.MathUtil2;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.io.EOFException;
import java.util.ArrayList;

/// # StyleSheetReader<br>
///
/// Word 文書のスタイルシート (`readStyleSheet`) を読み、各 `Style` の段落書式・文字書式を
/// 組み立てて登録する。<br>
public final class StyleSheetReader {

    /**
     * Assigned only by readStyleSheet; decodeInto and decodeStyleText read from whatever stream it
     * last held.
     */
    public BinaryReader2 reader;

    /**
     * Passed to textDecoder on every paragraph parse, so its state carries over between styles in
     * one read.
     */
    public StyleFlags charStyles = new StyleFlags();
    public StyleCollection3 styleSheet;
    /**
     * Shared by every chpDecoder.parseData call, including the default run properties and each
     * style's run block.
     */
    public CharProps paragraphStyles = new CharProps();

    /**
     * For table-style entries, structureOwner and properties are reassigned on each entry before
     * processSprms runs.
     */
    public DocSprmHandler textDecoder;

    public SprmApplier chpDecoder;

    public DocSprmHandler2 charPropDecoder;

    public StyleContext2 header;
    public SymbolStyler fontTable;

    public StyleSheetReader(StyleContext2 header, StyleCollection3 styleSheet) throws Exception {
        this.header = header;
        this.styleSheet = styleSheet;
        textDecoder = new DocSprmHandler(header);
        chpDecoder = new SprmApplier(header);
        charPropDecoder = new DocSprmHandler2(header);
        fontTable = new SymbolStyler(styleSheet.owner);
    }

    /**
     * Keeps reads at an even distance from start. For example, start 100 with getPosition() 105
     * moves to 106; an even distance leaves the stream as it is.
     */
    public static void alignStream(BinaryReader2 reader, int start) throws Exception {
        ByteStream2 stream = reader.source;
        if (MathUtil2.isOdd((int) stream.getPosition() - start)) {
            // 開始位置からの距離が奇数なら 1 byte 進める。
            int offset = (int) stream.getPosition() + 1;
            if (stream.getPosition() < offset)
                stream.seek(offset);
            stream.setPosition(offset);
        }
    }

    /**
     * Reads one length-prefixed block shaped by header.indent. It applies the style index found
     * there, then parses the remaining bytes into props through textDecoder. Last it lets
     * DocStructureReader drop empty records.
     */
    public void decodeInto(ParaProps props) throws Exception {
        var rawProps = ExtendedAttribute.read(reader, false, header.indent);
        props.setStyleIndex(rawProps.styleIndex);
        textDecoder.parseModifiers(rawProps.bytes, props, charStyles);
        DocStructureReader.clearEmptyRecord(props);
    }

    /**
     * When header.pageFormat is null, the warning is dropped and reading continues.
     */
    public void reportWarning(String message) {
        // This is not critical error
        if (header.pageFormat != null)
            Calculations.dispatchTabStopEntry(0x1000000, 10, message, header.pageFormat);
    }

    /// スタイルシートを読み込む
    /// @param stream
    /// @param wordDocument
    /// @throws Exception
    public void readStyleSheet(BinaryReader2 stream, FileInformationBlock wordDocument) throws Exception {
        // x is the table offset and y its length; a zero length returns before reader or
        // styleSheet are touched.
        Point2 stshart = wordDocument.mainRanges.entryB;
        if (stshart.y == 0) {
            reportWarning("Document contains empty stylesheet.");
            return;
        }
        reader = stream;
        stream.source.setPosition(stshart.x);
        final int cbStshi = stream.readShort() & 0xffff;
        // cbStshi counts the bytes after its own length word, so stshStart + cbStshi marks where
        // the header ends.
        final long stshStart = stream.source.getPosition();
        int styleCount = stream.readShort() & 0xffff;
        int stdBaseSize = stream.readShort() & 0xffff;
        stream.readShort();
        int fixedStyleCount = stream.readShort() & 0xffff;
        // Any value other than 15 abandons the whole table; only default styles are added, and
        // style 0 gets cleared run properties.
        if ((stream.readShort() & 0xffff) != 15) {
            reportWarning("Invalid fixed styles count, ignore whole stylesheet.");
            // スタイルシートは読まず、既定のスタイルだけを用意する。
            styleSheet.addDefaultStyles();
            styleSheet.getByIdentifier(0, false).runProperties.clearAll();
            return;
        }
        stream.readShort();

        ChartDefaults2 defaultProperties;

        defaultProperties = styleSheet.sprmBuffer;
        // Each of the three shorts is an index into header.spacing's name list.
        defaultProperties.setBaseFontName(header.spacing.getNameAt(stream.readShort()));
        defaultProperties.setAxisFontFamily(header.spacing.getNameAt(stream.readShort()));
        defaultProperties.setLabelFontName(header.spacing.getNameAt(stream.readShort()));

        // 既定値を設定。存在する場合のみ上書きが入る。
        defaultProperties.setTitleFontFamily(ChartDefaults2.instance.getFontRef(270).getName());

        // Each optional header field below is read only while getPosition() is still short of
        // stcpLength. Shorter headers keep the defaults set before.
        final long stcpLength = stshStart + cbStshi;
        if (stream.source.getPosition() < stcpLength) {
            defaultProperties.setTitleFontFamily(header.spacing.getNameAt(stream.readShort()));
        }

        if (stream.source.getPosition() < stcpLength) {
            // With 156 or fewer fixed entries, the list flags are reset and exactly fifteen
            // default entries are rebuilt before registerDefaults runs.
            if (fixedStyleCount <= 156) {
                // 固定スタイルの既定エントリを登録し直す
                styleSheet.lists.allowText = false;
                styleSheet.lists.maxDepth = 0;
                styleSheet.lists.allowMixed = false;
                styleSheet.lists.entries.entries.clear();

                styleSheet.lists.addEntry(0, 0, false, false, true);
                styleSheet.lists.addEntry(1, 0, false, false, true);
                styleSheet.lists.addEntry(2, 0, true, true, true);
                styleSheet.lists.addEntry(3, 0, true, true, true);
                styleSheet.lists.addEntry(4, 0, true, true, true);
                styleSheet.lists.addEntry(5, 0, true, true, true);
                styleSheet.lists.addEntry(6, 0, true, true, true);
                styleSheet.lists.addEntry(7, 0, true, true, true);
                styleSheet.lists.addEntry(8, 0, true, true, true);
                styleSheet.lists.addEntry(9, 0, true, true, true);
                styleSheet.lists.addEntry(34, 0, true, true, true);
                styleSheet.lists.addEntry(62, 0, false, false, true);
                styleSheet.lists.addEntry(74, 0, false, false, true);
                styleSheet.lists.addEntry(87, 0, false, false, true);
                styleSheet.lists.addEntry(88, 0, false, false, true);

                styleSheet.lists.registerDefaults();
            }

            reader.readShort();
            var lists = styleSheet.lists;
            // Each entry is a 4-byte flag word: bits 0, 3, 1 and 2 become booleans, and bits 4–15
            // give a 12-bit line index. For example, 0x25 sets bits 0 and 2 and gives lineIndex 2.
            // An entry is stored, keyed by styleId, only if at least one of its five fields
            // differs from the list defaults.
            for (int i = 0; i < fixedStyleCount; i++) {
                int flags = reader.readInt();
                StyleFlags2 et = new StyleFlags2(i,
                        (flags & 1) != 0, (flags & 8) != 0, (flags & 2) != 0,
                        (flags >> 4) & 0xfff, (flags & 4) != 0);
                // 既定と同じ設定のエントリは登録しない
                if (!(et.hasTheme == lists.strictMode && et.hasEffect == lists.ignoreUnknown
                        && et.hasBorder == lists.allowText && et.lineIndex == lists.maxDepth
                        && et.hasFill == lists.allowMixed))
                    lists.entries.entries.put(et.styleId, et);
            }
        } else {
            // Reached when the header ends before the fixed-entry block; every entry is then
            // registered.
            styleSheet.lists.registerAll();
        }

        if (stream.source.getPosition() < stcpLength) {
            try {
                // Both block sizes are checked against the header bytes that remain. A bad size,
                // or a short read, lands in the catch block, which discards all default run
                // properties.
                int chpxSize = reader.readInt();
                if (chpxSize < 0 || chpxSize > stcpLength - stream.source.getPosition())
                    throw new EOFException();
                byte[] chpxData = reader.readBytes(chpxSize);
                chpDecoder.parseData(chpxData, styleSheet.sprmBuffer, paragraphStyles);
                styleSheet.sprmBuffer.removeAttribute(190);
                styleSheet.sprmBuffer.removeAttribute(350);
                int papxSize = reader.readInt();
                if (papxSize < 0 || papxSize > stcpLength - stream.source.getPosition())
                    throw new EOFException();
                byte[] papxData = reader.readBytes(papxSize);
                ParaProps paragraphProperties = new ParaProps();
                textDecoder.parseModifiers(papxData, paragraphProperties, charStyles);
            } catch (EOFException ex) {
                styleSheet.sprmBuffer.clearAll();
            }
        }
        // Moving straight to the header end skips any trailing header fields this code does not
        // read.
        stream.source.setPosition(stcpLength);
        // Older files (by nFib) store style names as non-Unicode strings.
        boolean readUnicode = !FileInformationBlock.isWord95(wordDocument.nFib);
        stshart = wordDocument.mainRanges.entryB;
        int limit = stshart.x + stshart.y;
        // The loop stops after styleCount entries or at the end of the table range, whichever
        // comes first.
        for (var j = 0; j < styleCount && stream.source.getPosition() < limit; j++) {
            int stdStart;
            int cbStd = stream.readShort() & 0xffff;
            // A zero-length entry is an empty slot; only slot 0 is filled, with a Normal style.
            if (cbStd == 0) {
                // 空のエントリ。先頭なら Normal スタイルを補う。
                if (j == 0) {
                    final var Normal = Style.create(1, 0, 0, "Normal");
                    styleSheet.registerStyle(Normal, null);
                }
                continue;
            }

            stdStart = (int) stream.source.getPosition();
            // Low 12 bits give styleId; 0x2000 and 0x4000 set keepNext and keepLines. For example,
            // 0x200F gives styleId 15 with keepNext true.
            int header0 = stream.readShort() & 0xffff;
            int styleId = header0 & 0xfff;
            boolean modifyStyle = (header0 & 0x2000) != 0;
            boolean enableTrans = (header0 & 0x4000) != 0;
            header0 = stream.readShort() & 0xffff;
            // Low 4 bits are the type and the upper 12 bits the basedOn id. A type outside 1–4
            // leaves style null, which later stops the whole loop.
            int type = header0 & 0xf;
            Style style;
            if (type > 0 && type <= 4) {
                style = Style.create(type, j, styleId, null);
                style.basedOnId = (header0 >> 4) & 0xfff;
                style.normalizeIds();
                style.keepNext = modifyStyle;
                style.keepLines = enableTrans;

                // The upper 12 bits of the third word are the linked id; the next short is
                // skipped.
                header0 = stream.readShort() & 0xffff;
                header0 = (header0 >> 4) & 0xfff;
                style.linkedId = header0;
                reader.readShort();
                // The flag word exists only when header.indent is not a Word95 value. semiHidden
                // is true if either bit of 0xC is set.
                if (!FileInformationBlock.isWord95(header.indent)) {
                    header0 = stream.readShort() & 0xffff;
                    style.widowControl = (header0 & 0x1) != 0;
                    style.hidden = (header0 & 0x2) != 0;
                    style.semiHidden = (header0 & 0xC) != 0;
                    style.locked = (header0 & 0x10) != 0;
                    style.personal = (header0 & 0x20) != 0;
                    style.quickStyle = (header0 & 0x40) != 0;
                    style.autoHyphen = (header0 & 0x100) != 0;
                    style.contextualSpacing = (header0 & 0x200) != 0;
                    style.pageBreakBefore = (header0 & 0x400) != 0;
                    style.justified = (header0 & 0x800) != 0;
                    style.selected = (header0 & 0x1000) != 0;
                }
            } else {
                style = null;
                // This point is not critical failure.
                reportWarning(StringUtils2.format("Invalid style type value 0x{0:x2}, style is ignored.", type));
            }

            boolean good = true;
            if (style != null) {
                if (style.parentId == 0 && FileInformationBlock.isWord95(header.indent)) {
                    style.paragraphProperties.store(1090, false);
                    style.paragraphProperties.store(1240, false);
                    style.paragraphProperties.store(1250, false);
                    style.paragraphProperties.store(1270, false);
                    style.paragraphProperties.store(1510, 2);
                }

                boolean linked = false;
                // 次のスタイルと行間
                if (stdBaseSize > 10) {
                    header0 = stream.readShort() & 0xffff;
                    style.nextId = header0 & 0xfff;
                    style.normalizeIds();
                    if (style.nextId == 0) {
                        style.nextId = 4095;    // null_identifier
                        style.normalizeIds();
                    }
                    linked = (header0 & 0x1000) != 0;
                    style.lineSpacing = stream.readInt();
                    header0 = stream.readShort() & 0xffff;
                    style.outlineLevel = (header0 >> 4) & 0xfff;
                }

                // 基本部の後ろにあるスタイル名へ移動
                stream.source.setPosition(stdBaseSize + stdStart);
                alignStream(stream, stdStart);
                String styleDetails = ChartXmlWriter.readString(stream, readUnicode,
                        true);
                // cbRead is what the base part and the name consumed; more than cbStd means the
                // entry is malformed and the loop stops.
                int cbRead = (int) stream.source.getPosition() - stdStart;
                if (cbRead <= cbStd) {
                    // The first comma-separated part is the style name; the rest become aliases
                    // when the style is registered.
                    String[] styleNames = StringUtils2.splitByChar(styleDetails, ',');
                    style.setName(styleNames[0], false);
                    boolean CStd_offset_success = true;
                    if (cbRead < cbStd) {
                        StringUtils2.format("\nReading '{1}', {0}.", style.styleType, style.name);
                        // pdst marks where the property blocks start. Each check of position -
                        // pdst against cbStd - cbRead stops the parse once the entry's bytes run
                        // out.
                        var pdst = (int) stream.source.getPosition();
                        switch (style.styleType) {
                            case 2:        // 文字書式のみ
                            {
                                // A run-only entry needs at least 2 bytes left for its block.
                                if (cbStd - cbRead >= 2) {
                                    alignStream(stream, stdStart);
                                    decodeStyleText(style.runProperties);
                                } else {
                                    CStd_offset_success = false;
                                }
                                break;
                            }

                            case 3:        // 表の書式、段落書式、文字書式
                            {
                                var coverSet = (StyleNode) style;

                                alignStream(stream, stdStart);

                                // The table block length must fit in the bytes left in this entry;
                                // otherwise the entry is flagged as corrupt.
                                int tableReferenceSize = stream.readShort();
                                if (tableReferenceSize < 0
                                        || tableReferenceSize > stdStart + cbStd - (int) stream.source.getPosition()) {
                                    CStd_offset_success = false;
                                    break;
                                }
                                byte[] tableReference = stream.readBytes(tableReferenceSize);
                                charPropDecoder.structureOwner = coverSet;
                                charPropDecoder.properties = coverSet.primaryAttrs;
                                charPropDecoder.tableReader.processSprms(tableReference);
                                coverSet.primaryAttrs.removeAttribute(4005);

                                // After the table block is parsed, the secondary set and each
                                // cached conditional's list set are derived from the table
                                // attributes.
                                coverSet.secondaryAttrs = DocSprmHandler2.ensurePropertySet(coverSet.primaryAttrs, coverSet.secondaryAttrs, 4360);

                                for (var conditional : (ArrayList<AttributeHolder>) (ArrayList) coverSet.getCache().getItems()) {
                                    conditional.listAttrs = DocSprmHandler2.ensurePropertySet(conditional.tableAttrsOrCreate(), conditional.listAttrsOrCreate(), 4040);
                                }

                                if (stream.source.getPosition() - pdst >= cbStd - cbRead) {
                                    CStd_offset_success = false;
                                } else {
                                    alignStream(stream, stdStart);
                                    ByteArrayKey papxData = ExtendedAttribute.read(this.reader, false, header.indent);
                                    textDecoder.structureOwner = coverSet;
                                    textDecoder.properties = coverSet.paragraphProperties;
                                    textDecoder.sprmParser.processSprms(papxData.bytes);
                                    if (stream.source.getPosition() - pdst >= cbStd - cbRead) {
                                        CStd_offset_success = false;
                                    } else {
                                        alignStream(stream, stdStart);
                                        ByteArrayKey chpxData = ByteBlob.read(this.reader, false);
                                        chpDecoder.structureOwner = coverSet;
                                        chpDecoder.properties = coverSet.runProperties;
                                        chpDecoder.dataParser.processSprms(chpxData.bytes);
                                    }
                                }
                                break;
                            }

                            case 1:            // 段落書式と文字書式
                            {
                                // A paragraph-and-run entry needs at least 6 bytes before either
                                // block is read.
                                if (cbStd - cbRead >= 6) {
                                    alignStream(stream, stdStart);
                                    decodeInto(style.paragraphProperties);
                                    if (stream.source.getPosition() - pdst >= cbStd - cbRead) {
                                        CStd_offset_success = false;
                                    } else {
                                        alignStream(stream, stdStart);
                                        decodeStyleText(style.runProperties);
                                    }
                                } else {
                                    CStd_offset_success = false;
                                }
                                break;
                            }

                            case 4:    // 段落書式のみ
                            {
                                alignStream(stream, stdStart);
                                decodeInto(style.paragraphProperties);
                                break;
                            }

                            default:
                                throw new IllegalStateException("Unknown style type.");
                        }

                        // A corrupt property block only produces a warning; the style is still
                        // registered below.
                        if (!CStd_offset_success) {
                            reportWarning(StringUtils2.format("Style definition for Istd 0x{0:x2} is corrupt, ignored.", style.styleId));
                        }

                        // Attribute 10010 holds the Revision built below, so it is cleared first;
                        // only revision data in this entry can set it.
                        style.runProperties.removeAttribute(10010);
                        style.paragraphProperties.removeAttribute(10010);

                        // 残りのデータがあれば変更履歴として読む
                        alignStream(stream, stdStart);
                        // Trailing bytes are read as revision data only when the linked bit was
                        // set; otherwise they are reported and skipped.
                        if (stdStart + cbStd - (int) stream.source.getPosition() > 0) {
                            if (linked) {
                                header0 = stream.readShort();
                                if (header0 > 0) {
                                    reader.readShort();
                                    // The revision carries a date decoded from an int and a name
                                    // looked up in header.border by a short index.
                                    DateTime rsid = ChartXmlWriter.decodeDateTime(stream.readInt());
                                    short fontIndex = stream.readShort();
                                    String fontName = header.border.nameAt(fontIndex);

                                    if (style.styleType == 1) {
                                        alignStream(stream, stdStart);
                                        // The properties read so far are copied and the live set
                                        // is cleared. The block that follows is decoded into the
                                        // live set, and the earlier copy is kept inside the
                                        // Revision. Only type 1 entries carry this paragraph
                                        // block.
                                        var prevParaProps = (ParaProps) style.paragraphProperties.copy();
                                        style.paragraphProperties.clearAll();
                                        decodeInto(style.paragraphProperties);
                                        style.paragraphProperties.store(10010, new Revision(prevParaProps, fontName, rsid));
                                    }

                                    alignStream(stream, stdStart);
                                    var prevRunProps = (ChartDefaults2) style.runProperties.copy();
                                    style.runProperties.clearAll();
                                    decodeStyleText(style.runProperties);
                                    style.runProperties.store(10010, new Revision(prevRunProps, fontName, rsid));
                                }
                            } else {
                                reportWarning(StringUtils2.format("Invalid extra data in style '{0}', ignored.", style.name));
                            }
                        }
                    }

                    // 次のスタイルへ移動して登録する
                    stream.source.setPosition(cbStd + stdStart);
                    alignStream(stream, stdStart);
                    String[] aliases = new String[styleNames.length - 1];
                    ChartXmlWriter.copyRange(styleNames, 1, aliases, 0, aliases.length);
                    // Style 0 may not be based on another style, so its basedOn id is forced back
                    // to 4095.
                    if (style.parentId == 0 && style.basedOnId != 4095) {
                        reportWarning("Normal style is based on other style which is not allowed, corrected.");
                        style.basedOnId = 4095; // = null_identifier
                        style.normalizeIds();
                    }

                    styleSheet.registerStyle(style, aliases);
                    // Each registered style's paragraph properties then go through fontTable.
                    this.fontTable.apply(style.paragraphProperties, true);
                } else {
                    stream.source.setPosition(cbStd + stdStart);
                    alignStream(stream, stdStart);
                    good = false;
                }
            } else {
                good = false;
            }

            if (!good) {
                // This point is critical failure.
                reportWarning(StringUtils2.format("Style definition for Istd 0x{0:x2} is corrupt, rest of stylesheet is ignored.", j));
                break;
            }
        }

        // lineIndex が 1〜34 の固定スタイルに印を付け、対応するスタイルにも反映する。
        if (header.indent <= 268) {
            // Entry 65 is skipped even when its line index falls in range.
            for (var i2 = 0; i2 < styleSheet.lists.entries.entries.count; i2++) {
                var et = styleSheet.lists.entries.getEntry(i2);
                if (et.styleId != 65 && et.lineIndex > 0 && et.lineIndex < 35) {
                    et.hasEffect = true;
                    Style style = styleSheet.getByIdentifier(et.styleId, false);
                    if (style != null)
                        style.selected = true;
                }
            }
        }

        // 固定スタイルのエントリの設定を各スタイルへ反映する。
        if (fixedStyleCount <= 156) {
            var lists = styleSheet.lists;
            for (Style style : styleSheet) {
                if (style.parentId == 65)
                    continue;
                // Once an entry with hasFill has been applied, both its hasFill and hasBorder are
                // cleared. A later style with the same parentId therefore keeps its autoHyphen and
                // justified values.
                var et = lists.entries.entries.get(style.parentId);
                if (et != null) {
                    style.contextualSpacing = et.hasTheme;
                    style.selected = et.hasEffect;
                    style.outlineLevel = et.lineIndex;
                    if (et.hasFill) {
                        style.autoHyphen = false;
                        style.justified = false;
                        et.hasBorder = false;
                        et.hasFill = false;
                    }
                }
            }
        }
    }

    /**
     * Reads one length-prefixed block from reader and parses it into props with the shared
     * paragraphStyles.
     */
    public void decodeStyleText(ChartDefaults2 props) throws Exception {
        var chpxData = ByteBlob.read(reader, false);
        chpDecoder.parseData(chpxData.bytes, props, paragraphStyles);
    }

}
