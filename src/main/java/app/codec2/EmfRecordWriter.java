/*
 * Emits drawing records for visited shapes, images and text runs into two writers held by the
 * ParserContext. sectionParser receives object definitions such as paths, stroke styles, images,
 * fonts and a string format, each under an id from nextId, and linkParser receives the records
 * that refer to those ids. saveState and popState share the depth counter, so saves and pops must
 * come in matching pairs. Each record written directly here starts with a two-byte type, then
 * either two flag bytes or an id byte and a flag byte, then a four-byte total size and a four-byte
 * data size.
 */
package app.codec2;

public final class EmfRecordWriter extends ElementVisitor {
    /**
     * This is the current nesting level. saveState writes it and then increments it, while
     * popState decrements it and then writes it, so a matching pair writes the same value.
     */
    public int depth;
    public long seed = 0L;
    public ParserContext context;

    public EmfRecordWriter(ByteStream2 stream, long pictureRef, float originX, float originY) throws Exception {
        this.seed = pictureRef;
        this.context = new ParserContext(stream, originX, originY);
    }

    public final void restoreIfNeeded(ImageSource image) throws Exception {
        // Uses the same condition as saveIfNeeded, so a restore is written only where a save would
        // be.
        if (ArrayUtil.hasActiveValue(image) || ArrayUtil.hasValue(image.getFormat())) {
            popState();
        }
    }

    public final void saveState(ImageSource image) throws Exception {
        ChunkWriter2 streams = this.context.linkParser;
        int nesting = this.depth++;
        streams.writer.bodyParser.output.writeShort((short) 16421);
        streams.writer.bodyParser.output.writeShort((short) 0);
        // The total of 16 is the 12 header bytes plus the 4 data bytes given next, which hold the
        // nesting index.
        streams.writer.bodyParser.output.writeInt(16);
        streams.writer.bodyParser.output.writeInt(4);
        streams.writer.bodyParser.output.writeInt(nesting);
        if (ArrayUtil.hasActiveValue(image)) {
            this.context.linkParser.writeHeader(image.getSource());
        }
        if (ArrayUtil.hasValue(image.getFormat())) {
            Bitmap2 format = image.getFormat();
            SectionWriter graphics = this.context.sectionParser;
            // The format is defined as a kind-3 object and then referenced by id in the record
            // below. That record uses flag byte 1 and a total of 12, which is a header with no
            // data.
            int ref = graphics.nextId();
            graphics.beginObject(3, ref);
            graphics.writePath(format);
            graphics.inner.linkParser.endBlock();
            ChunkWriter2 streams2 = this.context.linkParser;
            streams2.writer.bodyParser.output.writeShort((short) 16435);
            streams2.writer.bodyParser.writeByte((byte) ref);
            streams2.writer.bodyParser.writeByte((byte) 1);
            streams2.writer.bodyParser.output.writeInt(12);
            streams2.writer.bodyParser.output.writeInt(0);
        }
    }

    public final void saveIfNeeded(ImageSource image) throws Exception {
        if (ArrayUtil.hasActiveValue(image) || ArrayUtil.hasValue(image.getFormat())) {
            saveState(image);
        }
    }

    @Override
    public final void visitPicture(Brush picture) throws Exception {
        restoreIfNeeded(picture);
    }

    @Override
    public final void visitShape(Bitmap2 shape) throws Exception {
        saveIfNeeded(shape);
        GraphicsObject stroke;
        ByteSource stroke2;
        Color2 fill;
        SectionWriter graphics = this.context.sectionParser;
        // The shape's path is defined once as a kind-3 object, and both the fill record and the
        // stroke record below refer to it by ref.
        int ref = graphics.nextId();
        graphics.beginObject(3, ref);
        graphics.writePath(shape);
        graphics.inner.linkParser.endBlock();
        if ((stroke = shape.fill) != null) {
            // A fill with flags 0 is a ValueExpression whose ARGB goes inline with flag byte -128.
            // Any other fill is written as a separate kind-1 object, and its id follows flag byte
            // 0.
            if (stroke.flags == 0) {
                ChunkWriter2 streams = this.context.linkParser;
                fill = ((ValueExpression) stroke).value;
                streams.writer.bodyParser.output.writeShort((short) 16404);
                streams.writer.bodyParser.writeByte((byte) ref);
                streams.writer.bodyParser.writeByte((byte) -128);
                streams.writer.bodyParser.output.writeInt(16);
                streams.writer.bodyParser.output.writeInt(4);
                streams.writer.bodyParser.output.writeInt(fill.argb);
            } else {
                SectionWriter graphics2 = this.context.sectionParser;
                int ref2 = graphics2.nextId();
                graphics2.beginObject(1, ref2);
                graphics2.writeGraphicsObject(stroke);
                graphics2.inner.linkParser.endBlock();
                ChunkWriter2 streams = this.context.linkParser;
                streams.writer.bodyParser.output.writeShort((short) 16404);
                streams.writer.bodyParser.writeByte((byte) ref);
                streams.writer.bodyParser.writeByte((byte) 0);
                streams.writer.bodyParser.output.writeInt(16);
                streams.writer.bodyParser.output.writeInt(4);
                streams.writer.bodyParser.output.writeInt(ref2);
            }
        }
        if ((stroke2 = shape.stroke) != null) {
            SectionWriter graphics3 = this.context.sectionParser;
            int ref3 = graphics3.nextId();
            graphics3.beginObject(2, ref3);
            // Each optional pen field below sets one bit and is written only when it differs from
            // its default, always in this fixed order.
            int flags = 0;
            graphics3.inner.bodyParser.writeMagic();
            graphics3.inner.bodyParser.output.writeInt(0);
            // idx is the position of the two placeholder ints written next, and finish receives it
            // together with the collected bits.
            long idx = graphics3.inner.source.getPosition();
            graphics3.inner.bodyParser.output.writeInt(0);
            graphics3.inner.bodyParser.output.writeInt(0);
            graphics3.inner.bodyParser.writeFloat(stroke2.width);
            // For example, start cap 1 and dash style 2 give flags 2 | 32 = 34, with the cap
            // written before the dash style.
            if (stroke2.startCap != 0) {
                flags |= 2;
                graphics3.inner.bodyParser.output.writeInt(stroke2.startCap);
            }
            if (stroke2.endCap != 0) {
                flags |= 4;
                graphics3.inner.bodyParser.output.writeInt(stroke2.endCap);
            }
            if (stroke2.lineJoin != 0) {
                flags |= 8;
                graphics3.inner.bodyParser.output.writeInt(stroke2.lineJoin);
            }
            // The miter limit is written only when it is not close to 10, and the dash offset only
            // when it is not close to 0.
            if (!ChartValueUtil.areClose(stroke2.miterLimit, 10.0)) {
                flags |= 16;
                graphics3.inner.bodyParser.writeFloat(stroke2.miterLimit);
            }
            if (stroke2.dashStyle != 0) {
                flags |= 32;
                graphics3.inner.bodyParser.output.writeInt(stroke2.dashStyle);
            }
            if (stroke2.dashCap != 0) {
                flags |= 64;
                graphics3.inner.bodyParser.output.writeInt(stroke2.dashCap);
            }
            if (!ChartValueUtil.areClose(stroke2.dashOffset, 0.0d)) {
                flags |= 128;
                graphics3.inner.bodyParser.writeFloat(stroke2.dashOffset);
            }
            // A dash pattern is written only for dash style 5 with a non-null pattern; otherwise
            // bit 256 stays clear.
            if (stroke2.dashStyle == 5) {
                float[] dashPattern = stroke2.dashPattern;
                if (dashPattern != null) {
                    flags |= 256;
                    graphics3.inner.bodyParser.writeFloatArray(dashPattern);
                }
            }
            if (stroke2.alignment != 0) {
                flags |= 512;
                graphics3.inner.bodyParser.output.writeInt(stroke2.alignment);
            }
            float[] compoundArray = stroke2.compoundArray;
            // No compound array, or an empty one, leaves bit 1024 clear.
            if (compoundArray != null && compoundArray.length > 0) {
                flags |= 1024;
                graphics3.inner.bodyParser.writeFloatArray(compoundArray);
            }
            graphics3.finish(flags, idx);
            // The stroke's own graphics object follows the optional fields inside the same kind-2
            // object.
            graphics3.writeGraphicsObject(stroke2.graphics);
            graphics3.inner.linkParser.endBlock();
            ChunkWriter2 streams3 = this.context.linkParser;
            // The stroke record pairs the shared path id ref with the pen id ref3.
            streams3.writer.bodyParser.output.writeShort((short) 16405);
            streams3.writer.bodyParser.writeByte((byte) ref);
            streams3.writer.bodyParser.writeByte((byte) -128);
            streams3.writer.bodyParser.output.writeInt(16);
            streams3.writer.bodyParser.output.writeInt(4);
            streams3.writer.bodyParser.output.writeInt(ref3);
        }
        // Pairs with the saveIfNeeded at the start under the same condition.
        restoreIfNeeded(shape);
    }

    @Override
    public final void visitPictureEnd(Brush picture) throws Exception {
        saveIfNeeded(picture);
    }

    @Override
    public final void visitBitmapData(GeometryTile tile) throws Exception {
        // Features are added to the copy from tile.copy() before its data is written.
        GeometryTile rasterRef = (GeometryTile) tile.copy();
        CompositeItem.addIfNotEmpty(rasterRef, rasterRef.features);
        SectionWriter spool = this.context.sectionParser;
        byte[] raster = rasterRef.data;
        int ref = spool.nextId();
        spool.beginObject(5, ref);
        // The returned image bounds become the source rectangle, passed through the tile's
        // transform unless it is empty, and the tile's position becomes the target.
        Rect2 bounds = spool.writeImage(raster);
        spool.inner.linkParser.endBlock();
        Padding2 transform = rasterRef.transform;
        FloatRect rect = new FloatRect(bounds.x, bounds.y, bounds.width, bounds.height);
        if (!Padding2.isEmpty(transform)) {
            rect = transform.transformRect(rect);
        }
        FloatRect target = rasterRef.getPosition();
        FloatRect source = rect;
        ChunkWriter2 binary = this.context.linkParser;
        binary.writer.bodyParser.output.writeShort((short) 16410);
        binary.writer.bodyParser.writeByte((byte) ref);
        binary.writer.bodyParser.writeByte((byte) 0);
        // The total of 52 is the 12 header bytes plus 40 data bytes: two ints and then the source
        // and target rectangles.
        binary.writer.bodyParser.output.writeInt(52);
        binary.writer.bodyParser.output.writeInt(40);
        binary.writer.bodyParser.output.writeInt(-1);
        binary.writer.bodyParser.output.writeInt(2);
        binary.writer.bodyParser.writeMatrix(source);
        binary.writer.bodyParser.writeMatrix(target);
    }

    @Override
    public final void visitTextRun(TextRun2 text) throws Exception {
        // When both colours are transparent nothing is written, not even a save, so no pop
        // follows.
        if (Color2.areEqual(text.fillColor, Color2.Transparent) && Color2.areEqual(text.outlineColor, Color2.Transparent)) {
            return;
        }
        saveState(text);
        TextMeasurer font = text.font;
        int flags = font.flags;
        if (font.isSyntheticItalic()) {
            Matrix2 transform = text.getSkewMatrix();
            this.context.linkParser.writeHeader(transform);
            // Synthetic italic is drawn through the skew matrix, so bit value 2 is cleared from
            // the font flags: flags 3 becomes 1.
            flags &= -3;
        }
        SectionWriter graphics = this.context.sectionParser;
        TextMeasurer font2 = text.font;
        // Each text run writes its own kind-6 font object: the size, the constant 3, the flags, 0,
        // the family length, the encoded name, and padding to 4 bytes.
        int writeFont = graphics.nextId();
        graphics.beginObject(6, writeFont);
        graphics.inner.bodyParser.writeMagic();
        graphics.inner.bodyParser.writeFloat(font2.fontSize);
        graphics.inner.bodyParser.output.writeInt(3);
        graphics.inner.bodyParser.output.writeInt(flags);
        graphics.inner.bodyParser.output.writeInt(0);
        byte[] fontData = TextCodec.getUnicode().encode3(font2.font.family);
        // The length is counted in two-byte units, so a 10-byte encoded name records 5.
        graphics.inner.bodyParser.output.writeInt(fontData.length / 2);
        graphics.inner.bodyParser.output.sink.write(fontData, 0, fontData.length);
        graphics.inner.bodyParser.padTo4(fontData.length);
        graphics.inner.linkParser.endBlock();
        long origin = FontUtils.packPoint(text.getX(), text.getBaselineY());
        if (!Color2.areEqual(text.fillColor, Color2.Transparent)) {
            ChunkWriter2 streams = this.context.linkParser;
            String content = text.text;
            Color2 fill = text.fillColor;
            SectionWriter formats = this.context.sectionParser;
            // The string format object is written only once per stream
            if (!formats.formatWritten) {
                formats.beginObject(7, 0);
                formats.inner.bodyParser.writeMagic();
                formats.inner.bodyParser.output.writeInt(26628);
                formats.inner.bodyParser.output.writeInt(0);
                formats.inner.bodyParser.output.writeInt(0);
                formats.inner.bodyParser.output.writeInt(0);
                formats.inner.bodyParser.output.writeInt(0);
                formats.inner.bodyParser.output.writeInt(-89522176);
                formats.inner.bodyParser.output.writeInt(0);
                formats.inner.bodyParser.output.writeInt(0);
                formats.inner.bodyParser.writeFloat(0.0F);
                formats.inner.bodyParser.writeFloat(0.0F);
                formats.inner.bodyParser.writeFloat(1.0F);
                formats.inner.bodyParser.output.writeInt(0);
                formats.inner.bodyParser.output.writeInt(0);
                formats.inner.bodyParser.output.writeInt(0);
                formats.inner.linkParser.endBlock();
                formats.formatWritten = true;
            }
            // The flags are the font id with bit 0x8000 set. They are followed by the fill ARGB, a
            // 0, the text length in two-byte units, and a rectangle built from the baseline origin
            // with zero size.
            streams.beginBlock(16412, (short) ((short) writeFont | 0x8000));
            byte[] textData = TextCodec.getUnicode().encode3(content);
            streams.writer.bodyParser.output.writeInt(fill.argb);
            streams.writer.bodyParser.output.writeInt(0);
            streams.writer.bodyParser.output.writeInt(textData.length / 2);
            streams.writer.bodyParser.writeMatrix(new FloatRect(origin, FontUtils.packPoint(0.0F, 0.0F)));
            streams.writer.bodyParser.output.sink.write(textData, 0, textData.length);
            streams.writer.bodyParser.padTo4(textData.length);
            streams.endBlock();
        }
        if (!Color2.areEqual(text.outlineColor, Color2.Transparent)) {
            // The outline colour is only reported to the log; no outline is drawn.
            this.context.hashAlgorithm.log(2, 6, "Rendering of Outlined and Embossed text is not supported upon exporting to EMF.");
        }
        // Closes the saveState written above.
        popState();
    }

    public final void popState() throws Exception {
        ChunkWriter2 graphics = this.context.linkParser;
        int nesting = --this.depth;
        // Uses the same 16-byte layout as saveState, with the decremented depth as its data.
        graphics.writer.bodyParser.output.writeShort((short) 16422);
        graphics.writer.bodyParser.output.writeShort((short) 0);
        graphics.writer.bodyParser.output.writeInt(16);
        graphics.writer.bodyParser.output.writeInt(4);
        graphics.writer.bodyParser.output.writeInt(nesting);
    }
}
