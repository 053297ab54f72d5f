/*
 * Writes shapes into a DOC stream together with the field runs that wrap them. writeShapeNode is
 * the entry point. By top-level state and shape type it chooses HYPERLINK, INCLUDEPICTURE, SHAPE,
 * link, EMBED or CONTROL fields and calls writeShapeBody, writePicture, writeControl or
 * writeTextBox. writeShapeBody writes a header, the shape records and any blips, then seeks back
 * to rewrite the header with the final length. Placeholder shapes also get a textbox entry and a
 * closing paragraph that pops the range stack.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BufferState;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;
import app.codec2.FieldOps2;
import app.codec2.FontUtils;
import app.codec2.MathUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.UriUtil;

/**
 * Writes shapes (pictures, OLE objects, controls, textboxes and drawings) and the fields
 * that wrap them into a DOC document.
 */
public final class ShapeWriter {

    /** Shared run attributes used for the field runs around shapes. */
    public static ChartDefaults2 plainRun = new ChartDefaults2();

    public DocFileWriter context;
    /**
     * Created once per writer for the context's document; writePicture asks it for the shape
     * collection of the current main subdocument.
     */
    public DrawingWriter shapeSerializer;

    public ShapeWriter(DocFileWriter context) {
        this.context = context;
        this.shapeSerializer = new DrawingWriter(context.document, null);
    }

    /**
     * Writes the shape into the drawing of the current subdocument, records its anchor and
     * writes the shape character.
     */
    public final void writePicture(ShapeNode shape) throws Exception {
        shape.isRoot();
        // The current subdocument is mapped to its main-subdocument type, and the shape is written
        // there under its span index.
        shapeSerializer.shapesFor(CodeMappings.toMainSubdocType(context.rangeTracker.currentSubdoc()))
                .writeShape(shape.getSpanIndex(), shape, true);
        WordFrameHeader frameHeader = new WordFrameHeader(shape);
        // The frame header is keyed by the current offset, which is read before the backspace
        // character below is appended.
        context.selectSubdoc(context.rangeTracker.currentSubdoc()).shapes.add(context.rangeTracker.currentOffset(),
                frameHeader);
        context.appendRun(SpecialChars.backspace, shape.extras, DocFileWriter.specialOptions);
    }

    /**
     * Writes the shape body: the escaped character with its field mark, the picture header
     * and the shape records.
     */
    public final void writeShapeBody(ShapeNode shape) throws Exception {
        int resultBegin;
        int resultEnd;
        shape.isTopLevel();
        DataWriter writer = context.dataWriter;
        ByteStream2 s = writer.sink;
        // Sink length at entry. It is used as the field mark offset and as the base for the length
        // rewritten into the header at the end.
        resultBegin = (int) s.getLength();
        // Write escaped char and field info.
        FieldMark fm = new FieldMark();
        fm.enabled = true;
        fm.offset = resultBegin;
        // Standalone shapes use the shared plain run attributes; all others use their own extras.
        ChartDefaults2 options = shape.isStandalone() ? plainRun : shape.extras;
        context.appendRun(ControlChars2.softHyphenStart, options, fm);
        TableHeader h = new TableHeader();
        // Header choice: selected shapes take flags 12 for type 75 and 14 otherwise, rotated
        // shapes 6. Unrotated pictures take 8, with top 102 when cropping is enabled. Types -2 and
        // 201 take 10, and everything else takes 2. Top is 100 in every other case.
        if (shape.isSelected()) {
            h.top = 100;
            h.flags = shape.getType() == 75 ? 12 : 14;
        } else {
            if (shape.isRotated()) {
                h.top = 100;
                h.flags = 6;
            } else {
                switch (shape.getType()) {
                    case 75: {
                        // Pictures.
                        h.top = ((DrawingShape) shape).getCropping().isEnabled() ? 102 : 100;
                        h.flags = 8;
                        break;
                    }
                    case -2:
                    case 201: {
                        h.top = 100;
                        h.flags = 10;
                        break;
                    }
                    default: {
                        h.top = 100;
                        h.flags = 2;
                        break;
                    }
                }
            }
        }
        if (shape.isRoot()) {
            // Root shapes store their size in twips.
            h.widthUnits = FontUtils.toTwentieths(shape.getWidth());
            h.heightUnits = FontUtils.toTwentieths(shape.getHeight());
        } else {
            // Non-root sizes are cast straight to int, dropping any fraction: 120.7 becomes 120.
            h.widthUnits = (int) shape.getWidth();
            h.heightUnits = (int) shape.getHeight();
        }
        // Store information about picture borders.
        AttributeSet4 attrs = shape.attributes;
        h.horizontalRule = (LineAttributes) attrs.getValueOrDefault(4106);
        h.verticalRule = (LineAttributes) attrs.getValueOrDefault(4107);
        h.cellRule = (LineAttributes) attrs.getValueOrDefault(4108);
        h.borderRule = (LineAttributes) attrs.getValueOrDefault(4109);
        // The packed long holds two float bit patterns: the low 32 bits are divided by the width
        // below and the upper 32 bits by the height.
        long sizeByAspect = TableHeader.adjustForRotation(shape.getSizeKey(), shape.getRotation());
        // Scale in thousandths of the shape size.
        h.defaultWidth = (int) MathUtil
                .roundHalfEven(Float.intBitsToFloat((int) sizeByAspect) / shape.getWidth() * 1000.0);
        // Example: a packed value of 150 for a shape 100 wide gives 1500. Half-even rounding turns
        // 1234.5 into 1234 and 1235.5 into 1236.
        h.defaultHeight = (int) MathUtil
                .roundHalfEven(ByteUtil.upperBitsToFloat(sizeByAspect) / shape.getHeight() * 1000.0);
        // First write, with left still unset. The rewrite below overwrites it in place, so both
        // writes must produce the same number of bytes.
        h.write(writer);
        // For a picture with cropping enabled, the cropping value follows the header as a string.
        if (shape.hasType()) {
            DrawingShape pic = (DrawingShape) shape;
            if (pic.getCropping().isEnabled()) {
                ChartXmlWriter.writeString(pic.getCropping().getValue(), Integer.MAX_VALUE, writer, false, false);
            }
        }
        // Write shape.
        StreamWriter2 shapeStream = new StreamWriter2(writer, (SaveOptions) context.saveRequest.saveOptions);
        shape.isTopLevel();
        // Standalone shapes get a hand-built group holding a shape record, two property tables and
        // an int record. All other shapes are built by EscherGroupBuilder from the document.
        if (shape.isStandalone()) {
            // Build a minimal group container for the shape.
            ExtensionAccessor group = new ExtensionAccessor();
            ShapeRecord2 spgr = new ShapeRecord2();
            spgr.shapeId = shape.getSpanIndex();
            spgr.header.type = 75;
            spgr.shapeFlags = FieldOps2.withFlag(spgr.shapeFlags, 2048, true);
            spgr.shapeFlags = FieldOps2.withFlag(spgr.shapeFlags, 512, true);
            ByteUtil.addRecord(group.children.items, spgr);
            OfficeArtPropertyReader opt = new OfficeArtPropertyReader(false);
            opt.collector.addIntEntry(127, 20971840);
            ByteUtil.addRecord(group.children.items, opt);
            opt = new OfficeArtPropertyReader(true);
            opt.collector.addIntEntry(189 + 1154, 0b00000000000000010000000000000001);
            ByteUtil.addRecord(group.children.items, opt);
            EscherIntRecord logicalRule = new EscherIntRecord();
            logicalRule.value = 0x80000000;
            ByteUtil.addRecord(group.children.items, logicalRule);
            group.write(shapeStream);
        } else {
            ElementList7 extractor = new ElementList7();
            ReaderContext ctx = new ReaderContext(shape.getDocument(), extractor, null, new BufferState(), null);
            EscherGroupBuilder bb = new EscherGroupBuilder(ctx);
            Box rootL = bb.buildSpRecord(shape, 3);
            // Sink length before the box is written; every extracted picture record gets it as
            // cropTop before its blip is appended after the box.
            int positionOffset = (int) shapeStream.stream.sink.getLength();
            rootL.writeBox(shapeStream);
            for (PictureRecord r : extractor.items) {
                r.cropTop = positionOffset;
                r.writeBlip(shapeStream);
            }
        }
        // h.left becomes the number of bytes the sink grew since resultBegin. Example: begin 1000
        // and end 1850 give 850.
        resultEnd = (int) s.getLength();
        h.left = resultEnd - resultBegin;
        // Seek back, rewrite the header, then restore the end position so later writes append
        // after the shape rather than over it.
        s.setPosition(resultBegin);
        // Re-write the header with the final length.
        h.write(writer);
        s.setPosition(resultEnd);
    }

    /**
     * Registers the textbox of the shape in the textbox subdocument and assigns textbox
     * sequence ids to the shape and the shapes linked after it.
     *
     * @param shape      the shape for which we are creating special text run.
     */
    public final void writeTextBox(ShapeNode shape) {
        DocFileWriter w = context;

        // Switches the range tracker to the textbox subdocument type derived from the current one.
        // The selectSubdoc and currentOffset calls below then refer to that subdocument.
        int subDocId = CodeMappings.toTextBoxSubdocType(w.rangeTracker.currentSubdoc());
        w.rangeTracker.setDepth(subDocId);

        PacketHeader fspa = new PacketHeader();
        fspa.width = 1;
        fspa.offsetX = -1;
        fspa.offsetY = shape.getSpanIndex();

        // The index returned by add serves as the textbox id, and the break entry stored at the
        // same offset records it.
        int shapeId = w.selectSubdoc(w.rangeTracker.currentSubdoc()).textBoxes.add(w.rangeTracker.currentOffset(),
                fspa);

        ShortTriple map = new ShortTriple();
        map.first = shapeId;

        w.selectSubdoc(w.rangeTracker.currentSubdoc()).textBoxBreaks.add(w.rangeTracker.currentOffset(), map);

        // Ids above Short.MAX_VALUE only raise a warning; numbering continues with the large id.
        if (shapeId > Short.MAX_VALUE) {
            w.reportWarning(0x1000000, "Too many textboxes, document can have problem while opened in MS Word.");
        }

        // The upper 16 bits hold the id plus one and the lower 16 count the position in the chain.
        // Example: shapeId 4 gives 0x50000 for this shape and 0x50001 for the next linked one.
        int seq = (shapeId + 1) << 16;

        // Placeholders store the sequence on their image format under key 267 and skip the chain
        // walk.
        if (shape.isPlaceholder()) {
            ((DrawingShape) shape).getImageFormat().setProperty(267, seq);
            return;
        }

        // Number the shape and every shape linked after it.
        while (shape != null) {
            int current = seq++;

            Integer value = current;
            shape.attributes.setAttribute(128, value);

            int level = shape.getLevel4();
            // A non-zero level is looked up as the next shape in the chain; 0 or a null lookup
            // ends the loop.
            shape = (level != 0) ? w.saveRequest.nodes.lookup(level) : null;
        }
    }

    /**
     * Writes an OLE object or control shape wrapped in its LINK, EMBED or CONTROL field.
     */
    public final void writeControl(DrawingShape s) throws Exception {
        s.isTopLevel();
        s.isPlaceholder();
        int value;
        String arg;
        // Type -2 writes field code 56 with the link text when linked, otherwise 58 with an EMBED
        // code whose path goes through checkNotNull first. Type 201 writes 87 with a CONTROL code,
        // and any other type throws.
        switch (s.getType()) {
            case -2: {
                if (s.getImageFormat().isLinked()) {
                    value = 56;
                    arg = RtfLinkField.toLinkField(s.getImageFormat());
                } else {
                    value = 58;
                    String path = s.getImageFormat().getPath();
                    ChartXmlWriter.checkNotNull(path, "value");
                    arg = StringUtils2.format(" EMBED {0} ", path);
                }
                break;
            }
            case 201: {
                // Control.
                value = 87;
                arg = StringUtils2.format(" CONTROL {0} \\s ", s.getImageFormat().getPath());
                break;
            }
            default: {
                throw new IllegalStateException("Unexpected shape type.");
            }
        }
        // Field order: begin character, code text, field start carrying the picture offset, shape
        // body, then the closing symbol with the same code.
        context.writeEscapedChar(value, plainRun);
        context.appendRun(arg, plainRun, DocFileWriter.defaultOptions);
        // Stays 0 when the image format has no indexed name.
        int picOffset = 0;
        IndexedName indexedName = s.getImageFormat().getIndexedName();
        if (indexedName != null)
            picOffset = s.getImageFormat().getIndexedName().index;
        context.writeFieldStart(plainRun, picOffset);
        writeShapeBody(s);
        context.writeSymbol(value, plainRun);
    }

    /**
     * Writes the closing paragraph of the shape and closes its range.
     *
     * @param shape   the shape whose end is being written.
     */
    public final void endShape(DrawingShape shape) throws Exception {
        // The closing paragraph uses the shape's parent context; afterwards the top entry of the
        // range tracker's stack is popped.
        Paragraph paragraph = new Paragraph(shape.getParentContext());
        paragraph.writeTo(context);
        context.rangeTracker.stack.pop();
    }

    /**
     * Writes a shape node, wrapping it in the fields its kind needs.
     */
    public final void writeShapeNode(ShapeNode shapeNode) throws Exception {
        // Top-level shapes are written inline with their fields and return here. All other shapes
        // go through anchoring and textbox handling below.
        if (shapeNode.isTopLevel()) {
            shapeNode.isTopLevel();
            int type = shapeNode.getType();
            // Types other than -2, 75 and 201: standalone shapes get a SHAPE field around an
            // anchored picture plus body, the rest get only the body.
            if (type != -2 && type != 75) {
                if (type != 201) {
                    if (shapeNode.isStandalone()) {
                        shapeNode.isTopLevel();
                        shapeNode.isInitialized();
                        ChartDefaults2 runOptions = ShapeWriter.plainRun;
                        // The shared plainRun is cloned before attributes 14 and 12 are copied
                        // onto it, so the static default stays unchanged for other shapes.
                        if (shapeNode.extras.hasAttributes()) {
                            runOptions = (ChartDefaults2) ShapeWriter.plainRun.deepClone();
                            shapeNode.extras.copyAttributeTo(runOptions, 14);
                            shapeNode.extras.copyAttributeTo(runOptions, 12);
                        }
                        context.writeEscapedChar(95, runOptions);
                        context.appendRun(" SHAPE  \\* MERGEFORMAT ", runOptions, DocFileWriter.defaultOptions);
                        context.writeFieldSeparator(runOptions);
                        // Anchor and body are written after the field separator, so they fall in
                        // the field result before the closing symbol.
                        writePicture(shapeNode);
                        writeShapeBody(shapeNode);
                        context.writeSymbol(95, runOptions);
                    } else {
                        writeShapeBody(shapeNode);
                    }
                } else {
                    writeControl((DrawingShape) shapeNode);
                }
            } else {
                DrawingShape shape = (DrawingShape) shapeNode;
                shape.isTopLevel();
                // Pictures and OLE shapes are initialized before any of their properties are read
                // for field codes.
                if (!shape.isInitialized()) {
                    shape.initialize();
                }
                // Wrap the shape in a HYPERLINK field when it has a link.
                if (StringUtil.isNotEmpty(shape.getHRef())) {
                    context.writeEscapedChar(88, ShapeWriter.plainRun);
                    HyperlinkFieldCode link = new HyperlinkFieldCode(UriUtil.getAddress(shape.getHRef()),
                            UriUtil.getSubAddress(shape.getHRef()), shape.getScreenTip(), shape.getTarget());
                    context.appendRun(link.toString(), ShapeWriter.plainRun, DocFileWriter.defaultOptions);
                    context.writeFieldSeparator(ShapeWriter.plainRun);
                }
                if (shape.getType() == 75) {
                    shape.isTopLevel();
                    shape.isInitialized();
                    // Linked pictures get an INCLUDEPICTURE field unless the context suppresses
                    // it, with the \d switch added when cropping is enabled. The body is written
                    // either way, and the closing symbol only when the field was opened.
                    if (shape.getCropping().isLinked()) {
                        shape.isTopLevel();
                        shape.isInitialized();
                        shape.getCropping().isLinked();
                        if (!context.suppressIncludePicture) {
                            context.writeEscapedChar(67, ShapeWriter.plainRun);
                            String code = StringUtils2.format(" INCLUDEPICTURE {0} \\* MERGEFORMAT ",
                                    FieldArgument.escape(shape.getCropping().getValue()));
                            String fieldCode = shape.getCropping().isEnabled() ? StringUtils2.concat(code, "\\d ")
                                    : code;
                            context.appendRun(fieldCode, ShapeWriter.plainRun, DocFileWriter.defaultOptions);
                            context.writeFieldSeparator(ShapeWriter.plainRun);
                        }
                        writeShapeBody(shape);
                        if (!context.suppressIncludePicture) {
                            context.writeSymbol(67, ShapeWriter.plainRun);
                        }
                    } else {
                        writeShapeBody(shape);
                    }
                } else {
                    writeControl(shape);
                }
                // Closes the HYPERLINK field opened above, using the same test on the link.
                if (StringUtil.isNotEmpty(shape.getHRef())) {
                    context.writeSymbol(88, ShapeWriter.plainRun);
                }
            }
            return;
        }
        shapeNode.isTopLevel();
        // Root shapes are anchored first; a placeholder shape then also gets its textbox.
        if (shapeNode.isRoot()) {
            writePicture(shapeNode);
        }
        if (shapeNode.isPlaceholder()) {
            // TextBox.
            DrawingShape shape = (DrawingShape) shapeNode;
            writeTextBox(shape);
            Paragraph tempParagraph = new Paragraph(shapeNode.getParentContext());
            context.pushParagraph(tempParagraph);
            // Visible mode is 0 only while writeControl runs and is restored after it, inside a
            // temporary paragraph pushed onto the context and popped afterwards.
            int visibleTempNumeric = shape.getVisibleMode();
            shape.setVisibleMode(0);
            writeControl(shape);
            shape.setVisibleMode(visibleTempNumeric);
            context.popParagraph(tempParagraph);
            endShape(shape);
        }
    }

    /**
     * Always returns 0; the calls above use the shape's own getSpanIndex instead.
     */
    public static int getSpanIndex() {
        return 0;
    }
}
