/*
 * Reads one entry from a DataInput: two ints as offsets, then four 16-bit values for red, green,
 * blue and the value passed first to fromArgb. Each value keeps only its high byte, so 0xABCD
 * yields 0xAB.
 */
package f.g.a.mc.draw;

import java.io.DataInput;

import app.chart.Color2;

public class PaletteEntry {
    public Color2 color;
    public int offsetX;
    public int offsetY;

    public PaletteEntry(DataInput dataInput2) throws Exception {
        this.offsetX = dataInput2.readInt();
        this.offsetY = dataInput2.readInt();
        int red = (byte) ((dataInput2.readShort() & 65535) >> 8) & 255;
        int green = (byte) ((dataInput2.readShort() & 65535) >> 8) & 255;
        int blue = (byte) ((dataInput2.readShort() & 65535) >> 8) & 255;
        this.color = Color2.fromArgb((byte) ((dataInput2.readShort() & 65535) >> 8) & 255, red, green, blue);
    }
}
