/*
 * Translates a visited element tree into a PCL XL byte stream. The constructor writes the job
 * header and builds one PclXlWriter that SessionContext, PclDrawer and GlyphWriter all share, so
 * the visit methods and those helpers append to the same stream in call order. Most emissions
 * follow one shape: typed attribute values, each followed by its attribute id, then one operator
 * byte. beginImage and endImage bracket groups under the same visibility test. Fonts and bitmap
 * patterns are cached in the session's ResourceRegistry, so each is resolved or defined once and
 * afterwards only referenced by name.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.Arrays;
import java.util.List;

public final class PclWriter extends ElementVisitor
{
    public PclPageSetting pageSetting;
    public PclXlWriter writer;
    public SessionContext context;
    public PclDrawer drawer;
    public GlyphWriter glyphWriter;

    public PclWriter(ByteStream2 outputStream, PclPageSetting pageSetting) throws Exception
    {
        this.pageSetting = pageSetting;
        // Checked after pageSetting is stored but before any writer exists, so a null stream
        // leaves nothing written.
        if (outputStream == null) {
            throw new NullPointerException("stream");
        }

        writer = new PclXlWriter(outputStream);
        // The context must wrap the writer before the drawer and glyph writer are built, since
        // both take this context and write through its owner.
        context = new SessionContext(writer, pageSetting);
        drawer = new PclDrawer(context);
        glyphWriter = new GlyphWriter(context);

        // PJL header switching the printer to PCL XL
        writer.output.writeByte((byte) 27);
        writer.writeString("%-12345X");
        writer.writeString("@PJL ENTER LANGUAGE = PCLXL");
        writer.output.writeByte((byte) 13);
        writer.output.writeByte((byte) 10);
        writer.writeHeader();
        writer.putUByte((byte) 0);
        writer.putAttributeId((byte) -122);

        writer.putUInt16Xy((short) 600, (short) 600);
        writer.putAttributeId((byte) -119);
        writer.putUByte((byte) 2);
        writer.putAttributeId((byte) -113);
        writer.output.writeByte((byte) 65);
    }

    public final void beginImage(ImageSource image, boolean brushState) throws Exception
    {
        // The opening byte is written when brushState is set or the image is visible. endImage
        // applies the same test, so the two calls need the same arguments and unchanged visibility
        // for opening and closing to pair up.
        if (brushState || ArrayUtil.isVisible(image)) {
            writer.output.writeByte((byte) 97);

            // A format clip, when present, comes right after the opening byte.
            if (ArrayUtil.hasValue(image.getFormat())) {
                writeImage(image.getFormat());
            }
        }
    }

    public final void writeImage(Bitmap2 clip) throws Exception
    {
        // The clip's geometry is emitted by the shared drawer between the two framing bytes,
        // followed by one attribute and its operator.
        writer.output.writeByte((byte) -123);
        clip.accept(drawer);

        writer.putUByte((byte) 0);
        writer.putAttributeId((byte) 83);
        writer.output.writeByte((byte) 98);
        writer.output.writeByte((byte) -123);
    }

    public final void endImage(ImageSource image, boolean brushState) throws Exception
    {
        if (brushState || ArrayUtil.isVisible(image)) {
            writer.output.writeByte((byte) 96);
        }
    }

    @Override
    public final void visitPicture(Brush brush) throws Exception
    {
        endImage(brush, false);
    }

    @Override
    public final void visitPath(CurveSegment2 pathGeometry) throws Exception
    {
        drawer.visitPath(pathGeometry);
    }

    @Override
    public final void visitVertex(Polyline pathPartContext) throws Exception
    {
        drawer.visitVertex(pathPartContext);
    }

    @Override
    public final void visitShape(Bitmap2 pathPartContext) throws Exception
    {
        writer.output.writeByte((byte) -122);

        // With brushState true, endImage always writes its closing byte, whatever the shape's
        // visibility.
        endImage(pathPartContext, true);
    }

    @Override
    public final void visitText(FloatPoint textRunContext) throws Exception
    {
        writer.putUInt16((short) 1);
        writer.putAttributeId((byte) 49);
        writer.output.writeByte((byte) 68);
        writer.output.writeByte((byte) 73);
    }

    @Override
    public final void visitPictureEnd(Brush brush) throws Exception
    {
        beginImage(brush, false);
    }

    @Override
    public final void visitLine(PathBuilder figure) throws Exception
    {
        drawer.visitLine(figure);
    }

    @Override
    public final void visitLineEnd(PathBuilder figure) throws Exception
    {
        drawer.visitLineEnd(figure);
    }

    @Override
    public final void visitShapeEnd(Bitmap2 pathPartContext) throws Exception
    {
        // beginImage with brushState true always writes its opening byte.
        beginImage(pathPartContext, true);
        PclXlWriter writer = this.writer;
        // joinCode starts at 2 and is written here once as a plain attribute value. The join
        // mapping below reuses it and leaves it at 2 when lineJoin is 1.
        int joinCode = 2;
        writer.putUByte((byte) 2);
        this.writer.putAttributeId((byte) 3);
        this.writer.output.writeByte((byte) 106);

        if (ArrayUtil.hasValue(pathPartContext.getFormat())) {
            writeImage(pathPartContext.clip);
        }

        BrushWriter gv = context.brushWriter;
        GraphicsObject fill = pathPartContext.fill;
        // A missing brush writer fails with NullPointerException. It is read again before the
        // stroke part.
        if (gv == null) {
            throw null;
        }
        // A null or clipped fill only switches fill mode off. Any other fill is written as a brush
        // with the stroke flag false.
        if (fill == null || fill.isClipped()) {
            gv.setFillMode(false);
        }
        else {
            gv.writeBrush(fill, false);
        }

        gv = context.brushWriter;
        ByteSource border = pathPartContext.stroke;
        if (gv == null) {
            throw null;
        }
        boolean flag;
        // flag is true when there is no visible stroke: no stroke, stroke graphics that are null,
        // or graphics that are clipped. Then only fill mode is set and no pen attributes follow.
        if (border != null) {
            GraphicsObject borderBrush = border.graphics;
            flag = borderBrush == null || borderBrush.isClipped();
        }
        else {
            flag = true;
        }

        if (flag) {
            gv.setFillMode(true);
        }
        else {
            // Pen attributes go in the order width, cap, join, an optional miter limit, an
            // optional dash, then the stroke brush. Widths and lengths are converted by
            // PclCodes.toUnits.
            gv.context.owner.putUInt16(PclCodes.toUnits(border.width));
            gv.context.owner.putAttributeId((byte) 75);
            gv.context.owner.output.writeByte((byte) 122);

            // maps the pen's line cap to the PCL XL cap code
            PclXlWriter capWriter = gv.context.owner;
            int lineCap = border.startCap;
            int capCode;
            // Caps 0 to 3 map 0→0, 1→2, 2→1 and 3→3; 240 and 255 give 0. Of the rest, 16, 19 and
            // 20 give 0, 18 gives 1 and all others give 2, so a cap of 7 is written as 2.
            if (lineCap == 0) {
                capCode = 0;
            }
            else if (lineCap == 1) {
                capCode = 2;
            }
            else if (lineCap == 2) {
                capCode = 1;
            }
            else if (lineCap == 3) {
                capCode = 3;
            }
            else if (lineCap == 240 || lineCap == 255) {
                capCode = 0;
            }
            else {
                switch (lineCap) {
                    case 16:
                    case 19:
                    case 20:
                        capCode = 0;
                        break;
                    case 18:
                        capCode = 1;
                        break;
                    default:
                        capCode = 2;
                        break;
                }
            }
            capWriter.putUByte((byte) capCode);
            gv.context.owner.putAttributeId((byte) 71);
            gv.context.owner.output.writeByte((byte) 113);

            // maps the pen's line join to the PCL XL join code
            PclXlWriter joinWriter = gv.context.owner;
            int lineJoin = border.lineJoin;
            // Joins map 0→0, 2→1 and 3→0; 1 keeps the initial 2, and any other value becomes 3.
            // For lineJoin 5, both not-equal branches are taken, giving 3.
            if (lineJoin == 0) {
                joinCode = 0;
            }
            else if (lineJoin != 1) {
                if (lineJoin == 2) {
                    joinCode = 1;
                }
                else if (lineJoin != 3) {
                    joinCode = 3;
                }
                else {
                    joinCode = 0;
                }
            }
            joinWriter.putUByte((byte) joinCode);
            gv.context.owner.putAttributeId((byte) 72);
            gv.context.owner.output.writeByte((byte) 114);

            int currentJoin = border.lineJoin;
            // Tests the raw lineJoin, not the mapped code, so pens with join 0 or 3, both written
            // as code 0, get a miter limit.
            if (currentJoin == 0 || currentJoin == 3) {
                gv.context.owner.putUInt16(PclCodes.toUnits(border.miterLimit));
                gv.context.owner.putAttributeId((byte) 73);
                gv.context.owner.output.writeByte((byte) 115);
            }

            // Dash attributes appear only for a non-zero dashStyle. dashPattern is then read, so
            // it must be non-null.
            if (border.dashStyle != 0) {
                gv.context.owner.putUInt16(PclCodes.toUnits(border.dashOffset));
                gv.context.owner.putAttributeId((byte) 67);
                PclXlWriter dashWriter = gv.context.owner;
                int length = border.dashPattern.length;
                int paddedLength;
                // the dash array is padded to an even count
                if (length % 2 == 1) {
                    paddedLength = length + 1;
                }
                else {
                    paddedLength = length;
                }
                short[] dashes = new short[paddedLength];
                // For a three-entry pattern, dashes gets four slots: the three converted lengths
                // and a trailing 0.
                for (int k = 0; k < length; k++) {
                    dashes[k] = PclCodes.toUnits(border.dashPattern[k]);
                }
                if (length != paddedLength) {
                    dashes[length] = 0;
                }
                dashWriter.putUInt16Array(dashes);
                gv.context.owner.putAttributeId((byte) 74);
                gv.context.owner.output.writeByte((byte) 112);
            }
            // The stroke brush is written last, with the stroke flag true, after all pen
            // attributes.
            gv.writeBrush(border.graphics, true);
        }
        // NewPath: the figures of the shape start a path of their own.
        this.writer.output.writeByte((byte) -123);
    }

    @Override
    public final void visitTextEnd(FloatPoint textRunContext) throws Exception
    {
        // Builds the page setup from the argument: flagged gives the value of attribute 40, bits
        // give width and height, and kind gives attribute 38.
        writer.putUByte((byte) 0);
        writer.putAttributeId((byte) -120);
        writer.putUByte((byte) 1);
        writer.putAttributeId((byte) -126);
        writer.output.writeByte((byte) 72);
        writer.putUByte(textRunContext.flagged ? (byte) 1 : (byte) 0);
        writer.putAttributeId((byte) 40);

        // Width is the low 32 bits of bits read as a float. Height is the whole value through
        // ByteUtil.bitsToDouble. Both are scaled by toTwentieths for matching only.
        int textRunWidth = ChartElement.toTwentieths(Float.intBitsToFloat((int) textRunContext.bits));
        int textRunHeight = ChartElement.toTwentieths(ByteUtil.bitsToDouble(textRunContext.bits));
        boolean flagged = textRunContext.flagged;

        // index of the predefined media size matching the page, 19 when none matches
        int mediaPageSize = 19;
        // Codes are tried in order, and the first one that matches within PclCodes.tolerance wins.
        // Index 19 is skipped, since 19 also means no match. Each code is repacked from its low
        // and high 32-bit halves before the comparison.
        for (int i = 0; i < PclCodes.codes.length; i++) {
            if (i != 19) {
                long paperInfoKey = PclCodes.codes[i];

                paperInfoKey = ByteUtil.packLong((int) paperInfoKey, (int) (paperInfoKey >>> 32));
                long textRunSize = ByteUtil.packFloats((float) textRunWidth, (float) textRunHeight);
                if (ChartElement.matchesMediaSize(paperInfoKey, textRunSize, flagged, PclCodes.tolerance)) {
                    mediaPageSize = i;
                    break;
                }
            }
        }

        // Without a match, the raw width and height, not the twentieths, are divided by
        // 2.834645669291339 (72/25.4), so 283.4645669 becomes 100. They are written as an explicit
        // size with attributes 47 and 48.
        if (mediaPageSize == 19) {
            writer.putRealXy((float) (Float.intBitsToFloat((int) textRunContext.bits) / 2.834645669291339),
                (float) (ByteUtil.bitsToDouble(textRunContext.bits) / 2.834645669291339));
            writer.putAttributeId((byte) 47);
            writer.putUByte((byte) 1);
            writer.putAttributeId((byte) 48);
        }
        else {
            // A match writes only its table index, under attribute 37.
            writer.putUByte((byte) mediaPageSize);
            writer.putAttributeId((byte) 37);
        }

        writer.putUByte((byte) 0);
        writer.putAttributeId((byte) 52);
        writer.putUByte((byte) textRunContext.kind);
        writer.putAttributeId((byte) 38);
        writer.output.writeByte((byte) 67);
        writer.putUInt16Xy((short) 0, (short) 0);
        writer.putAttributeId((byte) 42);
        writer.output.writeByte((byte) 117);
        writer.putRealXy(8.333333F, 8.333333F);
        writer.putAttributeId((byte) 43);
        writer.output.writeByte((byte) 119);
    }

    @Override
    public final void visitBitmapData(GeometryTile bitmap) throws Exception
    {
        long index = bitmap.tileX;
        this.writer.putPoint(index);
        this.writer.putAttributeId((byte) 76);
        this.writer.output.writeByte((byte) 107);

        ResourceRegistry resources = context.alerts;
        // The key is a two-element list, so lookups match when both data and transform are equal
        // by their own equals. A new entry is stored in the pattern cache and also in images under
        // its name.
        List<Object> imageKey = Arrays.asList(bitmap.data, bitmap.transform);
        PartBuilder patternKey = resources.patternCache.get(imageKey);
        if (patternKey == null) {
            patternKey = new PartBuilder(resources.document, bitmap);
            resources.patternCache.put(imageKey, patternKey);
            resources.images.put(patternKey.name, patternKey);
        }

        PclXlWriter writer = this.writer;
        // dirty false means the pattern has not been defined in the stream yet. The definition is
        // built in the PartBuilder's own writer, then its buffer's bytes follow on the main
        // writer.
        if (!patternKey.dirty) {
            PclXlWriter patternWriter = patternKey.writer;
            GeometryTile tile = patternKey.relationships;
            PdfStreamWriter2 raster = new PdfStreamWriter2(patternWriter);
            raster.load(tile.data, tile.transform, tile.tileY);
            patternWriter.putUByte((byte) 2);
            patternWriter.putAttributeId((byte) 3);
            patternWriter.output.writeByte((byte) 106);
            raster.writeHeader();
            patternWriter.output.writeByte((byte) -80);
            raster.writeTrailer();
            patternWriter.output.writeByte((byte) -79);
            raster.writeData();
            patternWriter.output.writeByte((byte) -78);

            writer.putIdentifier(patternKey.name);
            writer.putAttributeId((byte) -117);
            writer.output.writeByte((byte) 91);
            // The length is taken as an unsigned 32-bit value plus 16, so a 1000-byte buffer gives
            // 1016. The data block below adds the same 16.
            int streamSize = (int) (((int) patternKey.buffer.length() & 0xffffffffL) + 16L);
            writer.output.writeByte((byte) -62);
            byte[] sizeBytes = ByteUtil.intToBytes(streamSize);
            writer.writeBytes(sizeBytes, sizeBytes.length);
            writer.putAttributeId((byte) -116);
            writer.output.writeByte((byte) 92);

            ByteBuffer2 data = patternKey.buffer;
            int dataLength = (int) data.length();
            writer.output.writeByte((byte) -6);
            byte[] lengthBytes = ByteUtil.intToBytes(dataLength + 16);
            writer.writeBytes(lengthBytes, lengthBytes.length);
            writer.flush();
            writer.writeBytes(data.getBuffer(), dataLength);
            writer.output.writeByte((byte) 93);
            // After this, later tiles with an equal key skip the definition and only reference the
            // pattern by name.
            patternKey.dirty = true;
        }

        // Every visit, first or cached, ends by selecting the pattern by name.
        PclXlWriter current = this.writer;
        current.putIdentifier(patternKey.name);
        current.putAttributeId((byte) -117);
        current.output.writeByte((byte) 94);
    }

    @Override
    public final void visitTextRun(TextRun2 textRun) throws Exception
    {
        // Opens with beginImage and closes with endImage using the same false flag, whether or not
        // any glyphs are written.
        beginImage(textRun, false);
        Matrix2 affineTransform = textRun.transform;

        // Matrix attributes are written only for a non-null, non-identity transform whose
        // determinant MathUtil2 does not call degenerate.
        if (affineTransform != null && !(affineTransform.isIdentity()) && !(MathUtil2.isDegenerate(affineTransform.getDeterminant()))) {
            float[] flatMatrix = affineTransform.toFloatArray();

            // Elements 0 and 1 go as one pair, element 2 with a zero second value, and element 3
            // negated as a single real.
            writer.putRealXy(flatMatrix[0], flatMatrix[1]);
            writer.putAttributeId((byte) -92);
            writer.output.writeByte((byte) 101);

            writer.putRealXy(flatMatrix[2], 0.0F);
            writer.putAttributeId((byte) -91);
            writer.output.writeByte((byte) 102);

            float shear = -flatMatrix[3];
            writer.output.writeByte((byte) -59);
            writer.writeReal(shear);
            writer.putAttributeId((byte) -95);
            writer.output.writeByte((byte) 100);
        }

        GlyphWriter glyphs = glyphWriter;
        if (glyphs == null) {
            throw null;
        }

        // Font and glyph output happen only when fill or outline is non-transparent. Both colours
        // must be non-null.
        if (!textRun.fillColor.isTransparent() || !textRun.outlineColor.isTransparent()) {
            TextMeasurer fontContext = textRun.font;

            ResourceRegistry resourceContext = glyphs.context.alerts;
            if (resourceContext == null) {
                throw null;
            }

            String fontName = fontContext.font.family;

            // Lookup order: the cache by family, then the font table by full name, then the page
            // setting's default font, then Arial; if all fail, IllegalStateException.
            NamePair fontEntry = resourceContext.fonts.get(fontName);
            if (fontEntry == null) {
                fontEntry = resourceContext.document.fontTable.findFont(fontContext.font.fullName);

                if (fontEntry == null) {
                    SessionContext document = resourceContext.document;
                    fontEntry = document.fontTable.findFont(document.pageSetting.defaultFontName);

                    if (fontEntry == null) {
                        fontEntry = resourceContext.document.fontTable.findFont("Arial");
                    }

                    if (fontEntry == null) {
                        throw new IllegalStateException("Arial font is not found");
                    }

                    // The substitution is logged only when the full-name lookup fails, not when
                    // the default font name itself resolves.
                    resourceContext.document.logMessage(3, StringUtils2.format("Font {0} is substituted with {1}",
                        fontContext.font.fullName, fontEntry.value));
                }

                // Cached by family, so later runs of the same family reuse this entry whatever
                // their full name.
                resourceContext.fonts.put(fontName, fontEntry);
            }

            glyphs.context.owner.putIdentifier(fontEntry.name);
            glyphs.context.owner.putAttributeId((byte) -88);
            glyphs.context.owner.putUInt16((short) 590);
            glyphs.context.owner.putAttributeId((byte) -86);

            PclXlWriter owner = glyphs.context.owner;
            float fontSize = textRun.font.fontSize;
            owner.output.writeByte((byte) -59);
            owner.writeReal(fontSize);
            glyphs.context.owner.putAttributeId((byte) -90);
            glyphs.context.owner.output.writeByte((byte) 111);

            // The arrays are sized by UTF-16 length. A code point above 65535 uses one slot, so
            // the arrays are trimmed to the number of code points afterwards.
            int i = textRun.text.length();
            // For "a" followed by one supplementary character, the UTF-16 length is 3 but only 2
            // code points are read, so both arrays shrink to 2 and the second char is 0.
            short[] chars = new short[i];
            short[] widths = new short[i];
            CharSource source = new CharSource(textRun.text);

            int j = 0;
            try {
                while (source.hasNext()) {
                    int codePoint = source.nextCodePoint();

                    // code points outside the 16-bit range are written as 0
                    chars[j] = codePoint <= 65535 && codePoint >= 0 ? (short) codePoint : (short) 0;
                    widths[j] = PclCodes.toUnits(textRun.font.getGlyphAdvance(codePoint));
                    j++;
                }
            }
            catch (Throwable e2) {
                throw e2;
            }
            if (j != i) {
                chars = Arrays.copyOf(chars, j);
                widths = Arrays.copyOf(widths, j);
            }

            boolean isModified = true;
            affineTransform = textRun.transform;

            // isModified ignores the determinant test above: a degenerate non-identity transform
            // writes no matrix attributes but still goes to writeGlyphs.
            if (affineTransform == null || affineTransform.isIdentity()) {
                isModified = false;
            }

            // Fill glyphs are written before outline glyphs. Each pass gets the same code and
            // width arrays, with the outline flag false and then true.
            if (!textRun.fillColor.isTransparent()) {
                if (isModified) {
                    glyphs.writeGlyphs(textRun, chars, widths, false, textRun.fillColor);
                }
                else {
                    glyphs.writeGlyph(textRun.positionBits, chars, widths, false, textRun.fillColor);
                }
            }

            if (!textRun.outlineColor.isTransparent()) {
                if (isModified) {
                    glyphs.writeGlyphs(textRun, chars, widths, true, textRun.outlineColor);
                }
                else {
                    glyphs.writeGlyph(textRun.positionBits, chars, widths, true, textRun.outlineColor);
                }
            }
        }

        endImage(textRun, false);
    }
}
