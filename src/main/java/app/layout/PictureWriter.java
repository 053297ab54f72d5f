/*
 * Writes one picture as an RTF \pict group, in this order: an optional picture-property group,
 * border keywords, the format keyword, size, scale and crop values, a blip tag and uid, then the
 * image bytes. The shape constructor reads bytes, borders and crop fractions from a drawing shape,
 * and takes the natural size from the shape's packed size. The byte-array constructor uses the
 * probed image size. writePicture may convert the data first, replacing imageData and imageType.
 * It then picks one of two ways to express scale, depending on the computed factors.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BitmapSize;
import app.codec2.ByteBuffer2;
import app.codec2.FontUtils;
import app.codec2.ImageProbe;
import app.codec2.MathUtil2;
import app.codec2.RasterImage;

public final class PictureWriter {
    /* initialized by constructor */
    public ShapeNode picture;
    public FontContext writer;
    /* fetched by constructor (if present) */
    public BorderSet4 borders;
    public byte[] imageData;
    public int imageType;
    public int cropLeft /* = 0 */;
    public int cropRight /* = 0 */;
    public int cropTop /* = 0 */;
    public int cropBottom /* = 0 */;
    /* flag for writing default shape properties inside a picture */
    public boolean hasShapeProperties /* = false */;
    public int naturalWidth;
    public int naturalHeight;
    public BitmapSize imageInfo;

    /**
     * Writes the keyword and the border attributes only when the border at this index is visible.
     * The caller must ensure borders is not null.
     */
    public final void writeBorder(int index, String in) throws Exception {
        LineAttributes border;

        border = borders.getBorder(index);
        if (!border.isVisible())
            return;

        writer.charsetTable.writeKeyword(in);
        NodeUtil.writeBorder(writer, border);
    }

    /**
     * Each axis scale is the natural size divided by the cropped size, times 100. Example: natural
     * width 2000, width 1100 and crops 50 and 50 give 2000/1000*100 = 200. writePicture reads x
     * from the low 32 bits of the result and y from the high 32 bits.
     */
    public final long computeScale(double width, double height) {
        return FontUtils.pack
            (MathUtil2.round(naturalWidth / (width -
                cropLeft - cropRight) * 100),
             MathUtil2.round(naturalHeight / (height -
                cropTop - cropBottom) * 100));
    }

    public final void writeScale(int goalWidth, int goalHeight, int scaleX, int scaleY) throws Exception {
        RtfWriter2 output = writer.charsetTable;

        // \picw and \pich are the goal size divided by this factor and multiplied by 100. Example:
        // goal width 5669 gives round(9999.6) = 10000.
        output.writeInt("\\picw", MathUtil2.round(goalWidth / 56.69291338582678 * 100.0));
        output.writeInt("\\pich", MathUtil2.round(goalHeight / 56.69291338582678 * 100.0));

        output.writeInt("\\picwgoal", goalWidth);
        output.writeInt("\\pichgoal", goalHeight);

        output.writeInt("\\picscalex", scaleX);
        output.writeInt("\\picscaley", scaleY);
    }

    /**
     * Crop amounts are multiplied by the per-axis factor and rounded. writePicture passes 1.0 on
     * the path where scaling goes through \picscalex and \picscaley.
     */
    public final void writeCrop(double scaleX, double scaleY) throws Exception {
        RtfWriter2 output = writer.charsetTable;

        /* account for clipping */
        output.writeInt("\\piccropl", MathUtil2.round(cropLeft * scaleX));
        output.writeInt("\\piccropr", MathUtil2.round(scaleX * cropRight));
        output.writeInt("\\piccropt", MathUtil2.round(cropTop * scaleY));
        output.writeInt("\\piccropb", MathUtil2.round(scaleY * cropBottom));
    }

    public final void writeImageType(int type) throws Exception {
        // Types 3, 2, 4, 5 and 6 each write a format keyword; any other type writes nothing.
        switch (type) {
        case 3:
            writer.charsetTable.writeKeyword("\\wmetafile8");
            break;
        case 2:
            writer.charsetTable.writeKeyword("\\emfblip");
            break;
        case 4:
            writer.charsetTable.writeKeyword("\\macpict");
            break;
        case 5:
            writer.charsetTable.writeKeyword("\\jpegblip");
            break;
        case 6:
            writer.charsetTable.writeKeyword("\\pngblip");
            break;
        default:
            break;
        }
    }

    /* forceNested converts raster images before they are written */
    public final void writePicture(boolean shapeProperties, boolean forceNested, int id) throws Exception {
        RtfWriter2 output = writer.charsetTable;

        // Everything written up to the final closeGroup stays inside this one \pict group.
        output.openGroup();
        output.writeKeyword("\\pict");

        // The property group is written only when requested and a shape exists. With
        // hasShapeProperties it holds fixed default properties for shape type 75 instead of the
        // shape's own properties.
        if (shapeProperties &&
            picture != null)
        {
            output.openGroup();
            output.writeKeyword("\\*\\picprop");

            ShapeWriter3 visitor = new ShapeWriter3(writer);

            if (hasShapeProperties) {
                ShapeNode shape = picture;
                visitor.context.charsetTable.writeKeyword("\\defshp");
                visitor.context.charsetTable.writeInt("\\shplid", shape.getId());
                visitor.writeShapeType(75);
                visitor.writeProperty("fFlipH", "0");
                visitor.writeProperty("fFlipV", "0");
                visitor.writeProperty("fLockRotation", "1");
                visitor.writeProperty("fLockPosition", "1");
                visitor.writeProperty("fLayoutInCell", "1");
                visitor.writeProperty("fPseudoInline", "1");
            } else
                visitor.writeShape(picture, false);

            output.closeGroup();
        }

        if (forceNested) {
            // Only types 5, 6, 8 and 9 are re-encoded, into type 7. The next step then turns type
            // 7 into type 3, so a forced conversion always ends as a metafile.
            if (imageType == 5 ||
                imageType == 6 ||
                imageType == 8 ||
                imageType == 9)
            {
                RasterImage istream = new RasterImage(imageData, null);
                // The RasterImage is closed in finally, even when saving fails.
                try {
                    ByteBuffer2 ostream = new ByteBuffer2(0);
                    istream.save(ostream, 7);
                    byte[] array = ostream.toByteArray();

                    imageData = array;
                    imageType = 7;
                } finally {
                    istream.close();
                }
            }
        }

        // Type 7 data, whether converted above or supplied directly, goes through toMetafile and
        // is then written as type 3.
        if (imageType == 7) {
            imageData = ImageProbe.toMetafile(imageData);
            imageType = 3;
        }

        // Borders are written left, right, top, bottom, which are border indices 1, 2, 3 and 0.
        if (borders != null) {
            writeBorder(1, "\\brdrl");
            writeBorder(2, "\\brdrr");
            writeBorder(3, "\\brdrt");
            writeBorder(0, "\\brdrb");
        }

        if (picture != null &&
            picture.isDefaultShape())
        {
            output.writeKeyword("\\defshp");
        }

        /* image data - write */
        if (imageData != null) {
            writeImageType
                (imageType);

            int maxWidth;
            int maxHeight;

            // A probed size of zero or less falls back to the natural size.
            if (imageInfo.getWidth() > 0)
                maxWidth = imageInfo.getWidth();
            else
                maxWidth = naturalWidth;

            if (imageInfo.getHeight() > 0)
                maxHeight = imageInfo.getHeight();
            else
                maxHeight = naturalHeight;

            long combined = computeScale
                (maxWidth, maxHeight);
            boolean token = false;
            int factorX = (int)combined;
            int factorY = (int)(combined >>> 32);

            // Type 2 data, or a factor above 6553 or below 10 on either axis, takes the first
            // path. There the goal size absorbs the scale, \picscalex and \picscaley are 100, and
            // the crops are scaled by the same ratio.
            if (imageType == 2 ||
                factorX > 6553 ||
                factorY > 6553 ||
                factorX < 10 ||
                factorY < 10)
            {
                token = true;
            }

            if (token) {
                // Example: natural width 2000, probed width 1000 and no crop give edgeX 2.0, goal
                // width 2000, and every horizontal crop doubled.
                double edgeX = naturalWidth / (double)(maxWidth - cropLeft - cropRight);
                double edgeY = naturalHeight / (double)(maxHeight - cropTop - cropBottom);
                int goalWidth = MathUtil2.round(maxWidth * edgeX);
                int goalHeight = MathUtil2.round(maxHeight * edgeY);

                writeScale
                    (goalWidth, goalHeight, 100, 100);
                writeCrop(edgeX, edgeY);
            } else {
                /* halve oversized dimensions */
                while (maxWidth > 31680)
                    maxWidth /= 2;
                // Heights are halved the same way as the widths above. For example, 70000 becomes
                // 35000 and then 17500.
                while (maxHeight > 31680)
                    maxHeight /= 2;
                // The factors are recomputed for the halved size, so the written scale matches the
                // reduced goal.
                combined = computeScale
                    (maxWidth, maxHeight);
                factorX = (int)combined;
                factorY = (int)(combined >>> 32);

                writeScale
                    (maxWidth, maxHeight, factorX, factorY);
                writeCrop(1.0, 1.0);
            }

            /* Get "fingerprint" of image data */
            byte[] bytes = new DigestKey(imageData).digest();

            // The digest is written as the \blipuid bytes and, when id is 255, also supplies the
            // tag.
            int pictureId;

            // Any id other than 255 is written as given. With 255, the first four digest bytes are
            // read big-endian, so bytes 01 02 03 04 give 0x01020304.
            if (id != 255)
                pictureId = id;
            else {
                /* derive the ID from the fingerprint */
                pictureId = ((bytes[0] & 0xFF) << 24) |
                    ((bytes[1] & 0xFF) << 16) |
                    ((bytes[2] & 0xFF) << 8) |
                    (bytes[3] & 0xFF    );
            }
            output.writeInt("\\bliptag", pictureId);

            if (imageType == 3)
                output.writeInt("\\blipupi", (int)imageInfo.dpiX); // a metafile's dpi is its units per inch (ImageProbe.writeSizedImage)

            // The uid sits in its own destination group ahead of the image bytes.
            output.openGroup();
            output.writeKeyword("\\*\\blipuid");
            output.writeBytes(bytes);
            output.closeGroup();

            // RTF keeps metafile data without the placeable header; other formats pass unchanged.
            byte[] array = ImageProbe.stripIconHeader(imageData);
            output.writeBytes(array);
        } else if (naturalWidth > 0 &&
            naturalHeight > 0)
        {
            // Without image bytes but with a positive natural size, a blank metafile of that size
            // is written in place of the image. With neither, only the type 5 keyword is written.
            writeImageType
                (3);

            output.writeInt("\\picwgoal", naturalWidth);
            output.writeInt("\\pichgoal", naturalHeight);

            byte[] array = ImageProbe.createBlankMetafile(naturalWidth, naturalHeight);
            output.writeBytes(array);
        } else
            writeImageType(5);

        output.closeGroup();
    }

    /* Picture */
    public PictureWriter(FontContext w, ShapeNode p) throws Exception {
        writer = w;
        picture = p;

        // Only a drawing shape with an image supplies bytes, borders and crop. Otherwise imageData
        // stays null and the crops stay 0.
        DrawingShape drawing = p instanceof DrawingShape ? (DrawingShape)p : null;

        if (drawing != null &&
            drawing.hasImage())
        {
            SignedDocument media = drawing.getImageData();

            imageData = media.getImageBytes();
            imageType = ImageProbe.getType(imageData);

            imageInfo = ImageProbe.getSize
                (imageData);
            borders = media.getBorders();
            // Crop fractions become absolute amounts: width 1000 with left crop 0.1 gives 100. The
            // fractions are the 16.16 values the RTF reader stores under 258/259 (left/right) and
            // 256/257 (top/bottom).
            cropLeft = MathUtil2.round(imageInfo.getWidth() *
                cropFraction(drawing, 258));
            cropRight = MathUtil2.round(imageInfo.getWidth() *
                cropFraction(drawing, 259));
            cropTop = MathUtil2.round(imageInfo.getHeight() *
                cropFraction(drawing, 256));
            cropBottom = MathUtil2.round(imageInfo.getHeight() *
                cropFraction(drawing, 257));
        }

        // Width comes from the float bits in the low 32 bits of the packed size and height via
        // highFloat; both are converted to twips.
        long sizeComponent = picture.getSize();

        naturalWidth = FontUtils.toTwips(Float.intBitsToFloat((int)sizeComponent));
        naturalHeight = FontUtils.toTwips
            (ByteUtil.highFloat(sizeComponent));
    }

    /* Using byte array */
    public PictureWriter(FontContext w, byte[] data) throws Exception {
        // Here picture and borders stay null and the crops stay 0, so writePicture writes no
        // property group, borders or crop amounts.
        writer = w;
        imageData = data;

        /* Determine image type and size */
        imageType = ImageProbe.getType(data);

        imageInfo = ImageProbe.getSize
            (imageData);
        naturalWidth = imageInfo.getWidth();
        naturalHeight = imageInfo.getHeight();
    }

    private static double cropFraction(ShapeNode shape, int key)
    {
        // A missing or non-Integer value gives 0. An Integer is read as 16.16 fixed point, so 6554
        // gives about 0.1.
        Object value = shape.getAttribute(key);
        return value instanceof Integer ? (Integer) value / 65536.0 : 0.0;
    }
}
