package app.codec2;

/** A PostScript page stream: operators and values written as text, image data kept inline. */
public class ContentStream extends PdfWriter {
    public ContentStream(ByteStream2 sink) {
        super(sink);
    }

    /**
     * Defines key as a reusable file holding the image data: the bytes follow the definition in
     * the stream, are cut off by their count and read back through the filter that encoded them.
     */
    public void writeImageData(byte[] data, StreamFilter filter, String key) throws Exception {
        writeFormatted("/{0} currentfile", key);
        write(" << /EODCount " + data.length + " /EODString () >> /SubFileDecode filter");
        write(" << ");
        if (filter != null) {
            filter.writeFilter(this);
        }
        write(">> /ReusableStreamDecode filter\n");
        writeBytes(data, data.length);
        write("\r\ndef\r\n");
    }

    /** A value followed by one space, so the next token stays apart from it. */
    @Override
    public void writeValue(String text) throws Exception {
        write(text);
        write(" ");
    }

    /** A formatted statement on a line of its own, as every PostScript statement is written. */
    @Override
    public void writeFormatted(String pattern, String arg) throws Exception {
        super.writeFormatted(pattern, arg);
        write("\r\n");
    }

    /** A statement on a line of its own. */
    @Override
    public void writeLine(String text) throws Exception {
        write(text);
        write("\r\n");
    }

    public void writeFormattedLine(String pattern, String arg) throws Exception {
        writeFormatted(pattern, arg);
    }

    /** A statement with two arguments on a line of its own. */
    public void writeFormattedPair(String pattern, String arg1, String arg2) throws Exception {
        writeFormat(pattern, arg1, arg2);
        write("\r\n");
    }

    /** Operands followed by one space, for the operator that follows. */
    public void writeOperands(String operands) throws Exception {
        write(operands);
        write(" ");
    }

    /** Numbers in brackets followed by one space. */
    public void writeFloatArray(float[] values) throws Exception {
        writeFloats(values);
        write(" ");
    }

    public void writeBoolArrayEntry(String key, boolean[] values) throws Exception {
        writeArray(key, values);
    }

    public void writeIntArrayEntry(String key, int[] values) throws Exception {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(values[i]);
        }
        writeEntry(key, sb.append(']').toString());
    }

    /** Multiplies the current transform by the matrix: [a b c d e f] concat. */
    public void writeConcat(Matrix2 matrix) throws Exception {
        write("[");
        writeMatrix(matrix);
        write("] concat\r\n");
    }

    /**
     * Intersects the clip with the path: its figures, then clip (eoclip for the even-odd rule,
     * fillMode 0), leaving no current path behind.
     */
    public void writeClip(Bitmap2 clip) throws Exception {
        write("newpath\r\n");
        clip.accept(new PdfPathWriter(this));
        write(clip.fillMode == 0 ? "eoclip" : "clip");
        write("\r\n");
        write("newpath\r\n");
    }
}
