/*
 * Writes brush and fill settings as bytes to the PclXlWriter held by the session context's owner.
 * writeBrush picks a branch from the brush's flags. Solid colours go through writeSolidColor and
 * image and hatch brushes go through writeImageBrush. Gradient brushes fall back to a solid colour
 * with a logged warning. Every brush branch ends with the same one-byte operator choice that
 * setFillMode makes: 'y' when active or drawing, 'c' otherwise.
 */
package app.codec2;

public final class BrushWriter {

    public SessionContext context;

    public BrushWriter(SessionContext context) {
        this.context = context;
    }

    /**
     * Emits a ubyte 0, then attribute 5 when drawing or 4 otherwise, and last the operator byte;
     * the three writes form one setting and must stay in this order.
     */
    public final void setFillMode(boolean drawing) throws Exception {
        this.context.owner.writeUByte((byte) 0);
        this.context.owner.writeAttrUByte(drawing ? (byte) 5 : (byte) 4);
        this.context.owner.output.writeByte((byte) (drawing ? 'y' : 'c'));
    }

    /**
     * Each channel is cast to a byte, so only its low eight bits reach the stream. The colour is
     * followed by attribute 11.
     */
    public final void writeSolidColor(Color2 color) throws Exception {
        PclXlWriter stream = this.context.owner;
        byte[] array = new byte[3];
        array[0] = (byte) color.red();
        array[1] = (byte) color.green();
        array[2] = (byte) color.blue();
        // The header announces the array type and an element count of 3, which must match the
        // three bytes the loop writes next.
        stream.writeArrayHeader((byte) -56, (short) 3);
        for (byte b : array) {
            stream.output.writeByte(b);
        }
        this.context.owner.writeAttrUByte((byte) 11);
    }

    /**
     * flags decides which concrete class each cast below expects, so it must agree with the
     * object's real type. Any value outside 0 to 4 throws IllegalArgumentException before the
     * trailing operator byte is written.
     */
    public final void writeBrush(GraphicsObject brush, boolean active) throws Exception {
        switch (brush.flags) {
            case 4:
                TransformablePath gradient = (TransformablePath) brush;
                this.context.logMessage(2, "Path gradient brush is not supported. Using solid brush instead.");

                // The fallback colour is the mode of the first segment; a null or empty segments
                // array gives Color2.Black instead.
                RenderState[] points = gradient.segments;
                writeSolidColor(points != null && points.length != 0 ? points[0].mode : Color2.Black);
                break;
            case 3:
                RectangleElement linear = (RectangleElement) brush;
                this.context.logMessage(2, "Linear gradient brush is not supported. Using solid brush instead.");
                writeSolidColor(linear.leftMargin);
                break;
            case 2:
                DeflateFilter2 tb = (DeflateFilter2) brush;
                writeImageBrush(tb.payload, tb.mode, tb.getTransform());
                break;
            case 1:
                // A hatch brush becomes an image brush built from the mask for its colour pair,
                // with an empty area and no transform.
                writeImageBrush(HatchMasks.getMask((ColorPair) brush), FloatRect.EMPTY, (Matrix2) null);
                break;
            case 0:
                writeSolidColor(((ValueExpression) brush).value);
                break;
            default:
                throw new IllegalArgumentException();
        }
        this.context.owner.output.writeByte((byte) (active ? 'y' : 'c'));
    }

    /**
     * Transform and image area are only checked for logging and change none of the bytes written.
     * A non-identity transform or a non-empty area therefore still yields the same image output.
     */
    public final void writeImageBrush(byte[] data, FloatRect imageArea, Matrix2 transform) throws Exception {
        if (transform != null && !transform.isIdentity()) {
            this.context.logMessage(2, "Brush transform is not supported");
        }

        if (!imageArea.isEmpty()) {
            this.context.logMessage(2, "Brush image area is not supported");
        }

        PdfStreamWriter2 streamWriter = new PdfStreamWriter2(this.context.owner);
        // The image size is read from the data itself by ImageProbe and converted to a float point
        // before the stream writer loads the data.
        streamWriter.load(data, null, FontUtils.toFloatPoint(ImageProbe.readInfo(data).getSize()));
        streamWriter.writeHeader();
        // Header, attributes, trailer and data are interleaved with marker bytes on the one shared
        // output, so this sequence must be kept as written.
        this.context.owner.output.writeByte((byte) -61);
        this.context.owner.writeUInt16((short) 1);
        this.context.owner.writeAttrUByte((byte) 105);
        this.context.owner.writeUByte((byte) 1);
        this.context.owner.writeAttrUByte((byte) 104);
        this.context.owner.output.writeByte((byte) 179);
        streamWriter.writeTrailer();
        this.context.owner.output.writeByte((byte) 180);
        streamWriter.writeData();
        this.context.owner.output.writeByte((byte) 181);
        this.context.owner.output.writeByte((byte) -61);
        this.context.owner.writeUInt16((short) 1);
        this.context.owner.writeAttrUByte((byte) 8);
    }
}
