/*
 * Writes a 52-byte record of type 0x401A. The image slot index travels in the flags field,
 * followed by two fixed 32-bit fields (-1 and 2) and then the source and destination entries
 * through writePaletteEntry.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;
import f.g.a.nc.geom.PaletteEntry;

@SuppressWarnings("WeakerAccess")
public class DrawImageRecord extends EmfPlusRecord {

    public PaletteEntry sourceRect, destRect;
    public int imageIndex;

    public DrawImageRecord(int image, PaletteEntry src, PaletteEntry dest) {
        imageIndex = image;
        sourceRect = src;
        destRect = dest;
    }

    @Override
    public int getType() {
        return 0x401A;
    }

    @Override
    public int getSize() {
        return 12 + 12 + 28;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        writer.writeUInt16(0x401A);
        writer.writeUInt16(imageIndex);
        // The 12-byte header plus 40 data bytes. The record size, the data size and the return
        // value must equal getSize and match what the writes below emit.
        writer.writeInt32(12 + 12 + 28);
        writer.writeInt32(12 + 28);
        writer.writeInt32(-1);
        writer.writeInt32(0x02);
        writer.writePaletteEntry(sourceRect);
        writer.writePaletteEntry(destRect);
        return 12 + 12 + 28;
    }
}
