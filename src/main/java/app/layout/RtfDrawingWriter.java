package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteStream2;
import app.codec2.CompoundFile;
import app.codec2.DataWriter;
import app.codec2.DateTime;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.PropertyBag;
import app.codec2.UnplacedHelpers;
import app.doc.layout.codec.ArrayUtil;
import com.aspose.words.UnsupportedFileFormatException;

/**
 * Border lines of the binary Word formats: the two-byte Word 6 BRC, the four-byte Brc80 (line
 * colour as a palette index) and the eight-byte Brc (line colour as an RGB value). Widths are in
 * eighths of a point (Word 6: units of 0.75 point), the space to the text in points; the flags
 * are the shadow and the frame (kept in {@link LineAttributes#hidden}).
 */
public final class RtfDrawingWriter {
    private RtfDrawingWriter() {
    }

    private static LineAttributes target(LineAttributes line) {
        return line == null || line == LineAttributes.defaultInstance ? new LineAttributes() : line;
    }

    /**
     * The row that closes the vertical merge a cell starts: the first part of the row holding the
     * merge's last cell (the end of the cell's next links). Its spacing and inset bound the merged
     * cell, as computeSpan and the line offsets read them.
     */
    public static BlockLayoutBox getFrameOwner(ColumnNode cell) {
        GridCell last = (GridCell) cell.owner;
        while (last.nextSibling != null) {
            last = last.nextSibling;
        }
        return (BlockLayoutBox) ((LayoutNode6) last.owner).head;
    }

    /**
     * Fits a table row part into the space left below its top, as the column layout splits rows at
     * a height (UnplacedHelpers.splitLines): the cells' content past the space moves on. When a
     * cell was split, the row is laid out again and the height it now takes is returned; -1 when
     * nothing was split.
     */
    public static int layoutWithRetry(BlockLayoutBox row, int space) throws Exception {
        if (UnplacedHelpers.splitLines(row, space) <= 0) {
            return -1;
        }
        LayoutEngine.layoutColumns(row);
        return row.getWrapHeight();
    }

    /** Word 6 BRC: bits 0-2 width (6 dotted, 7 dashed), 3-4 type, 5 shadow, 6-10 colour index, 11-15 space. */
    public static LineAttributes readShadingStyle(BinaryReader2 reader, LineAttributes line) throws Exception {
        int value = reader.readShort() & 0xFFFF;
        line = target(line);
        int width = value & 7;
        int type = (value >> 3) & 3;
        if (width == 6 || width == 7) {
            line.setLineType(width);
            line.widthEighths = 6;
        } else {
            line.setLineType(width == 0 ? 0 : type);
            line.widthEighths = width * 6;
        }
        line.shadow = (value & 0x20) != 0;
        line.color = ColorPalette.paletteColor((value >> 6) & 0x1F);
        line.distanceFromText = (value >> 11) & 0x1F;
        return line;
    }

    /** Brc80: width, type, colour index, then space (bits 0-4), shadow (bit 5) and frame (bit 6); all ones is an explicit none. */
    public static LineAttributes readBorderStyleLegacy(BinaryReader2 reader, LineAttributes line) throws Exception {
        int width = reader.readByte() & 0xFF;
        int type = reader.readByte() & 0xFF;
        int colorIndex = reader.readByte() & 0xFF;
        int flags = reader.readByte() & 0xFF;
        if (width == 0xFF && type == 0xFF && colorIndex == 0xFF && flags == 0xFF) {
            return LineAttributes.createExplicit();
        }
        line = target(line);
        setLine(line, type, width, flags);
        line.color = ColorPalette.paletteColor(colorIndex);
        return line;
    }

    /** Brc: the RGB colour (0xFF000000 is automatic), width, type, then the Brc80 flag bits in a 16-bit word. */
    public static LineAttributes readBorderStyle(BinaryReader2 reader, LineAttributes line) throws Exception {
        int color = reader.readInt();
        int width = reader.readByte() & 0xFF;
        int type = reader.readByte() & 0xFF;
        int flags = reader.readShort() & 0xFFFF;
        if (color == -1 && width == 0xFF && type == 0xFF && flags == 0xFFFF) {
            return LineAttributes.createExplicit();
        }
        line = target(line);
        setLine(line, type, width, flags);
        line.color = ColorPalette.argbToColor(color);
        return line;
    }

    private static void setLine(LineAttributes line, int type, int width, int flags) {
        line.setLineType(type);
        line.widthEighths = width;
        line.distanceFromText = flags & 0x1F;
        line.shadow = (flags & 0x20) != 0;
        line.hidden = (flags & 0x40) != 0;
    }

    /** Writes the eight-byte Brc where brc is set, else the four-byte Brc80. */
    public static void writeBorder(LineAttributes line, DataWriter output, boolean brc) throws Exception {
        if (brc) {
            writeBrc(line, output);
        } else {
            writeBrc80(line, output, false);
        }
    }

    /** Same as {@link #writeBorder}: the eight-byte Brc where brc is set. */
    public static void writeShading(LineAttributes line, DataWriter output, boolean brc) throws Exception {
        writeBorder(line, output, brc);
    }

    /** Writes a Brc80; with markNone an explicit none is written as all ones. */
    public static void writeLineStyle(LineAttributes line, DataWriter output, boolean markNone) throws Exception {
        writeBrc80(line, output, markNone);
    }

    /** Writes a Brc80; with markNone an explicit none is written as all ones. */
    public static void writeLineAttributes(LineAttributes line, DataWriter output, boolean markNone) throws Exception {
        writeBrc80(line, output, markNone);
    }

    /** Writes a Brc80; with markNone an explicit none is written as all ones. */
    public static void writeBorderStyle(LineAttributes line, DataWriter output, boolean markNone) throws Exception {
        writeBrc80(line, output, markNone);
    }

    private static int flags(LineAttributes line) {
        int space = Math.min(Math.max((int) line.getDistanceFromText(), 0), 31);
        return space | (line.isShadow() ? 0x20 : 0) | (line.getRootFlag() ? 0x40 : 0);
    }

    private static int width(LineAttributes line) {
        LineAttributes root = line;
        while (root.isInherited()) {
            root = root.getParent();
        }
        return Math.min(root.widthEighths, 0xFF);
    }

    private static void writeBrc80(LineAttributes line, DataWriter output, boolean markNone) throws Exception {
        if (line == null) {
            output.writeInt(0);
            return;
        }
        if (markNone && line.getLineType() == 0 && line.explicit) {
            output.writeInt(-1);
            return;
        }
        output.writeByte((byte) width(line));
        output.writeByte((byte) line.getLineType());
        output.writeByte((byte) ColorPalette.nearestPaletteIndex(line.getRootColor()));
        output.writeByte((byte) flags(line));
    }

    private static void writeBrc(LineAttributes line, DataWriter output) throws Exception {
        if (line == null) {
            output.writeLong(0);
            return;
        }
        output.writeInt(ColorPalette.toRgb(line.getRootColor()));
        output.writeByte((byte) width(line));
        output.writeByte((byte) line.getLineType());
        output.writeShort((short) flags(line));
    }

    /**
     * Packs points as longs, x in the low and y in the high 32 bits (the form FixedPoint(long)
     * reads); no points give defaultValue.
     */
    public static long[] toLongArray(FixedPoint[] points, long[] defaultValue) {
        if (points == null) {
            return defaultValue;
        }
        long[] packed = new long[points.length];
        for (int i = 0; i < points.length; i++) {
            packed[i] = app.chart2.ByteUtil.makeLong(points[i].x.level, points[i].y.level);
        }
        return packed;
    }

    /** A theme language word (\themelang, \themelangfe, \themelangcs) with its language id. */
    public static void writeThemeLanguage(FontContext context, int languageId, String keyword) {
        context.charsetTable.writeControlWord(keyword, languageId);
    }

    /** Writes an info date group such as {\creatim\yr2020\mo1\dy2\hr3\min4}; an unset (minimum) date writes nothing. */
    public static void writeDateTime(RtfWriter2 writer, String keyword, DateTime date) {
        if (date == null || DateTime.isEqual(date, DateTime.MinValue)) {
            return;
        }
        writer.startGroup();
        writer.writeKeyword(keyword);
        writer.writeKeywordInt("\\yr", date.getYear());
        writer.writeKeywordInt("\\mo", date.getMonth());
        writer.writeKeywordInt("\\dy", date.getDay());
        writer.writeKeywordInt("\\hr", date.getHour());
        writer.writeKeywordInt("\\min", date.getMinute());
        writer.endGroup();
    }

    /**
     * The reader for a load format number (FileTypeDetector's): Doc 10-12, the OOXML package
     * 20-27 (20 also for an encrypted package), Rtf 30, WordML 31, Mhtml 51, Mobi 52, Odt/Ott
     * 60-61, Text 62, Markdown 63, Pdf 64. The detection result may be null (a preset format).
     */
    public static SdtSession createFormatReader(ByteStream2 stream, FormatState2 loadOptions, int loadFormat, TextShading detected, Document document) throws Exception {
        switch (loadFormat) {
            case 10:
            case 11:
            case 12:
                CompoundFile storage = detected != null && detected.outlineSource != null ? detected.outlineSource : new CompoundFile(stream);
                return new DocumentLoader2(storage, document, loadOptions, false);
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                return new EncryptedDocumentReader(stream, loadOptions, detected, document);
            case 30:
                return new RtfReader(stream, loadOptions, document);
            case 31:
                return DocumentFactories.createReaderWith(stream, loadOptions, document);
            case 51:
                return new WebArchiveLoader(stream, loadOptions, document);
            case 52:
                return new MobiDocumentLoader(stream, document);
            case 60:
            case 61:
                return new OdfDocumentImporter(stream, loadOptions, document);
            case 62:
                return new TextFlowRenderer(stream, loadOptions, detected, document);
            case 63:
                return new ListParser(stream, loadOptions, detected, document);
            case 64:
                return new UnsupportedPdfLoader(stream, loadOptions, document);
            case 255:
                throw new UnsupportedFileFormatException("Unknown file format.");
            default:
                throw new UnsupportedFileFormatException(StringUtils2.format("Loading from LoadFormat value {0} is not supported.", Integer.valueOf(loadFormat)));
        }
    }

    /**
     * Writes the a:bodyPr element under the given name: the mirror of TextBodyParser.readBodyProperties,
     * from the same property keys and with its inset mapping (left is bIns, top lIns, bottom tIns).
     * Only the properties set on this format are written, not the inherited defaults.
     */
    public static void writeBodyProperties(String name, ShapeFormat properties, AbstractDocxWriter writer) throws Exception {
        if (properties == null) {
            return;
        }
        DocxWriter output = writer.currentPart;
        output.startElement(name);
        writeEnum("anchor", properties.getPropertyEntry(0), AlignmentEnum.ANCHOR, output);
        output.writeAttribute("anchorCtr", properties.getPropertyEntry(1));
        PageMargins insets = properties.outline;
        if (insets != null) {
            output.writeIntAttr("bIns", insets.left);
            output.writeIntAttr("lIns", insets.top);
            output.writeIntAttr("tIns", insets.bottom);
            output.writeIntAttr("rIns", insets.right);
        }
        output.writeAttribute("forceAA", properties.getPropertyEntry(5));
        output.writeAttribute("fromWordArt", properties.getPropertyEntry(6));
        CircularTime rotation = (CircularTime) properties.getPropertyEntry(8);
        if (rotation != null) {
            output.writeAttribute("rot", Long.valueOf((long) rotation.rawMillis));
        }
        output.writeAttribute("numCol", properties.getPropertyEntry(3));
        Object rtlCol = properties.getPropertyEntry(4);
        if (rtlCol != null) {
            output.writeAttribute("rtlCol", Boolean.valueOf(((Integer) rtlCol).intValue() != 0));
        }
        output.writeAttribute("spcCol", properties.getPropertyEntry(10));
        output.writeAttribute("compatLnSpc", properties.getPropertyEntry(15));
        output.writeAttribute("spcFirstLastPara", properties.getPropertyEntry(2));
        writeEnum("horzOverflow", properties.getPropertyEntry(11), AlignmentEnum.HORZ_OVERFLOW, output);
        output.writeAttribute("upright", properties.getPropertyEntry(7));
        writeEnum("vert", properties.getPropertyEntry(13), AlignmentEnum.VERT, output);
        writeEnum("vertOverflow", properties.getPropertyEntry(12), AlignmentEnum.VERT_OVERFLOW, output);
        writeEnum("wrap", properties.getPropertyEntry(14), AlignmentEnum.WRAP, output);
        if (properties.fill != null) {
            output.startElement("a:prstTxWarp");
            output.writeAttribute("prst", AlignmentEnum.PRESET_SHAPE.nameOf(properties.fill.offset, "textPlain"));
            writeAdjustValues(properties.fill.props, output);
            output.endElement(false);
        }
        Prototype autofit = properties.textFormat;
        if (autofit instanceof ExtendedRun) {
            output.startElement("a:noAutofit");
            output.endElement(false);
        } else if (autofit instanceof RatioSettings) {
            RatioSettings scale = (RatioSettings) autofit;
            boolean strict = writer.getConformance() == 2;
            output.startElement("a:normAutofit");
            if (scale.scale != 1.0) {
                output.writeAttribute("fontScale", PercentUtils.formatPercent(scale.scale, strict));
            }
            if (scale.offset != 0.0) {
                output.writeAttribute("lnSpcReduction", PercentUtils.formatPercent(scale.offset, strict));
            }
            output.endElement(false);
        } else if (autofit instanceof ContentBase) {
            output.startElement("a:spAutoFit");
            output.endElement(false);
        }
        UnplacedHelpers.writeLineEffects(properties.effects, writer, false);
        UnplacedHelpers.writeTextFill(properties.font, writer, false);
        ExtLstWriter.writeExtLst(properties.items, writer);
        output.endElement(false);
    }

    /**
     * The prefix of a graphic frame's elements: "a", or wp/wpg where the root of its drawing is
     * a word processing group or canvas, as for the groups in UnplacedHelpers.writeDrawing.
     */
    public static String getDrawingPrefix(AbstractDocxWriter writer, ShapeElement element) {
        ShapeNode root = element.slide == null ? null : element.slide.findRootShape();
        int rootKind = root != null ? root.container.getShapeKind() : element.getShapeKind();
        if (rootKind == 9 || rootKind == 10) {
            return writer.getCount() == 2 ? "wp" : "wpg";
        }
        return "a";
    }

    /** Writes {prefix}:spPr of a shape or picture: xfrm, geometry, fill, line, effects, 3-D and extensions. */
    public static void writeShapeProperties(String prefix, Shape shape, AbstractDocxWriter writer) throws Exception {
        writeShapeProperties(prefix, shape.transform, shape.effectList, shape.fillPaint, shape.lineStyle, shape.fill, shape.outline, shape.shadow, shape.fillList, writer);
    }

    /** Writes {prefix}:spPr from a style's shape properties. */
    public static void writeShapeProperties(String prefix, DocumentStyleState properties, AbstractDocxWriter writer) throws Exception {
        writeShapeProperties(prefix, properties.paragraphProps, properties.borderProps, properties.frameProps, properties.shadingProps, properties.lineProps, properties.sectionProps, properties.tableProps, properties.records, writer);
    }

    /** Writes {prefix}:spPr of a diagram point or other shape context (dgm:spPr ...). */
    public static void writeShapeProperties(String prefix, ShapeContext2 properties, AbstractDocxWriter writer) throws Exception {
        if (properties == null) {
            return;
        }
        writeShapeProperties(prefix, properties.pageSettings, properties.paragraphStyles, properties.sectionState, properties.numberingInfo, properties.runState, properties.shapeSettings, properties.frameSettings, properties.bookmarks, writer);
    }

    private static void writeShapeProperties(String prefix, LayoutBox transform, PathData geometry, FillStyleBase fill, ShapeStyle2 line, ItemNodeList effects, DrawState scene, EffectProperties shape3d, StringDictionary<StyleSet2> extensions, AbstractDocxWriter writer) throws Exception {
        DocxWriter output = writer.currentPart;
        output.startElement(prefix + ":spPr");
        UnplacedHelpers.writeTransform2D("a:xfrm", transform, writer);
        writeGeometry(geometry, output);
        ArrayUtil.writeFill(fill, writer, false);
        app.layout.codec2.ArrayUtil.writeLineProperties("a:ln", line, writer);
        UnplacedHelpers.writeEffectList(effects, writer, false);
        UnplacedHelpers.writeLineEffects(scene, writer, false);
        UnplacedHelpers.writeTextFill(shape3d, writer, false);
        ExtLstWriter.writeExtLst(extensions, writer);
        output.endElement(false);
    }

    /** Writes {prefix}:grpSpPr of a group or canvas: xfrm (with the child extent), fill, effects, scene and extensions. */
    public static void writeGroupShapeProperties(String prefix, DataNodeBase group, AbstractDocxWriter writer) throws Exception {
        DocxWriter output = writer.currentPart;
        output.startElement(prefix + ":grpSpPr");
        UnplacedHelpers.writeTransform2D("a:xfrm", group.transform, writer);
        ArrayUtil.writeFill(group.fillPaint, writer, false);
        UnplacedHelpers.writeEffectList(group.fill, writer, false);
        UnplacedHelpers.writeLineEffects(group.outline, writer, false);
        ExtLstWriter.writeExtLst(group.fillList, writer);
        output.endElement(false);
    }

    /** A preset geometry: a:prstGeom with the adjust values the document set over the preset's. */
    private static void writeGeometry(PathData geometry, DocxWriter output) {
        if (geometry == null || !StringUtil.hasText(geometry.name)) {
            return;
        }
        output.startElement("a:prstGeom");
        output.writeAttribute("prst", geometry.name);
        writeAdjustValues(geometry.transformState, output);
        output.endElement(false);
    }

    /** Writes a:avLst with the adjust values read from the document, not those of the preset definition. */
    private static void writeAdjustValues(GuideSet guides, DocxWriter output) {
        output.startElement("a:avLst");
        for (NamedValue7 guide : guides.formulas) {
            if (!guide.enabled && output.writeElementWithAttributes("a:gd", "name", guide.name, "fmla", guide.value.label)) {
                output.endElement(false);
            }
        }
        output.endElement(false);
    }

    /**
     * The text of a shape: a word processing shape (kind 8) writes its wps:bodyPr (wp in word mode),
     * the other shapes their a:txBody.
     */
    public static void writeTextShape(DmlShape shape, AbstractDocxWriter writer) throws Exception {
        if (shape.nodeType == 8) {
            writeBodyProperties(writer.getCount() == 2 ? "wp:bodyPr" : "wps:bodyPr", shape.getTextBody(), writer);
        } else if (shape.transform3 != null) {
            writeTextBody("a:txBody", shape.transform3.getFontData(), writer);
        }
    }

    /**
     * A group tree such as a diagram drawing's dsp:spTree: its non-visual and group properties, then
     * each child: groups as {prefix}:grpSp, shapes as {prefix}:sp with their text and text transform.
     */
    public static void writeGroupShape(String name, ShapeNode group, AbstractDocxWriter writer) throws Exception {
        String prefix = name.substring(0, name.indexOf(':'));
        DocxWriter output = writer.currentPart;
        output.startElement(name);
        app.layout.codec2.ArrayUtil.writeNonVisualGroup(prefix, group.container, writer);
        writeGroupShapeProperties(prefix, (DataNodeBase) group.container, writer);
        ElementIterator children = new ElementIterator<>(group.getChildNodes());
        while (children.hasNext()) {
            ShapeNode child = (ShapeNode) children.next();
            int kind = child.container.getShapeKind();
            if (kind == 3 || kind == 9) {
                writeGroupShape(prefix + ":grpSp", child, writer);
            } else if (kind == 0) {
                DmlShape shape = (DmlShape) child.container;
                output.startElement(prefix + ":sp");
                app.layout.codec2.ArrayUtil.writeNonVisualGroup(prefix, shape, writer);
                writeShapeProperties(prefix, shape, writer);
                UnplacedHelpers.writeStyleRefs(prefix, shape.geometry, writer);
                if (shape.transform3 != null) {
                    writeTextBody(prefix + ":txBody", shape.transform3.getFontData(), writer);
                    UnplacedHelpers.writeTransform2D(prefix + ":txXfrm", shape.transform3.attributes, writer);
                }
                output.endElement(false);
            }
        }
        output.endElement(false);
    }

    /**
     * Writes a text body under the given name (a:txBody, cdr:txBody, dsp:txBody ...): bodyPr, the
     * list style and the paragraphs, the mirror of TextBodyParser.readTextBodyChildren. A body
     * without paragraphs still writes the one a:p the schema asks for.
     */
    public static void writeTextBody(String name, DocumentModel body, AbstractDocxWriter writer) throws Exception {
        if (body == null) {
            return;
        }
        DocxWriter output = writer.currentPart;
        output.startElement(name);
        if (body.settings != null) {
            writeBodyProperties("a:bodyPr", body.settings, writer);
        } else {
            output.startElement("a:bodyPr");
            output.endElement(false);
        }
        if (body.defaults != null) {
            writeListStyle(body.defaults, writer);
        }
        if (body.items == null || body.items.isEmpty()) {
            output.startElement("a:p");
            output.endElement(false);
        } else {
            for (Element paragraph : body.items) {
                writeParagraph(paragraph, writer);
            }
        }
        output.endElement(false);
    }

    /** Writes a:lstStyle: defPPr from the root, lvl1pPr to lvl9pPr from the levels; empty levels are left out. */
    public static void writeListStyle(NodeTree style, AbstractDocxWriter writer) throws Exception {
        DocxWriter output = writer.currentPart;
        output.startElement("a:lstStyle");
        writeParagraphProperties("a:defPPr", style.root, writer);
        for (int i = 0; i < style.nodes.length; i++) {
            writeParagraphProperties("a:lvl" + (i + 1) + "pPr", style.nodes[i], writer);
        }
        output.endElement(false);
    }

    /** Writes one a:p: its pPr, its runs (r, br, fld) in order and endParaRPr, as TextBodyParser.readParagraphs reads them. */
    public static void writeParagraph(Element paragraph, AbstractDocxWriter writer) throws Exception {
        DocxWriter output = writer.currentPart;
        output.startElement("a:p");
        writeParagraphProperties("a:pPr", paragraph.paragraphProperties, writer);
        if (paragraph.children != null) {
            for (PropertyHolder item : paragraph.children) {
                writeParagraphItem(item, writer);
            }
        }
        writeRunProperties("a:endParaRPr", paragraph.runProperties, writer);
        output.endElement(false);
    }

    /** A run (a:r), a line break (a:br) or a field (a:fld) with its run properties. */
    private static void writeParagraphItem(PropertyHolder item, AbstractDocxWriter writer) throws Exception {
        DocxWriter output = writer.currentPart;
        if (item instanceof TextBase) {
            output.startElement("a:r");
            writeRunProperties("a:rPr", item.properties, writer);
            output.writeElement("a:t", ((TextBase) item).getText());
            output.endElement(false);
        } else if (item instanceof ElementBase) {
            output.startElement("a:br");
            writeRunProperties("a:rPr", item.properties, writer);
            output.endElement(false);
        } else if (item instanceof Caption) {
            Caption field = (Caption) item;
            output.startElement("a:fld");
            if (field.font != null) {
                output.writeAttribute("id", field.font.getString("B").toUpperCase(java.util.Locale.ROOT));
            }
            output.writeAttribute("type", field.getDescription());
            writeRunProperties("a:rPr", item.properties, writer);
            writeParagraphProperties("a:pPr", field.layout, writer);
            output.writeElement("a:t", field.getText());
            output.endElement(false);
        }
    }

    /**
     * Writes pPr, defPPr or an lvlNpPr: the mirror of TextBodyParser.readParagraphProperties, from
     * the same slots. Only the values set on these properties are written; empty ones write nothing.
     */
    public static void writeParagraphProperties(String name, ShapeProperties properties, AbstractDocxWriter writer) throws Exception {
        if (properties == null || properties.isEmpty()) {
            return;
        }
        DocxWriter output = writer.currentPart;
        output.startElement(name);
        output.writeAttribute("marL", properties.getRaw(8));
        output.writeAttribute("marR", properties.getRaw(9));
        output.writeAttribute("lvl", properties.getRaw(0));
        output.writeAttribute("indent", properties.getRaw(6));
        writeEnum("algn", properties.getRaw(1), AlignmentEnum.ALIGNMENT, output);
        output.writeAttribute("defTabSz", properties.getRaw(2));
        output.writeAttribute("rtl", properties.getRaw(10));
        output.writeAttribute("eaLnBrk", properties.getRaw(3));
        writeEnum("fontAlgn", properties.getRaw(4), AlignmentEnum.FONT_ALIGNMENT, output);
        output.writeAttribute("latinLnBrk", properties.getRaw(7));
        output.writeAttribute("hangingPunct", properties.getRaw(5));
        boolean strict = writer.getConformance() == 2;
        writeSpacing("a:lnSpc", properties.getRaw(12), strict, output);
        writeSpacing("a:spcBef", properties.getRaw(14), strict, output);
        writeSpacing("a:spcAft", properties.getRaw(13), strict, output);
        CopyableState2 bulletColor = (CopyableState2) properties.getRaw(17);
        if (bulletColor != null) {
            output.startElement(bulletColor.state == null ? "a:buClrTx" : "a:buClr");
            app.layout.codec2.ArrayUtil.writeColor("a", bulletColor.state, writer);
            output.endElement(false);
        }
        Tab bulletSize = (Tab) properties.getRaw(16);
        if (bulletSize != null) {
            if (bulletSize.position == 2) {
                output.startElement("a:buSzPct");
                output.writeAttribute("val", PercentUtils.formatPercent(bulletSize.weight / 100000.0, strict));
            } else if (bulletSize.position == 1) {
                output.startElement("a:buSzPts");
                output.writeIntAttr("val", (int) Math.round(bulletSize.weight));
            } else {
                output.startElement("a:buSzTx");
            }
            output.endElement(false);
        }
        PropertyBag6 bulletFont = (PropertyBag6) properties.getRaw(18);
        if (bulletFont != null) {
            if (bulletFont.properties == null) {
                output.startElement("a:buFontTx");
                output.endElement(false);
            } else {
                writeFont("a:buFont", bulletFont.properties, output);
            }
        }
        RevisionState bullet = (RevisionState) properties.getRaw(15);
        if (bullet != null) {
            writeBullet(bullet, writer);
        }
        TabStopList2 tabs = (TabStopList2) properties.getRaw(19);
        if (tabs != null) {
            output.startElement("a:tabLst");
            for (int i = 0; i < tabs.tabStops.size; i++) {
                DrawingOptions tab = tabs.getTabStop(i);
                output.startElement("a:tab");
                output.writeIntAttr("pos", tab.twips);
                writeEnum("algn", tab.kind, AlignmentEnum.TAB_ALIGNMENT, output);
                output.endElement(false);
            }
            output.endElement(false);
        }
        if (properties.locked || properties.textContainer != null && !properties.textContainer.isEmpty()) {
            writeRunProperties("a:defRPr", properties.getTextContainer(), writer);
        }
        ExtLstWriter.writeExtLst((StringDictionary<StyleSet2>) properties.getRaw(20), writer);
        output.endElement(false);
    }

    /** buNone (state 0), buBlip (1), buChar (2) or buAutoNum (its scheme from 3 on, with startAt when not 1). */
    private static void writeBullet(RevisionState bullet, AbstractDocxWriter writer) throws Exception {
        DocxWriter output = writer.currentPart;
        switch (bullet.state) {
            case 0:
                output.startElement("a:buNone");
                break;
            case 1:
                output.startElement("a:buBlip");
                if (bullet.source != null) {
                    output.startElement("a:blip");
                    UnplacedHelpers.writeBlipReferences(bullet.source, writer);
                    output.endElement(false);
                }
                break;
            case 2:
                output.startElement("a:buChar");
                output.writeAttributeValue("char", bullet.label);
                break;
            default:
                output.startElement("a:buAutoNum");
                output.writeAttributeValue("type", AlignmentEnum.AUTO_NUM_TYPE.nameOf(bullet.state, "arabicPeriod"));
                if (bullet.revision != 1) {
                    output.writeIntAttr("startAt", bullet.revision);
                }
        }
        output.endElement(false);
    }

    /** lnSpc, spcBef or spcAft: a:spcPts for a point value (hundredths), a:spcPct for a scale. */
    private static void writeSpacing(String name, Object spacing, boolean strict, DocxWriter output) {
        if (spacing instanceof StyledShape2) {
            output.startElement(name);
            output.startElement("a:spcPts");
            output.writeIntAttr("val", ((StyledShape2) spacing).style.hundredths);
            output.endElement(false);
            output.endElement(false);
        } else if (spacing instanceof Scale) {
            output.startElement(name);
            output.startElement("a:spcPct");
            output.writeAttribute("val", PercentUtils.formatPercent(((Scale) spacing).value, strict));
            output.endElement(false);
            output.endElement(false);
        }
    }

    /** A font element (latin, ea, cs, sym, buFont) as TextBodyParser.readInsetAttributes reads it. */
    private static void writeFont(String name, Font2 font, DocxWriter output) {
        output.startElement(name);
        output.writeAttributeValue("typeface", font.getLabel());
        output.writeAttribute("panose", font.familyName);
        if (font.level != 0) {
            output.writeIntAttr("pitchFamily", font.level);
        }
        if (font.size != 1) {
            output.writeIntAttr("charset", font.size);
        }
        output.endElement(false);
    }

    /**
     * Writes rPr, defRPr or endParaRPr under the given name: the mirror of
     * TextBodyParser.readRunProperties, from the same slots; empty properties write nothing.
     */
    public static void writeRunProperties(String name, ShapeProperties2 properties, AbstractDocxWriter writer) throws Exception {
        if (properties == null || properties.isEmpty() && properties.geometry == null) {
            return;
        }
        DocxWriter output = writer.currentPart;
        boolean strict = writer.getConformance() == 2;
        output.startElement(name);
        output.writeAttribute("kumimoji", properties.getRawProperty(9));
        writeLanguage("lang", properties.getRawProperty(10), output);
        writeLanguage("altLang", properties.getRawProperty(0), output);
        writeHundredths("sz", properties.getRawProperty(17), output);
        output.writeAttribute("b", properties.getRawProperty(1));
        output.writeAttribute("i", properties.getRawProperty(7));
        writeEnum("u", properties.getRawProperty(18), AlignmentEnum.UNDERLINE, output);
        writeEnum("strike", properties.getRawProperty(16), AlignmentEnum.STRIKE, output);
        writeHundredths("kern", properties.getRawProperty(8), output);
        writeEnum("cap", properties.getRawProperty(4), AlignmentEnum.CAP, output);
        writeHundredths("spc", properties.getRawProperty(15), output);
        output.writeAttribute("normalizeH", properties.getRawProperty(12));
        Object baseline = properties.getRawProperty(2);
        if (baseline != null) {
            output.writeAttribute("baseline", PercentUtils.formatPercent(((Double) baseline).doubleValue(), strict));
        }
        output.writeAttribute("noProof", properties.getRawProperty(11));
        output.writeAttribute("dirty", properties.getRawProperty(5));
        output.writeAttribute("err", properties.getRawProperty(6));
        output.writeAttribute("smtClean", properties.getRawProperty(13));
        output.writeAttribute("smtId", properties.getRawProperty(14));
        output.writeAttribute("bmk", properties.getRawProperty(3));
        app.layout.codec2.ArrayUtil.writeLineProperties("a:ln", (ShapeStyle2) properties.getRawProperty(20), writer);
        ArrayUtil.writeFill((FillStyleBase) properties.getRawProperty(19), writer, false);
        UnplacedHelpers.writeEffectList(properties.geometry, writer, false);
        FillTransform highlight = (FillTransform) properties.getRawProperty(21);
        if (highlight != null) {
            output.startElement("a:highlight");
            app.layout.codec2.ArrayUtil.writeColor("a", highlight, writer);
            output.endElement(false);
        }
        if (properties.getRawProperty(32) != null) {
            output.startElement("a:uLnTx");
            output.endElement(false);
        }
        app.layout.codec2.ArrayUtil.writeLineProperties("a:uLn", (ShapeStyle2) properties.getRawProperty(31), writer);
        if (properties.getRawProperty(30) != null) {
            output.startElement("a:uFillTx");
            output.endElement(false);
        }
        FillStyleBase underlineFill = (FillStyleBase) properties.getRawProperty(29);
        if (underlineFill != null) {
            output.startElement("a:uFill");
            ArrayUtil.writeFill(underlineFill, writer, false);
            output.endElement(false);
        }
        writeFont(properties, 22, "a:latin", output);
        writeFont(properties, 23, "a:ea", output);
        writeFont(properties, 25, "a:cs", output);
        writeFont(properties, 24, "a:sym", output);
        writeHyperlink("a:hlinkClick", (ShapeRecord3) properties.getRawProperty(26), writer);
        writeHyperlink("a:hlinkMouseOver", (ShapeRecord3) properties.getRawProperty(27), writer);
        if (properties.getRawProperty(33) != null) {
            output.startElement("a:rtl");
            output.endElement(false);
        }
        ExtLstWriter.writeExtLst((StringDictionary<StyleSet2>) properties.getRawProperty(34), writer);
        output.endElement(false);
    }

    private static void writeFont(ShapeProperties2 properties, int key, String name, DocxWriter output) {
        Font2 font = (Font2) properties.getRawProperty(key);
        if (font != null) {
            writeFont(name, font, output);
        }
    }

    private static void writeHyperlink(String name, ShapeRecord3 link, AbstractDocxWriter writer) throws Exception {
        if (link != null) {
            UnplacedHelpers.writeHyperlink(name, link.title, link.subtitle, link.description, link.items, writer);
        }
    }

    /** A size, kerning or spacing value kept in hundredths of a point. */
    private static void writeHundredths(String name, Object value, DocxWriter output) {
        if (value != null) {
            output.writeIntAttr(name, ((Percentage) value).hundredths);
        }
    }

    /** A language kept as its id ("en-US" in the document). */
    private static void writeLanguage(String name, Object value, DocxWriter output) {
        if (value instanceof Integer) {
            output.writeAttribute(name, FormatUtil2.formatLanguage(((Integer) value).intValue(), true));
        } else if (value instanceof String) {
            output.writeAttribute(name, value);
        }
    }

    private static void writeEnum(String name, Object value, PropertyBag names, DocxWriter output) {
        if (value != null) {
            output.writeAttribute(name, names.nameOf(((Integer) value).intValue(), ""));
        }
    }

    /**
     * The path vertices as packed float points (x low, y high, as FontUtils.pack), a flagged
     * coordinate ("@n") taking adjust value n as GeometryWriter.resolveValue does; no vertices
     * give null.
     */
    public static long[] toPointValues(FixedPoint[] points, int[] adjustments) {
        if (points == null) {
            return null;
        }
        long[] values = new long[points.length];
        for (int i = 0; i < points.length; i++) {
            values[i] = app.codec2.FontUtils.pack(resolveLevel(points[i].x, adjustments), resolveLevel(points[i].y, adjustments));
        }
        return values;
    }

    private static int resolveLevel(StyleLevel level, int[] adjustments) {
        return level.flag ? adjustments[level.level] : level.level;
    }

    /**
     * The bounds of the shape's path vertices (property 325) resolved against the adjust values;
     * without vertices the whole 21600 coordinate square.
     */
    public static app.codec2.FloatRect getBounds(DrawingShape shape, int[] adjustments) {
        long[] values = toPointValues((FixedPoint[]) shape.getProperty(325), adjustments);
        if (values == null || values.length == 0) {
            return new app.codec2.FloatRect(0.0f, 0.0f, 21600.0f, 21600.0f);
        }
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (long value : values) {
            float x = Float.intBitsToFloat((int) value);
            float y = app.codec2.FontUtils.getY(value);
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        return app.codec2.FloatRect.fromLTRB(left, top, right, bottom);
    }

    /** The shape's ten adjust values (properties 327 to 336); index 0 holds adjust value 1. */
    public static int[] getShapeCoordinates(DrawingShape shape) {
        int[] values = new int[10];
        for (int i = 0; i < values.length; i++) {
            values[i] = shape.getAdjustmentValue(i + 1);
        }
        return values;
    }

    /**
     * The document formatting control words, the inverse of RtfControlReader: each keyword is
     * written from the setting the reader stores it in. Page size and margins go with the section
     * properties, so they are not repeated here.
     */
    public static void writeDocumentSettings(FontContext context, Visitor3 warnings) throws Exception {
        RtfWriter2 writer = context.charsetTable;
        DocumentSettings settings = context.document.document.environment;
        writer.writeKeywordInt("\\deftab", settings.maxWidth);
        if (settings.printFractionalCharacterWidth) writer.writeKeyword("\\fracwidth");
        if (settings.printPostScriptOverText) writer.writeKeyword("\\psover");
        writer.writeKeywordInt("\\doctype", settings.documentType);
        writer.writeKeywordInt("\\showplaceholdtext", settings.showPlaceholderText ? 1 : 0);
        writer.writeKeywordInt("\\showxmlerrors", settings.hideXmlErrors ? 0 : 1);
        writer.writeKeywordInt("\\validatexml", settings.validateXml ? 1 : 0);
        writer.writeKeywordInt("\\ignoremixedcontent", settings.ignoreMixedContent ? 1 : 0);
        writer.writeKeywordInt("\\saveinvalidxml", settings.saveInvalidXml ? 1 : 0);
        writer.writeKeywordInt("\\usexform", settings.useXform ? 1 : 0);
        if (settings.styleLockQFSet) writer.writeKeyword("\\stylelockqfset");
        if (settings.styleLockTheme) writer.writeKeyword("\\stylelocktheme");
        writer.writeKeywordInt("\\stylesortmethod", settings.stylePaneSortMethod);
        writer.writeKeywordInt("\\relyonvml", settings.relyOnVml ? 1 : 0);
        if (settings.removePersonalInformation) writer.writeKeyword("\\rempersonalinfo");
        writer.writeKeywordInt("\\hyphauto", settings.mediaOptions.enabled ? 1 : 0);
        writer.writeKeywordInt("\\hyphhotz", settings.mediaOptions.degrees);
        writer.writeKeywordInt("\\hyphconsec", settings.mediaOptions.start);
        writer.writeKeywordInt("\\hyphcaps", settings.mediaOptions.clockwise ? 1 : 0);
        writer.writeKeywordInt("\\viewkind", settings.borderOptions.viewKind);
        if (settings.borderOptions.zoom != 0) writer.writeKeywordInt("\\viewscale", settings.borderOptions.zoom);
        writer.writeKeywordInt("\\viewzk", settings.borderOptions.scaleMode);
        writer.writeKeywordInt("\\viewbksp", settings.borderOptions.showGrid ? 1 : 0);
        writer.writeKeywordInt("\\viewnobound", settings.borderOptions.showRuler ? 1 : 0);
        // Footnote and endnote placement, restart and numbering, from the note keyword tables.
        LayoutSettings2 notes = settings.styleOptions;
        writeNoteKeyword(writer, RtfKeywordTables.noteKeywords, notes.getOwnValue(2500));
        writeNoteKeyword(writer, RtfKeywordTables.endNoteKeywords, notes.getOwnValue(2600));
        writeNoteKeyword(writer, RtfKeywordTables.footnoteRestartKeywords, notes.getOwnValue(2510));
        writeNoteKeyword(writer, RtfKeywordTables.endnoteRestartKeywords, notes.getOwnValue(2610));
        writeNoteKeyword(writer, RtfKeywordTables.footnoteNumberKeywords, notes.getOwnValue(2530));
        writeNoteKeyword(writer, RtfKeywordTables.endnoteNumberKeywords, notes.getOwnValue(2630));
        if (notes.getOwnValue(2520) instanceof Integer) writer.writeKeywordInt("\\ftnstart", (Integer) notes.getOwnValue(2520));
        if (notes.getOwnValue(2620) instanceof Integer) writer.writeKeywordInt("\\aftnstart", (Integer) notes.getOwnValue(2620));
        if (settings.linkStyles) writer.writeKeyword("\\linkstyles");
        if (settings.facingPages) writer.writeKeyword("\\facingp");
        if (settings.pageArrangement == 1) writer.writeKeyword("\\margmirror");
        if (settings.gutterParallel) writer.writeKeyword("\\gutterprl");
        if (settings.widowControl) writer.writeKeyword("\\widowctrl");
        if (settings.pageArrangement == 2) writer.writeKeyword("\\twoonone");
        if (settings.pageArrangement == 3) writer.writeKeyword("\\bookfold");
        if (settings.pageArrangement == 4) writer.writeKeyword("\\bookfoldrev");
        if (settings.bookFoldPrintingSheets != 0) writer.writeKeywordInt("\\bookfoldsheets", settings.bookFoldPrintingSheets);
        if (settings.rsidRoot != 0) writer.writeKeywordInt("\\rsidroot", settings.rsidRoot);
        // Compatibility options: a keyword is written when its flag holds the value the keyword sets.
        CompatibilitySettings compat = settings.compatibility;
        if (!compat.getFlag(53)) writer.writeKeyword("\\nocxsptable");
        if (!compat.getFlag(20)) writer.writeKeyword("\\nospaceforul");
        if (!compat.getFlag(35)) writer.writeKeyword("\\nolnhtadjtbl");
        if (!compat.getFlag(38)) writer.writeKeyword("\\alntblind");
        if (!compat.getFlag(40)) writer.writeKeyword("\\lyttblrtgr");
        if (!compat.getFlag(49)) writer.writeKeyword("\\nogrowautofit");
        if (compat.getFlag(37)) writer.writeKeyword("\\oldas");
        if (!compat.getFlag(15)) writer.writeKeyword("\\dntblnsbdb");
        if (compat.getFlag(8)) writer.writeKeyword("\\otblrul");
        if (!compat.getFlag(12)) writer.writeKeyword("\\noxlattoyen");
        if (compat.getFlag(30)) writer.writeKeyword("\\wpjst");
        if (compat.getFlag(0)) writer.writeKeyword("\\notabind");
        if (compat.getFlag(1)) writer.writeKeyword("\\noextrasprl");
        if (compat.getFlag(19)) writer.writeKeyword("\\nolead");
        if (!compat.getFlag(46)) writer.writeKeyword("\\wrppunct");
        if (compat.getFlag(5)) writer.writeKeyword("\\nocolbal");
        if (compat.getFlag(9)) writer.writeKeyword("\\transmf");
        if (!compat.getFlag(42)) writer.writeKeyword("\\nobrkwrptbl");
        if (compat.getFlag(27)) writer.writeKeyword("\\lytexcttp");
        if (!compat.getFlag(13)) writer.writeKeyword("\\expshrtn");
        if (!compat.getFlag(43)) writer.writeKeyword("\\snaptogridincell");
        if (!compat.getFlag(47)) writer.writeKeyword("\\asianbrkrule");
        if (!compat.getFlag(34)) writer.writeKeyword("\\htmautsp");
        if (!compat.getFlag(14)) writer.writeKeyword("\\noultrlspc");
        if (compat.getFlag(17)) writer.writeKeyword("\\truncex");
        if (!compat.getFlag(36)) writer.writeKeyword("\\useltbaln");
        if (!compat.getFlag(32)) writer.writeKeyword("\\splytwnine");
        if (!compat.getFlag(33)) writer.writeKeyword("\\ftnlytwnine");
        if (!compat.getFlag(39)) writer.writeKeyword("\\lytcalctblwd");
        if (compat.getFlag(25)) writer.writeKeyword("\\oldlinewrap");
        if (compat.getFlag(18)) writer.writeKeyword("\\bdbfhdr");
        if (compat.getFlag(4)) writer.writeKeyword("\\prcolbl");
        if (!compat.getFlag(44)) writer.writeKeyword("\\allowfieldendsel");
        if (compat.getFlag(29)) writer.writeKeyword("\\wpsp");
        if (compat.getFlag(10)) writer.writeKeyword("\\brkfrm");
        if (compat.getFlag(24)) writer.writeKeyword("\\subfontbysize");
        if (compat.getFlag(28)) writer.writeKeyword("\\sprsbsp");
        if (compat.getFlag(7)) writer.writeKeyword("\\sprstsp");
        if (compat.getFlag(16)) writer.writeKeyword("\\sprstsm");
        if (compat.getFlag(22)) writer.writeKeyword("\\sprslnsp");
        if (compat.getFlag(2)) writer.writeKeyword("\\sprsspbf");
        if (compat.getFlag(11)) writer.writeKeyword("\\swpbdr");
        if (compat.getFlag(6)) writer.writeKeyword("\\cvmme");
        if (compat.getFlag(23)) writer.writeKeyword("\\truncatefontheight");
        if (compat.getFlag(21)) writer.writeKeyword("\\msmcap");
        if (compat.getFlag(45)) writer.writeKeyword("\\ApplyBrkRules");
        if (compat.getFlag(31)) writer.writeKeyword("\\lytprtmet");
        if (!compat.getFlag(48)) writer.writeKeyword("\\newtblstyruls");
        if (compat.getFlag(26)) writer.writeKeyword("\\bdrrlswsix");
        if (!compat.getFlag(41)) writer.writeKeyword("\\lnbrkrule");
        if (compat.getFlag(3)) writer.writeKeyword("\\wraptrsp");
        if (!compat.getFlag(66)) writer.writeKeyword("\\nofeaturethrottle");
        if (!compat.getFlag(59)) writer.writeKeyword("\\spltpgpar");
        if (!compat.getFlag(51)) writer.writeKeyword("\\noindnmbrts");
        if (!compat.getFlag(63)) writer.writeKeyword("\\krnprsnet");
        if (!compat.getFlag(50)) writer.writeKeyword("\\usenormstyforlist");
        if (!compat.getFlag(52)) writer.writeKeyword("\\felnbrelev");
        if (!compat.getFlag(54)) writer.writeKeyword("\\indrlsweleven");
        if (!compat.getFlag(55)) writer.writeKeyword("\\noafcnsttbl");
        if (!compat.getFlag(56)) writer.writeKeyword("\\afelev");
        if (!compat.getFlag(57)) writer.writeKeyword("\\utinl");
        if (!compat.getFlag(58)) writer.writeKeyword("\\hwelev");
        if (!compat.getFlag(60)) writer.writeKeyword("\\notcvasp");
        if (!compat.getFlag(61)) writer.writeKeyword("\\notbrkcnstfrctbl");
        if (!compat.getFlag(62)) writer.writeKeyword("\\notvatxbx");
        if (!compat.getFlag(64)) writer.writeKeyword("\\cachedcolbal");
        if (!settings.noFormShading) writer.writeKeyword("\\formshade");
        if (settings.printData) writer.writeKeyword("\\printdata");
        ProtectionState protection = settings.tableOptions;
        switch (protection.getValue()) {
            case 0: writer.writeKeyword("\\revprot"); break;
            case 1: writer.writeKeyword("\\annotprot"); break;
            case 2: writer.writeKeyword("\\formprot"); break;
            case 3: writer.writeKeyword("\\readprot"); break;
            default: break;
        }
        if (protection.hasValue) writer.writeKeywordInt("\\enforceprot", 1);
        if (protection.keepSource) writer.writeKeyword("\\stylelock");
        if (protection.strict) writer.writeKeyword("\\autofmtoverride");
        if (settings.chunkOptions.dirty) writer.writeKeyword("\\readonlyrecommended");
        if (settings.revisions) writer.writeKeyword("\\revisions");
        if (settings.doNotTrackFormatting) writer.writeKeywordInt("\\trackformatting", 0);
        if (settings.trackMoves) writer.writeKeyword("\\trackmoves");
        if (!settings.kernPunctuation) writer.writeKeyword("\\nojkernpunct");
        writer.writeKeywordInt("\\dghspace", settings.drawingGridHorizontalSpacing);
        writer.writeKeywordInt("\\dgvspace", settings.drawingGridVerticalSpacing);
        writer.writeKeywordInt("\\dghorigin", settings.drawingGridHorizontalOrigin);
        writer.writeKeywordInt("\\dgvorigin", settings.drawingGridVerticalOrigin);
        writer.writeKeywordInt("\\dghshow", settings.gridHorizontalShow);
        writer.writeKeywordInt("\\dgvshow", settings.gridVerticalShow);
        if (settings.gridFromMargin) writer.writeKeyword("\\dgmargin");
        if (!settings.bordersDoNotSurroundHeader) writer.writeKeyword("\\pgbrdrhead");
        if (!settings.bordersDoNotSurroundFooter) writer.writeKeyword("\\pgbrdrfoot");
        if (settings.pageBorderSnap) writer.writeKeyword("\\pgbrdrsnap");
        MathProperties math = settings.paintOptions;
        writer.writeKeywordInt("\\mbrkBin", math.priority);
        writer.writeKeywordInt("\\mbrkBinSub", math.order);
        writer.writeKeywordInt("\\mdefJc", math.alignment);
        writer.writeKeywordInt("\\mdispDef", math.enabled ? 1 : 0);
        writer.writeKeywordInt("\\minterSp", math.lineSpacing);
        writer.writeKeywordInt("\\mintLim", math.kind);
        writer.writeKeywordInt("\\mintraSp", math.groupLevel);
        writer.writeKeywordInt("\\mlMargin", math.columnCount);
        writer.writeKeywordInt("\\mpostSp", math.leftIndent);
        writer.writeKeywordInt("\\mpreSp", math.rightIndent);
        writer.writeKeywordInt("\\mrMargin", math.tabStop);
        writer.writeKeywordInt("\\msmallFrac", math.visible ? 1 : 0);
        writer.writeKeywordInt("\\mwrapIndent", math.spacingAfter);
        writer.writeKeywordInt("\\mwrapRight", math.keepTogether ? 1 : 0);
        writer.writeKeywordInt("\\donotembedsysfont", settings.embedSystemFonts ? 0 : 1);
    }

    /** The keyword a note table names for a stored code; an unset or unknown code writes nothing. */
    private static void writeNoteKeyword(RtfWriter2 writer, PropertyBag keywords, Object code) {
        if (code instanceof Integer) {
            String keyword = keywords.findString((Integer) code);
            if (keyword != null) {
                writer.writeKeyword(keyword);
            }
        }
    }

    /**
     * The values of a drawing shape's geometry formulas (342), each as the legacy drawing format
     * defines its operation on up to three operands: 0 a + b - c, 1 a * b / c (0 for c = 0),
     * 2 (a + b) / 2, 3 |a|, 4 min, 5 max, 6 a > 0 ? b : c, 7 sqrt(a² + b² + c²), 8 atan2(b, a),
     * 9 a sin b, 10 a cos b, 11 a cos atan2(c, b), 12 a sin atan2(c, b), 13 sqrt a,
     * 14 a + (b - c) * 65536, 15 c sqrt(1 - (a / b)²), 16 a tan b; angles in 1/65536 degree.
     * An operand flagged as a reference names another formula (1024 to 1151) or a shape value:
     * width and height (322, 323) and the centre (320, 321) come from size (the coordinate space
     * the geometry is drawn in, x in the low and y in the high 32 bits as floats); the others as
     * FormulaEvaluator.resolve reads them. Unknown operations give 0.
     */
    public static int[] resolveAdjustments(DrawingShape shape, long size) {
        ColorSetting[] formulas = shape.getFormulas();
        if (formulas == null) {
            return new int[0];
        }
        int[] values = new int[formulas.length];
        boolean[] done = new boolean[formulas.length];
        boolean[] busy = new boolean[formulas.length];
        FormulaEvaluator properties = new FormulaEvaluator(shape, 0);
        for (int i = 0; i < formulas.length; i++) {
            evaluateFormula(shape, formulas, i, size, properties, values, done, busy);
        }
        return values;
    }

    private static int evaluateFormula(DrawingShape shape, ColorSetting[] formulas, int index, long size,
            FormulaEvaluator properties, int[] values, boolean[] done, boolean[] busy) {
        if (index < 0 || index >= formulas.length || busy[index]) {
            return 0;
        }
        if (done[index]) {
            return values[index];
        }
        busy[index] = true;
        ColorSetting f = formulas[index];
        double a = formulaOperand(shape, formulas, f.first, f.isFirstRef(), size, properties, values, done, busy);
        double b = formulaOperand(shape, formulas, f.second, f.isSecondRef(), size, properties, values, done, busy);
        double c = formulaOperand(shape, formulas, f.third, f.isThirdRef(), size, properties, values, done, busy);
        double angle = 65536.0;
        double result;
        switch (f.operation) {
            case 0: result = a + b - c; break;
            case 1: result = c == 0 ? 0 : a * b / c; break;
            case 2: result = (a + b) / 2; break;
            case 3: result = Math.abs(a); break;
            case 4: result = Math.min(a, b); break;
            case 5: result = Math.max(a, b); break;
            case 6: result = a > 0 ? b : c; break;
            case 7: result = Math.sqrt(a * a + b * b + c * c); break;
            case 8: result = Math.toDegrees(Math.atan2(b, a)) * angle; break;
            case 9: result = a * Math.sin(Math.toRadians(b / angle)); break;
            case 10: result = a * Math.cos(Math.toRadians(b / angle)); break;
            case 11: result = a * Math.cos(Math.atan2(c, b)); break;
            case 12: result = a * Math.sin(Math.atan2(c, b)); break;
            case 13: result = Math.sqrt(Math.max(0, a)); break;
            case 14: result = a + (b - c) * angle; break;
            case 15: result = b == 0 ? 0 : c * Math.sqrt(Math.max(0, 1 - (a / b) * (a / b))); break;
            case 16: result = a * Math.tan(Math.toRadians(b / angle)); break;
            default: result = 0; break;
        }
        values[index] = (int) Math.round(result);
        done[index] = true;
        busy[index] = false;
        return values[index];
    }

    private static double formulaOperand(DrawingShape shape, ColorSetting[] formulas, int value, boolean reference, long size,
            FormulaEvaluator properties, int[] values, boolean[] done, boolean[] busy) {
        if (!reference) {
            return value;
        }
        if (!FormulaEvaluator.isVariable(value)) {
            return evaluateFormula(shape, formulas, value - 1024, size, properties, values, done, busy);
        }
        float width = Float.intBitsToFloat((int) size);
        float height = app.codec2.FontUtils.getY(size);
        switch (value) {
            case 320: return shape.getBoundsLeft() + width / 2;
            case 321: return shape.getBoundsTop() + height / 2;
            case 322: return width;
            case 323: return height;
            default: return properties.resolve(value, false);
        }
    }

    /**
     * The shape's text rectangle: its first inscribed rectangle (343, or the coordinate space when
     * none is set) with formula references resolved as toPointValues does; the stops are the
     * left, top, right and bottom edges.
     */
    public static app.codec2.FloatRect getShapeRectangle(DrawingShape shape, int[] values) {
        CornerStyles rect = shape.getTextInsets()[0];
        return app.codec2.FloatRect.fromLTRB(resolveLevel(rect.firstStop, values), resolveLevel(rect.secondStop, values),
                resolveLevel(rect.thirdStop, values), resolveLevel(rect.fourthStop, values));
    }

    /**
     * Makes samples a closed rectangle over the local size (width in the low, height in the high 32
     * bits, as ints): a move to the origin, three lines round the corners, close and end.
     */
    public static void setRectanglePath(long localSize, TimeSpan samples) {
        float width = (int) localSize;
        float height = (int) (localSize >>> 32);
        samples.samples = new PathCommand[]{new PathCommand(2, 0), new PathCommand(0, 3), new PathCommand(3, 1), new PathCommand(4, 0)};
        samples.offsets = new long[]{app.codec2.FontUtils.packPoint(0.0f, 0.0f), app.codec2.FontUtils.packPoint(width, 0.0f),
                app.codec2.FontUtils.packPoint(width, height), app.codec2.FontUtils.packPoint(0.0f, height)};
    }
}
