package app.chart;

import app.io2.ByteStream;
import app.io2.FileStream;
import app.io2.MemoryStream;
import app.buffer.Platform;
import app.crypto.Md4Digest;
import app.layout.model.Bounds;
import app.layout.model.IntRectangle;
import com.aspose.cells.CellsException;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/** The spreadsheet engine's helpers that stood in {@code app.convert.SdkUtils}: they work on its types. */
public class CellsUtils {

    public static Bounds toBoundsFromRect(Path2 rect) {
        Bounds realRect = rect.getBounds();
        return new Bounds(realRect.x, realRect.y, realRect.width, realRect.height);
    }

    public static Bounds toBounds(Path2 rect) {
        return toBoundsFromRect(rect);
    }

    public static Bounds toBounds(final IntRectangle intRectangle) {
        return new Bounds(intRectangle.x, intRectangle.y, intRectangle.width, intRectangle.height);
    }

    public static boolean isEmptyColor(Color2 color) {
        return color == null || color.automatic;
    }

    public static byte[] readStreamFully(final ByteStream stream) {
        try {
            // If stream has a length, read it to a fixed-size buffer.
            if (stream.canSeek()) {
                final long streamLength = stream.getLength();
                if (streamLength > 0) {
                    stream.setPosition(0L);
                    final int length = (int) streamLength;
                    final byte[] data = new byte[length];
                    int offset = stream.read(data, 0, length);
                    if (offset < length) {
                        do {
                            final int cnt = stream.read(data, offset, length - offset);
                            if (cnt <= 0) {
                                break;
                            }
                            offset += cnt;
                        } while (offset < length);
                    }
                    return data;
                }
            }

            // Use a growable buffer otherwise.
            // Read the first chunk.
            byte[] data = new byte[8192];
            int fullSize = stream.read(data, 0, 8192);

            if (fullSize < 8192) {
                byte[] buff = new byte[fullSize];
                System.arraycopy(data, 0, buff, 0, fullSize);
                return buff;
            }

            // The first chunk was filled: keep growing the buffer (at most 1 MB at a time) while data remains.
            while (true) {
                final int by = stream.readByte();
                if (by < 0) {
                    return data;
                }
                final int grow = data.length <= 1048576 ? data.length : 1048576;
                final int newSize = data.length + grow;
                final byte[] buff = new byte[newSize];
                System.arraycopy(data, 0, buff, 0, data.length);
                buff[data.length] = (byte) by;
                final int read = stream.read(buff, data.length + 1, newSize - data.length - 1);
                if (read < newSize - data.length - 1) {
                    final int total = data.length + read + 1;
                    final byte[] result = new byte[total];
                    System.arraycopy(buff, 0, result, 0, total);
                    return result;
                }
                data = buff;
            }
        } catch (Exception e) {
            throw new CellsException(18, "Failed to read data from Stream", e);
        }
    }

    public static byte[] readStreamBytes(final ByteStream stream, boolean autoClose) {
        try {
            byte[] result;
            if (!(stream instanceof MemoryStream)) {
                result = readStreamFully(stream);
            } else {
                result = ((MemoryStream) stream).toByteArray();
            }

            if (autoClose) {
                stream.close();
            }

            return result;
        } catch (Exception e) {
            throw new CellsException(18, "Failed to read data from stream", e);
        }
    }

    public static byte[] md5Digest(byte[] data) {
        final Md4Digest md4 = new Md4Digest();

        int len = data.length;

        // copy the input to the digest context, processing every full block
        md4.bitCount += (long) len;

        int i = 0;
        int bufferLength;
        while (true) {
            bufferLength = md4.bufferLength;
            final int space = 64 - bufferLength;
            if (len < space) {
                break;
            }
            System.arraycopy(data, i, md4.buffer, bufferLength, space);
            md4.processBlock(md4.buffer, 0);
            len -= space;
            i += space;
            md4.bufferLength = 0;
        }

        System.arraycopy(data, i, md4.buffer, bufferLength, len);
        md4.bufferLength += len;

        // finish the hash
        final byte[] buffer = md4.buffer;
        int ptr = md4.bufferLength;

        // add padding
        buffer[ptr++] = (byte) 0x80;
        if (ptr > 56) {

            while (ptr < 64) {
                buffer[ptr++] = 0;
            }

            md4.processBlock(md4.buffer, 0);
            ptr = 0;
        }

        // add zeros up to 56 bytes, to make room for the 8 byte message length
        while (ptr < 56) {
            buffer[ptr++] = 0;
        }

        // count contains the number of bytes
        // now we must send the number of BITS, so multiply by 8
        final long countInBits = md4.bitCount * 8;

        for (int bit = 0; bit < 64; bit += 8) {
            buffer[ptr++] = (byte) (countInBits >>> bit);
        }

        md4.processBlock(md4.buffer, 0);

        final byte[] results = new byte[16];

        for (int word = 0, offset = 0; word < 4; word++) {

            for (int j = 0; j < 4; j++) {

                results[word * 4 + j + offset] = (byte) (md4.state[word] >>> (8 * j));

            }
        }
        return results;
    }

    public static byte[] hash(byte[] data) {
        return md5Digest(data);
    }

    public static IntRectangle cloneRectF(IntRectangle rect) {
        return new IntRectangle(rect.x, rect.y, rect.width, rect.height);
    }

    public static void copyStream(ByteStream input, ByteStream output) {
        try {
            byte[] buff = new byte[4096];
            int read = 0;
            do {
                read = input.read(buff, 0, buff.length);
                if (read > 0) {
                    output.write(buff, 0, read);
                } else
                    break;
            } while (true);
        } catch (Exception e) {
            throw new CellsException(18, "Failed to copy stream", e);
        }
    }

    public static double pixelsToPoints(double pixels) {
        return convertToPoints(pixels, MathUtil.getDpi());
    }

    public static double convertToPoints(double pixels, double dpi) {
        return pixels / dpi * 72d;
    }

    public static ByteStream readToBuffer(ByteStream stream) throws Exception {
        if (stream.canSeek()) {
            final int length = (int) stream.getLength();

            final byte[] data = new byte[length];
            int len = stream.read(data, 0, data.length);
            if (len < data.length) {
                do {
                    int read = stream.read(data, len, data.length - len);
                    if (read <= 0) {
                        break;
                    }
                    len += read;
                } while (len < data.length);
            }

            return new MemoryStream(data, false);
        }

        final MemoryStream memStream = new MemoryStream(65536);
        final byte[] data = new byte[4096];
        do {
            final int read = stream.read(data, 0, data.length);
            if (read <= 0) {
                break;
            }
            memStream.write(data, 0, read);
        } while (true);

        return new MemoryStream(memStream.toByteArray(), false);
    }

    public static float toFloat(Object obj) {
        return ((Number) obj).floatValue();
    }

    public static int toInt(Object obj) {
        return ((Number) obj).intValue();
    }

    public static ByteStream openFileStream(final String fileName) {
        final File checkFile = new File(fileName);
        if (!checkFile.exists() || !checkFile.isFile()) {
            return null;
        }

        ByteStream stream = null;
        try {
            stream = new FileStream(-2, fileName, 3, 1);
        } catch (Exception ex) {
            // Exceptions ignored
        }

        return stream;
    }

    public static boolean compareIgnoreCase(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    public static double pointsToPixels(double points, double dpi) {
        return points / 72d * dpi;
    }

    public static double roundSignificant(double num, int digits) {
        return roundDouble(num, digits, (byte) 0);
    }

    public static double roundSignificantCopy(double value, int digits) {
        return roundDouble(value, digits, (byte) 0);
    }

    /**
     * Rounds {@code num} to {@code digits} decimal places. A rounding mode of 1 rounds away from zero,
     * -1 toward zero and any other value to the nearest value.
     */
    public static double roundDouble(double num, int digits, byte roundingMode) {
        if (num == 0.0d) {
            return num;
        }
        boolean isNeg = false;
        if (num < 0.0d) {
            isNeg = true;
            num = -num;
        }
        final int exponent = (int) (num >= 1.0d ? Math.log10(num) : Math.floor(Math.log10(num))) + 1;
        int precision = digits + exponent;
        if (precision < -1 && roundingMode != 1) {
            return 0.0d;
        }
        if (precision > 15) {
            precision = 15;
        }

        // First reduce the value to 15 significant digits
        double result;
        if (exponent < 339 && exponent > -294) {
            if (exponent > 15) {
                final double scale = Math.pow(10.0d, exponent - 15);
                result = Math.floor(num / scale + 0.51d) * scale;
            } else if (exponent >= 15) {
                result = Math.floor(num + 0.51d);
            } else {
                final double scale = Math.pow(10.0d, 15 - exponent);
                result = Math.floor(num * scale + 0.51d) / scale;
            }
        } else {
            double reduced;
            if (1 > exponent) {
                final double scale = Math.pow(10.0d, 1 - exponent);
                reduced = Math.floor(num * scale * 1E14 + 0.51d) / scale;
            } else {
                final double scale = Math.pow(10.0d, exponent - 1);
                reduced = Math.floor(num / scale * 1E14 + 0.51d) * scale;
            }
            result = reduced / 1E14;
        }

        // Scale so that the digits to keep are in the integer part, remembering how to scale back
        int diff = precision - exponent;
        double scaler;
        double unscaler;
        if (diff > -324 && diff < 309) {
            if (diff < 0) {
                unscaler = Math.pow(10.0d, -diff);
                result /= unscaler;
                diff = 1;
            } else if (diff > 0) {
                unscaler = Math.pow(10.0d, diff);
                result *= unscaler;
                diff = 2;
            } else {
                unscaler = 1.0d;
            }
            scaler = 1.0d;
        } else {
            int step;
            if (precision < 0) {
                unscaler = Math.pow(10.0d, -precision);
                result /= unscaler;
                step = 1;
            } else if (precision > 0) {
                unscaler = Math.pow(10.0d, precision);
                result *= unscaler;
                step = 2;
            } else {
                unscaler = 1.0d;
                step = 0;
            }
            if (exponent < 0) {
                scaler = Math.pow(10.0d, -exponent);
                result *= scaler;
                diff = step + 3;
            } else {
                scaler = Math.pow(10.0d, exponent);
                result /= scaler;
                diff = step + 6;
            }
        }

        if (roundingMode == -1) {
            result = Math.floor(Math.pow(10.0d, precision - 16) + result);
        } else if (roundingMode == 1) {
            result = Math.floor((result + 1.0d) - (Math.pow(10.0d, precision - 16) * 2.0d));
        } else {
            result = Math.floor(Math.pow(10.0d, precision - 16) + (result + 0.5d));
        }
        switch (diff) {
            case 1:
                if (isNeg) {
                    result = -result;
                }
                return result * unscaler;
            case 2:
                if (isNeg) {
                    result = -result;
                }
                return result / unscaler;
            case 3:
                if (isNeg) {
                    result = -result;
                }
                return result / scaler;
            case 4:
                if (isNeg) {
                    result = -result;
                }
                return (result / scaler) * unscaler;
            case 5:
                if (isNeg) {
                    result = -result;
                }
                return (result / scaler) / unscaler;
            case 6:
                if (isNeg) {
                    result = -result;
                }
                return result * scaler;
            case 7:
                if (isNeg) {
                    result = -result;
                }
                return (result * scaler) * unscaler;
            case 8:
                if (isNeg) {
                    result = -result;
                }
                return (result * scaler) / unscaler;
            default:
                if (isNeg) {
                    result = -result;
                }
                return result;
        }
    }

    public static double roundWithMode(double num, int digits, boolean away) {
        return roundDouble(num, digits, away ? (byte) 1 : (byte) -1);
    }

    public static int writeDouble(byte[] output, int offset, double value) {
        final long bits = Double.doubleToLongBits(value);

        output[offset++] = (byte) (bits & 0xFF);
        output[offset++] = (byte) ((bits >> 8) & 0xFF);

        output[offset++] = (byte) ((bits >> 16) & 0xFF);
        output[offset++] = (byte) ((bits >> 24) & 0xFF);

        output[offset++] = (byte) ((bits >> 32) & 0xFF);
        output[offset++] = (byte) ((bits >> 40) & 0xFF);

        output[offset++] = (byte) ((bits >> 48) & 0xFF);
        output[offset++] = (byte) ((bits >> 56) & 0xFF);

        return 8;
    }

    public static int writeInt(byte[] output, int offset, int value) {
        output[offset++] = (byte) (value & 0xFF);
        output[offset++] = (byte) ((value >> 8) & 0xFF);

        output[offset++] = (byte) ((value >> 16) & 0xFF);
        output[offset++] = (byte) ((value >> 24) & 0xFF);

        return 4;
    }

    public static Locale getLocaleFromCode(short langCode) {
        String tag = ByteUtil.getLangCode(langCode);

        if (tag == null) {
            short fallbackCode = ByteUtil.getFallbackCode(langCode);
            if (fallbackCode == 0) {
                return Platform.defaultLocale;
            }

            tag = ByteUtil.getLangCode(fallbackCode);

            if (tag == null) {
                return Platform.defaultLocale;
            }
        }

        final String[] parts = tag.split("-");
        switch (parts.length) {
            case 2: {
                return new Locale(parts[0], parts[1]);
            }
            case 3: {
                return new Locale(parts[0], parts[2], parts[1]);
            }
        }

        return new Locale(tag);
    }

    public static int writeShort(byte[] output, int offset, short value) {
        output[offset++] = (byte) (value & 0xFF);
        output[offset++] = (byte) ((value >> 8) & 0xFF);
        return 2;
    }

    /**
     * Gets if the character is a private character.  This returns true for characters
     * in the "private-use" unicode range.
     */
    static public boolean isPrivateUseCodePoint(int codePoint) {
        if ((codePoint >= 0xF020) && (codePoint <= 0xF0FF)) {
            return true;
        }
        return false;
    }


    public static void collectFilePaths(String sourcePath, Boolean isSubdirectory, ArrayList paths) {
        if (sourcePath == null || sourcePath.trim().length() == 0)
            return;
        File directory = new File(sourcePath);
        if (!directory.exists())
            return;
        File[] files = directory.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
                continue;
            }
            if (file.isDirectory() && isSubdirectory.booleanValue()) {
                String path = file.getAbsolutePath();
                collectFilePaths(path, true, paths);
                continue;
            }
        }
    }
}
