package app.chart;

/**
 * Static helpers of the record writers and readers: strings as binary record fields, and the
 * incomplete beta function of the statistics functions.
 *
 * Two string layouts are used. The wide layout (writeString, readString) is a 4-byte little-endian
 * character count followed by UTF-16LE characters; a null string is the count -1 alone. The short
 * layout (writeStringField, writeStringBody, writeStringWithBytes) stores a 1-byte flag, 0 when
 * every character fits in one byte and is stored that way, 1 when the characters are stored as
 * UTF-16LE.
 */
public final class AreaRenderer {

    private AreaRenderer() {
    }

    /** True when every character is below 256, so the text can be stored one byte a character. */
    public static boolean isLatinOnly(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 255) {
                return false;
            }
        }
        return true;
    }

    /** One byte a character when the text allows it, else UTF-16LE (two bytes a character). */
    public static byte[] toSingleByteArray(String text) {
        boolean latin = isLatinOnly(text);
        byte[] bytes = new byte[latin ? text.length() : text.length() * 2];
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (latin) {
                bytes[i] = (byte) c;
            } else {
                bytes[2 * i] = (byte) c;
                bytes[2 * i + 1] = (byte) (c >> 8);
            }
        }
        return bytes;
    }

    /** Size of the flag byte and the characters that writeStringBody writes. */
    public static int stringFieldSize(String text) {
        return 1 + (isLatinOnly(text) ? text.length() : text.length() * 2);
    }

    /** Writes the flag byte and the characters at offset; returns the bytes written. */
    public static int writeStringBody(byte[] data, int offset, String text) {
        byte[] bytes = toSingleByteArray(text);
        data[offset] = (byte) (bytes.length == text.length() ? 0 : 1);
        System.arraycopy(bytes, 0, data, offset + 1, bytes.length);
        return 1 + bytes.length;
    }

    /** Writes a 2-byte character count, then the flag byte and the characters; returns the bytes written. */
    public static int writeStringField(byte[] data, int offset, String text) {
        data[offset] = (byte) text.length();
        data[offset + 1] = (byte) (text.length() >> 8);
        return 2 + writeStringBody(data, offset + 2, text);
    }

    /**
     * Writes the character count of text in 2 bytes, the flag byte and the already encoded bytes
     * (from toSingleByteArray); returns the bytes written.
     */
    public static int writeStringWithBytes(byte[] data, int offset, byte[] bytes, String text) {
        data[offset] = (byte) text.length();
        data[offset + 1] = (byte) (text.length() >> 8);
        data[offset + 2] = (byte) (bytes.length == text.length() ? 0 : 1);
        System.arraycopy(bytes, 0, data, offset + 3, bytes.length);
        return 3 + bytes.length;
    }

    /** Writes text in the wide layout at offset; returns the offset after it. */
    public static int writeString(byte[] data, int offset, String text) {
        int count = text == null ? -1 : text.length();
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (count >> (8 * i));
        }
        offset += 4;
        for (int i = 0; i < count; i++) {
            char c = text.charAt(i);
            data[offset++] = (byte) c;
            data[offset++] = (byte) (c >> 8);
        }
        return offset;
    }

    /** Reads a string in the wide layout at offset; the count -1 gives null. */
    public static String readString(byte[] data, int offset) {
        int count = (data[offset] & 255) | (data[offset + 1] & 255) << 8 | (data[offset + 2] & 255) << 16 | (data[offset + 3] & 255) << 24;
        if (count < 0) {
            return null;
        }
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            int at = offset + 4 + 2 * i;
            chars[i] = (char) ((data[at] & 255) | (data[at + 1] & 255) << 8);
        }
        return new String(chars);
    }

    /** Reads a string in the wide layout at offsetRef[0] and moves offsetRef[0] past it. */
    public static String readString(byte[] data, int[] offsetRef) {
        String text = readString(data, offsetRef[0]);
        offsetRef[0] += 4 + (text == null ? 0 : text.length() * 2);
        return text;
    }

    /**
     * The regularized incomplete beta function I_x(a, b), by its continued fraction; x outside 0..1
     * is clamped to the nearer end.
     */
    public static double incompleteBeta(double x, double a, double b) {
        if (x <= 0.0) {
            return 0.0;
        }
        if (x >= 1.0) {
            return 1.0;
        }
        double front = Math.exp(f.g.a.mc.draw.ByteUtil.lnGamma(a + b) - f.g.a.mc.draw.ByteUtil.lnGamma(a) - f.g.a.mc.draw.ByteUtil.lnGamma(b) + a * Math.log(x) + b * Math.log(1.0 - x));
        // The fraction converges fast only below (a + 1) / (a + b + 2); above it the symmetry
        // I_x(a, b) = 1 - I_(1-x)(b, a) is used.
        if (x < (a + 1.0) / (a + b + 2.0)) {
            return front * betaFraction(x, a, b) / a;
        }
        return 1.0 - front * betaFraction(1.0 - x, b, a) / b;
    }

    private static double betaFraction(double x, double a, double b) {
        double tiny = 1.0e-300;
        double c = 1.0;
        double d = 1.0 - (a + b) * x / (a + 1.0);
        if (Math.abs(d) < tiny) {
            d = tiny;
        }
        d = 1.0 / d;
        double result = d;
        for (int m = 1; m <= 300; m++) {
            int m2 = 2 * m;
            double term = m * (b - m) * x / ((a + m2 - 1.0) * (a + m2));
            d = 1.0 + term * d;
            d = Math.abs(d) < tiny ? 1.0 / tiny : 1.0 / d;
            c = 1.0 + term / c;
            if (Math.abs(c) < tiny) {
                c = tiny;
            }
            result *= d * c;
            term = -(a + m) * (a + b + m) * x / ((a + m2) * (a + m2 + 1.0));
            d = 1.0 + term * d;
            d = Math.abs(d) < tiny ? 1.0 / tiny : 1.0 / d;
            c = 1.0 + term / c;
            if (Math.abs(c) < tiny) {
                c = tiny;
            }
            double step = d * c;
            result *= step;
            if (Math.abs(step - 1.0) < 1.0e-15) {
                break;
            }
        }
        return result;
    }

    /** writeStringField at offsetRef[0]; moves offsetRef[0] past the string and returns the bytes written. */
    public static int writeShortString(byte[] data, int[] offsetRef, String text) {
        int size = writeStringField(data, offsetRef[0], text);
        offsetRef[0] += size;
        return size;
    }

    /** The 16-byte range at offset: first and last row, then first and last column (4 bytes each). */
    public static CellRect readQuad(byte[] data, int offset) {
        CellRect rect = new CellRect();
        rect.firstRow = f.g.a.mc.draw.ByteUtil.readInt(data, offset);
        rect.lastRow = f.g.a.mc.draw.ByteUtil.readInt(data, offset + 4);
        rect.firstCol = f.g.a.mc.draw.ByteUtil.readInt(data, offset + 8);
        rect.lastCol = f.g.a.mc.draw.ByteUtil.readInt(data, offset + 12);
        return rect;
    }

    /** Writes the range as readQuad reads it. */
    public static void writeQuad(CellRect rect, byte[] data, int offset) {
        int[] values = {rect.firstRow, rect.lastRow, rect.firstCol, rect.lastCol};
        for (int v = 0; v < 4; v++) {
            for (int i = 0; i < 4; i++) {
                data[offset + 4 * v + i] = (byte) (values[v] >> (8 * i));
            }
        }
    }

    /** The characters as single bytes, each keeping its low eight bits. */
    public static byte[] toLatin1Bytes(char[] source, int offset, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) source[offset + i];
        }
        return bytes;
    }

    /**
     * Inflates a stored metafile and puts back the header the store leaves out: a placeable WMF
     * gets its 22-byte header (bounds width and height scaled from 96 dpi to dpi units, dpi units
     * an inch), a PICT its 512-byte empty header; an EMF needs none.
     */
    public static byte[] encodeImageWithHeader(boolean placeableWmf, boolean pict, int width, int height, int dpi, byte[] compressed) {
        java.util.zip.Inflater inflater = new java.util.zip.Inflater();
        inflater.setInput(compressed);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(chunk, 0, n);
            }
        } catch (java.util.zip.DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        byte[] body = out.toByteArray();
        int headerSize = placeableWmf ? 22 : pict ? 512 : 0;
        byte[] result = new byte[headerSize + body.length];
        System.arraycopy(body, 0, result, headerSize, body.length);
        if (placeableWmf) {
            int units = dpi > 0 ? dpi : 96;
            int[] words = {0xCDD7, 0x9AC6, 0, 0, 0, (int) (width * units / 96.0F + 0.5), (int) (height * units / 96.0F + 0.5), units, 0, 0};
            int checksum = 0;
            for (int i = 0; i < words.length; i++) {
                result[2 * i] = (byte) words[i];
                result[2 * i + 1] = (byte) (words[i] >> 8);
                checksum ^= words[i] & 0xFFFF;
            }
            result[20] = (byte) checksum;
            result[21] = (byte) (checksum >> 8);
        }
        return result;
    }

    /**
     * The data-type code of a list field as a table feature record stores it (the dword at +8 of a
     * field data item); the inverse of BarLayout.letterlikeToIndex, which keeps the codes as stored.
     */
    public static int indexToLetterlike(int index) {
        return index;
    }
}
