/*
 * Holds the fields of a GIF logical screen header and writes them to the start of a stream. The
 * constructor splits a 6-byte signature-plus-version array into two 3-byte arrays.
 * computePackedFields builds the packed flags byte from a palette size and flag inputs, and
 * hasGlobalColorTable reads its 0x80 bit back. writeTo emits signature, version, screen size and
 * the three one-byte fields in that order.
 */
package app.gif;

import f.g.b.yf0.cache2.SliceStream;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class GifHeader {
    public final byte[] signature;
    public final byte[] version;
    public int logicalWidth;
    public int logicalHeight;
    public byte packedFields;
    public byte backgroundIndex;
    public byte pixelAspectRatio;

    public GifHeader(byte[] formatVersion, int screenWidth, int screenHeight, byte globalFlags, byte backgroundClrIdx, byte pixelRatio) {
        // Any length other than 6 is rejected before the arrays are allocated; the first 3 bytes
        // become signature, the last 3 version.
        if (formatVersion.length != 6) {
            throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
        }
        this.signature = new byte[3];
        this.version = new byte[3];
        SystemArray.copy(SystemArray.wrap(formatVersion), SystemArray.wrap(this.signature), 3);
        SystemArray.copyRange(SystemArray.wrap(formatVersion), 3, SystemArray.wrap(this.version), 0, 3);
        this.logicalWidth = screenWidth;
        this.logicalHeight = screenHeight;
        this.packedFields = globalFlags;
        this.backgroundIndex = backgroundClrIdx;
        this.pixelAspectRatio = pixelRatio;
    }

    public static byte computePackedFields(int paletteSize, boolean flagOne, boolean flagZero, byte flagEight) {
        byte bitCount;
        // Number of halvings until the palette size drops to 3 or less.
        for (bitCount = 0; paletteSize > 3; paletteSize >>= 1, bitCount = (byte)(bitCount + 1)) {
        }
        // e.g. paletteSize 256 halves seven times (down to 2), 4 halves once, and 2 or less not at
        // all; flagZero then sets 8 next to that count.
        if (flagZero) {
            bitCount = (byte)(ObjectConverter.toInt32(bitCount, 6) | 8);
        }
        // flagEight is checked before use because it is shifted four bits up, where values above 7
        // would reach the 0x80 position.
        if (ObjectConverter.toInt32(flagEight, 6) > 7) {
            throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
        }
        byte packed = (byte)(ObjectConverter.toInt32(bitCount, 6) | ObjectConverter.toInt32(ObjectConverter.toByte(ObjectConverter.toInt32(flagEight, 6) << 4, 9), 6));
        // Only flagOne sets 0x80, the bit hasGlobalColorTable tests.
        return flagOne ? (byte)(ObjectConverter.toInt32(Byte.valueOf(packed), 6) | 0x80) : packed;
    }

    public boolean hasGlobalColorTable() {
        return (ObjectConverter.toInt32(Byte.valueOf(this.packedFields), 6) & 0x80) != 0;
    }

    public void writeTo(SliceStream sliceStream) {
        if (sliceStream == null) {
            throw new ArgumentNullException("stream");
        }
        // Writing starts at position 0 every time, overwriting what the stream holds there.
        sliceStream.setPosition(0L);
        sliceStream.write(this.signature);
        sliceStream.write(this.version);
        sliceStream.write(ValueConverter.intToShortBytes(this.logicalWidth));
        sliceStream.write(ValueConverter.intToShortBytes(this.logicalHeight));
        sliceStream.writeByte(this.packedFields);
        sliceStream.writeByte(this.backgroundIndex);
        sliceStream.writeByte(this.pixelAspectRatio);
    }
}
