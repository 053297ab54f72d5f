/*
 * Static helpers that turn values into short attribute text: points, inches, millimetres,
 * fixed-point numbers, t/f booleans and coordinate pairs. They also compute a table-driven
 * checksum over text and add or remove a ten-byte header around compressed bytes. wrapGzip and
 * unwrapCompound are paired through OLE_HEADER: the first prepends it, and the second recognises
 * its first four bytes and skips ten before decompressing. buildOleWrapper lays out a descriptor
 * block in front of an image and hands the result to wrapGzip.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BitmapSize;
import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.CrcGenerator;
import app.codec2.DataWriter;
import app.codec2.DisposableList;
import app.codec2.ImageProbe;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class FormatUtil {
    /**
     * Header prefix written by wrapGzip and checked by unwrapCompound; the static block fills it
     * in.
     */
    public static byte[] OLE_HEADER;

    /** Hidden text (key 130, as CharacterProperties.isHidden) in the given run properties. */
    public static boolean isHidden(ChartDefaults2 props) {
        return ListUtil.getBooleanProperty(props, 130);
    }

    // Table-driven CRC over the text bytes, with '#' characters trimmed off first.
    public static int computeCrc(String text) {
        byte[] bytes = TextCodec.getUnicode().encode3(StringUtils2.trimChar(text, '#'));
        CrcGenerator crcAlg = new CrcGenerator();
        long state = crcAlg.result;
        int i;
        if (crcAlg.reflectIn != 0) {
            state = CrcGenerator.reverseBits(state, crcAlg.width);
        }

        // Reflected mode feeds the low byte of the state and shifts right. The other mode feeds
        // the byte at width minus 8 and shifts left.
        if (crcAlg.reflectIn != 0) {
            i = 0;

            while(i < bytes.length) {
                state = crcAlg.table[(int)(state & 255L ^ (long)(bytes[i] & 255))] ^ state >> 8;
                ++i;
            }
        } else {
            i = 0;

            while(i < bytes.length) {
                state = crcAlg.table[(int)(state >> crcAlg.width - 8 & 255L ^ (long)(bytes[i] & 255))] ^ state << 8;
                ++i;
            }
        }

        // The state is reversed again only when input and output reflection differ.
        if ((crcAlg.reflectOut ^ crcAlg.reflectIn) != 0) {
            state = CrcGenerator.reverseBits(state, crcAlg.width);
        }

        state = (state ^ crcAlg.init) & crcAlg.finalXor;
        return (int)state;
    }

    public static int[] parseIntList(String text) {
        String[] parts = StringUtils2.splitByChar(text, ',');
        int[] values = new int[parts.length];

        for(int i = 0; i < parts.length; ++i) {
            // Each part is parsed and rounded half to even, so "1.5,2.5" gives 2 and 2.
            values[i] = (int) MathUtil.roundHalfEven(NumberFormats.parseDoubleSafe(parts[i]));
        }

        return values;
    }

    public static String formatDouble(double value, boolean emuToPoints) {
        // With the flag set, the value goes through formatPoints for an in or pt unit; otherwise
        // it is rounded and written plain.
        if (emuToPoints) {
            return formatPoints(value);
        } else {
            return NumberFormats.toPlainString(MathUtil2.round(value));
        }
    }

    // Joins the four margin values (keys 129..132, in EMU) as points, separated by commas.
    public static String formatMargins(DisposableList<Object> values) {
        StringBuilder sb = new StringBuilder();

        for(int i = 129; i <= 132; ++i) {
            Object value = values.get(i);
            if (value != null) {
                double points = (double)((Integer)value).intValue() / 12700.0D;
                String formatted = formatPoints(points);
                if (formatted != null) {
                    sb.append(formatted);
                }
            }

            // The comma is added even for a missing value, so each key keeps its slot. Only key
            // 130 set to 0 gives ",0,,," before trimTrailingChar is applied.
            sb.append(',');
        }

        return StringUtils2.trimTrailingChar(sb.toString(), ',');
    }

    public static String formatOptionalDouble(Object value, boolean emuToPoints) {
        return value == null ? null : formatDouble((Double)value, emuToPoints);
    }

    /** A Boolean as VML writes it, "t" or "f", with no default left out. */
    public static String formatBoolean(Object b) {
        return ((Boolean) b) ? "t" : "f";
    }

    public static String formatBoolean(Object b, boolean defaultValue) {
        boolean value = (Boolean)b;
        // Returns null when the value equals the default, so the caller can leave the attribute
        // out. True against a default of false gives "t".
        if (value ^ defaultValue) {
            return value ? "t" : "f";
        } else {
            return null;
        }
    }

    public static String formatPair(double x, double y, boolean emuToPoints) {
        return StringUtils2.format("{0},{1}", formatDouble(x, emuToPoints), formatDouble(y, emuToPoints));
    }

    public static String formatPoints(double points) {
        if (points == 0.0D) {
            return "0";
        } else if (points % 72.0D == 0.0D) {
            double inches = points / 72.0D;
            return NumberFormats.formatTwoDecimals(inches) + "in";
        } else {
            return NumberFormats.formatTwoDecimals(points) + "pt";
        }
    }

    public static String formatRef(StyleLevel ref) {
        if (ref.flag) {
            // A set flag marks the level with a leading @.
            return "@" + NumberFormats.toPlainString(ref.level);
        } else {
            return NumberFormats.toPlainString(ref.level);
        }
    }

    // Decompresses the data when it starts with the stored header; otherwise returns it unchanged.
    public static byte[] unwrapCompound(byte[] data) throws Exception {
        int hasHeader = 1;
        int i;
        // Null, or fewer than four bytes, counts as no header and is returned as is.
        if (data != null && data.length >= 4) {
            for(i = 0; i < 4; ++i) {
                // Only four bytes are compared; the full ten-byte header is then skipped.
                if (data[i] != OLE_HEADER[i]) {
                    hasHeader = 0;
                    break;
                }
            }
        } else {
            hasHeader = 0;
        }

        if (hasHeader != 0) {
            ByteBuffer2 buffer = new ByteBuffer2(data, 10, data.length - 10);
            return ByteUtil.decompress(buffer, 0, 0);
        } else {
            return data;
        }
    }

    public static byte[] wrapGzip(byte[] data) throws Exception {
        ByteBuffer2 buffer = new ByteBuffer2(data, true);

        byte[] compressed;
        try {
            compressed = ByteUtil.compress(buffer, 0);
        } finally {
            buffer.close();
        }

        byte[] result = new byte[compressed.length + OLE_HEADER.length];
        // The compressed bytes go after the header slot and the header is copied in front, so the
        // length is the compressed length plus 10.
        System.arraycopy(compressed, 0, result, OLE_HEADER.length, compressed.length);

        for(int i = 0; i < OLE_HEADER.length; ++i) {
            result[i] = OLE_HEADER[i];
        }

        return result;
    }

    // Prefixes the image with a 512-byte descriptor and compresses the whole block.
    public static byte[] buildOleWrapper(byte[] data) throws Exception {
        ByteBuffer2 buffer = new ByteBuffer2(0);
        DataWriter dw = new DataWriter(buffer);
        // The descriptor is 11 signature bytes, eight ints (32 bytes), one short and 467 zero
        // bytes: 11 + 32 + 2 + 467 = 512.
        int length = "MSOFFICE9.0".length();

        for(int i = 0; i < length; ++i) {
            byte b = (byte)"MSOFFICE9.0".charAt(i);
            dw.writeByte(b);
        }

        dw.writeInt(data.length);
        BitmapSize info = ImageProbe.readIcoInfo(data);
        dw.writeInt(info.width);
        dw.writeInt(info.height);
        dw.writeInt(info.getBitCount());
        dw.writeInt(info.getColorCount());
        dw.writeInt((int) info.getHorizontalResolution());
        dw.writeInt((int) info.getVerticalResolution());
        dw.writeInt(0);
        dw.writeShort((short)-512);

        for(int i = 0; i < 467; ++i) {
            dw.writeByte((byte)0);
        }

        dw.sink.write(data, 0, data.length);
        byte[] rawData = buffer.toArray();
        return wrapGzip(rawData);
    }

    public static String nameOf(ShapeNode shape) {
        return StringUtil.isNotEmpty(shape.getName()) ? shape.getName() : StyleValues.escapeXmlName(shape);
    }

    public static String joinRefs(FixedPoint[] points, char delimiter, char separator) {
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < points.length; ++i) {
            FixedPoint p = points[i];
            String refX = formatRef(p.x);
            if (refX != null) {
                sb.append(refX);
            }

            sb.append(delimiter);
            String refY = formatRef(p.y);
            if (refY != null) {
                sb.append(refY);
            }

            sb.append(separator);
        }

        // Dropping the last separator leaves separators only between pairs, as in x,y x,y with ','
        // and ' '.
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    public static String formatBool(Object value) {
        return value == null ? null : ((Boolean)value ? "t" : "f");
    }

    public static String formatInteger(Object i) {
        // Null gives null; any other value goes to formatTwips with the f suffix forced.
        return i == null ? null : formatTwips((Integer)i, true);
    }

    public static String formatTwips(int value, boolean forceFixed) {
        if (value == 0) {
            return "0";
        } else if (value % 16384 == 0) {
            double fraction = (double)value / 65536.0D;
            return NumberFormats.formatTwoDecimals(fraction);
        } else {
            return forceFixed ? Integer.toString(value) + 'f' : Integer.toString(value);
        }
    }

    public static String formatPercent(int value) {
        return value == 0 ? "0" : NumberFormats.toPlainString(value) + '%';
    }

    public static String formatFixed(int value) {
        double fraction = (double)value / 65536.0D;
        // A whole-number result prints as that integer, so 65536 gives 1. 32768 is not whole and
        // prints as 32768fd.
        return fraction == MathUtil.roundHalfEven(fraction) ? NumberFormats.toPlainString((int) fraction) : NumberFormats.toPlainString(value) + "fd";
    }

    public static String formatInt(int value) {
        return formatTwips(value, true);
    }

    public static String formatMillimeters(int emu) {
        // 36000 EMU make a millimetre; 0 prints as a bare "0".
        double millimeters = (double)emu / 36000.00000000001D;
        return millimeters == 0.0D ? "0" : NumberFormats.formatNineSignificant(millimeters) + "mm";
    }

    public static String formatEmu(int emu) {
        // 12700 EMU make a point, so 914400 EMU is 72 points and prints in inches.
        double points = (double)emu / 12700.0D;
        return formatPoints(points);
    }

    public static String describe(LineAttributes outline) {
        // An unset or null outline yields an empty string rather than null.
        return outline != null && outline.isSet() ? ColorConverter.toColorString(outline.getRootColor()) : "";
    }

    static {
        OLE_HEADER = new byte[]{31, -117, 8, 0, 0, 0, 0, 0, 2, 11};
    }
}
