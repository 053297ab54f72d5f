/*
 * Reads width, height and bit depth from a JPEG, GIF, PNG or BMP header into public fields,
 * reading from whatever position the stream is at. Each read method returns false on a short read,
 * a signature mismatch or a rejected value. On success it sets format and the size fields. The
 * caller chooses which method to call. Every method advances the stream, and the JPEG reader also
 * seeks forward past the markers it skips.
 */
package app.media.chunks;

import app.collections2.ResizableArray;
import app.encoding.CodePageEncoding;
import app.io2.ByteStream;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public class ImageHeaderReader
{
    /** Enable reading Comment Markers. Default is true. */
    public boolean readComments = true;

    /** Image width in pixels */
    public int width;

    /** Image height in pixels */
    public int height;

    /** Number of bits per pixel */
    public int bitsPerPixel;

    public int pageCount;

    /** image format. 0 = JPEG, 1 = GIF, 2 = PNG, 3 = BMP */
    public int format;

    /** For JPEG. Comment Markers. */
    public ResizableArray<String> comments;

    /**
     * Shared by every read method; the reader never resets its position.
     */
    public ByteStream stream = null;

    public ImageHeaderReader(ByteStream stream)
    {
        this.stream = stream;
    }

    /**
     Read JPEG header (SOF0)
     */
    public final boolean readJpegHeader()
    {
        byte[] bmpBuf = new byte[12];
        long oldPos;

        // read markers
        for (;;)
        {
            // Each marker is read as a two-byte code followed by a two-byte big-endian length that
            // counts its own two bytes.
            int bytesRead = stream.read(bmpBuf, 0, 4);
            if (bytesRead != 4)
            {
                return false;
            }
            int marker = readUInt16BE(bmpBuf, 0);
            int markerLength = readUInt16BE(bmpBuf, 2);

            if ((marker & 0xFF00) != 0xFF00)
            {
                return false;
            }

            // APP0 marker. After the length, 12 payload bytes are read and checked against the
            // buffer below; the seek to oldPos + markerLength − 14 then skips the rest, because 2
            // length bytes plus 12 payload bytes are already consumed.
            if (marker == 0xFFE0)
            {
                if ((markerLength >= 14) || (markerLength == 8))// possibly a JFIF marker
                {
                    bytesRead = stream.read(bmpBuf, 0, 12);
                    if (bytesRead != 12)
                    {
                        return false;
                    }

                    byte[] jfifBuf =   new byte[]
                            {
                                    (byte)0x4A, (byte)0x46, (byte)0x49, (byte)0x46, (byte)0x00
                            };

                    if (matchBytes(jfifBuf, 0, bmpBuf, 0, 5))
                    {
                        if ((bmpBuf[7] & 0xFF) == 0x01){
                            int xDense = readUInt16BE(bmpBuf, 8);
                            int yDense = readUInt16BE(bmpBuf, 10);
                        }
                        else if ((bmpBuf[7] & 0xFF) == 0x02)
                        {
                            int xDense = readUInt16BE(bmpBuf, 8);
                            int yDense = readUInt16BE(bmpBuf, 10);

                            ObjectConverter.toInt32(xDense * 2.54f, 13);
                            ObjectConverter.toInt32(yDense * 2.54f, 13);
                        }
                    }
                    oldPos = stream.getPosition();
                    stream.setPosition(oldPos + markerLength - 14);
                    continue;
                }
                return false;
            }
            else if ((markerLength > 2) && (marker == 0xFFFE) && readComments)
            {
                // The length includes its own two bytes, which are already read. The remaining
                // bytes are decoded as ISO-8859-1 and trimmed, and the comments list is created on
                // first use and kept across calls. When readComments is false, this marker falls
                // through to the generic skip.
                markerLength -= 2;
                byte[] commBuf = new byte[markerLength];
                bytesRead = stream.read(commBuf, 0, markerLength);
                if (bytesRead != markerLength)
                {
                    return false;
                }
                String comment = StringUtils.trim(CodePageEncoding.getByName("iso-8859-1").decodeToString(commBuf));

                if (comments == null)
                {
                    comments = new ResizableArray<String>();
                }

                comments.appendItem(comment);
                continue;
            }
            else
            {
                // SOFn markers from 0xFFC0 to 0xFFCF, except 0xFFC4 and 0xFFC8, end the scan; any
                // other marker is skipped by its length.
                if ((marker >= 0xFFC0) && (marker <= 0xFFCF) && (marker != 0xFFC4) && (marker != 0xFFC8))
                    break;
            }

            oldPos = stream.getPosition();
            stream.setPosition(oldPos + markerLength - 2);
        }

        // read JPEG header

        int bytesRead = stream.read(bmpBuf, 0, 6);
        if (bytesRead != 6)
        {
            return false;
        }

        format = 0;

        // The frame header is read as precision, height, width and component count, so
        // bitsPerPixel is their product; 8 bits × 3 components gives 24.
        bitsPerPixel = (bmpBuf[0] & 0xFF & 0xFF) * (bmpBuf[5] & 0xFF & 0xFF);
        width = readUInt16BE(bmpBuf, 3);
        height = readUInt16BE(bmpBuf, 1);

        return true;
    }

    /**
     * Compares i bytes starting at the two offsets; an i of zero or less gives true.
     */
    public final boolean matchBytes(byte[] jfifBuf, int jfifBufIndex, byte[] bmpBuf, int bmpBufIndex, int i)
    {
        int index1 = jfifBufIndex;
        int index2 = bmpBufIndex;
        while (i-- > 0)
        {
            if ((jfifBuf[index1++] & 0xFF) != (bmpBuf[index2++] & 0xFF)) return false;
        }
        return true;
    }

    /**
     Read GIF header
     */
    public final boolean readGifHeader()
    {

        byte[] bmpBuf;

        // read GIF header & mask

        byte[] gifBuf89a =
        {
            (byte)0x46, (byte)0x38, (byte)0x39, (byte)0x61
        };
        byte[] gifBuf87a =
        {
            (byte)0x46, (byte)0x38, (byte)0x37, (byte)0x61
        };

        bmpBuf = new byte[11];
        int bytesRead = stream.read(bmpBuf, 0, 11);
        if (bytesRead != 11)
        {
            return false;
        }

        if (!matchBytes(bmpBuf, 0, gifBuf89a, 0, 4) && !matchBytes(bmpBuf, 0, gifBuf87a, 0, 4))
        {
            return false;
        }

        format = 1;
        width = readUInt16LE(bmpBuf, 4);
        height = readUInt16LE(bmpBuf, 6);

        int gifFlags = bmpBuf[8] & 0xFF & 0xFF;

        // Bits 4–6 of the flags byte, plus one, give the bit depth: flags 0xF7 give 7 + 1 = 8.
        bitsPerPixel = ((gifFlags >> 4) & 0x07) + 1;
        boolean sorted = (gifFlags & 0x02) != 0;

        return true;
    }

    public final int readIntBE(byte[] buffer, int offset)
    {
        // An int is read big-endian, so a first byte of 0x80 or more gives a negative result.
        return (((buffer[offset] & 0xFF & 0xFF) << 24) |
                ((buffer[offset + 1] & 0xFF & 0xFF) << 16) |
                ((buffer[offset + 2] & 0xFF & 0xFF) << 8) |
                (buffer[offset + 3] & 0xFF & 0xFF));
    }

    public final int readUInt16BE(byte[] bmpBuf, int i)
    {
        // Bytes {0x01, 0x02} give 258; readUInt16LE gives 513 for the same bytes.
        return (((bmpBuf[i] & 0xFF & 0xFF) << 8) |
                (bmpBuf[i + 1] & 0xFF & 0xFF));
    }

    /**
     Read BMP header
     */
    public final boolean readBmpHeader()
    {
        byte[] bmpBuf = new byte[44];
        int bytesRead = stream.read(bmpBuf, 0, 44);
        if (bytesRead != 44)
        {
            return false;
        }

        width = readIntLE(bmpBuf, 16);
        height = readIntLE(bmpBuf, 20);

        // Width and height are read as signed, so a zero or negative height is rejected too.
        if (width < 1 || height < 1)
        {
            return false;
        }

        bitsPerPixel = readUInt16LE(bmpBuf, 26);

        // Only depths of 1, 4, 8, 16, 24 and 32 bits are accepted; format is set only after this
        // check passes.
        if ((bitsPerPixel != 1) && (bitsPerPixel != 4) && (bitsPerPixel != 8) &&
                (bitsPerPixel != 16) && (bitsPerPixel != 24) && (bitsPerPixel != 32))
        {
            return false;
        }

        int xDpi = readIntLE(bmpBuf, 36);
        int yDpi = readIntLE(bmpBuf, 40);

        // DPI
        ObjectConverter.toInt32(xDpi * 0.0254, 14);
        ObjectConverter.toInt32(yDpi * 0.0254, 14);

        format = 3;
        return true;
    }

    public final int readIntLE(byte[] buffer, int offset)
    {
        return (((buffer[offset + 3] & 0xFF & 0xFF) << 24) |
                ((buffer[offset + 2] & 0xFF & 0xFF) << 16) |
                ((buffer[offset + 1] & 0xFF & 0xFF) << 8) |
                (buffer[offset] & 0xFF & 0xFF));
    }

    public final int readUInt16LE(byte[] bmpBuf, int i)
    {
        return (bmpBuf[i] & 0xFF & 0xFF) |
                ((bmpBuf[i + 1] & 0xFF & 0xFF) << 8);
    }

    /**
     Read PNG header
     */
    public final boolean readPngHeader()
    {
        byte[] bmpBuf;

        // read PNG header & mask (sgnature + IHDR)
        byte[] pngBuf =
        {
            (byte)0x4E, (byte)0x47, (byte)0x0D, (byte)0x0A, (byte)0x1A, (byte)0x0A
        };

        bmpBuf = new byte[27];
        int bytesRead = stream.read(bmpBuf, 0, 27);
        if (bytesRead != 27)
        {
            return false;
        }
        if (!matchBytes(bmpBuf, 0, pngBuf, 0, 6))
        {
            return false;
        }

        format = 2;
        // Width and height are four bytes each, big-endian, at offsets 14 and 18, followed by the
        // bit-depth byte and the color-type byte.
        width = readIntBE(bmpBuf, 14);
        height = readIntBE(bmpBuf, 18);

        bitsPerPixel = bmpBuf[22] & 0xFF & 0xFF;
        int colorType = bmpBuf[23] & 0xFF & 0xFF;

        //the color type is specified by the sum of the following:
        //1: Palletted
        //2: RGB
        //4: Alpha channel
        if (colorType == 2 || colorType == 6)
        {
            // For color types 2 and 6, the per-sample depth is tripled; depth 8 with color type 2
            // gives 24.
            bitsPerPixel *= 3;
        }

        int interlace = bmpBuf[26] & 0xFF & 0xFF;

        return true;
    }
}
