/*
 * Holds a scale, a mode, two short bounds and a bit set of flags; setFlag sets or clears bits,
 * hasFlag tests them, and isAutoRange reads bit 4.
 */
package app.chart;

public class StyleFlags {
    public double scale;
    public byte mode;
    public short minValue;
    public short maxValue;
    public byte flags;

    /**
     * Flags start at 3, so bits 1 and 2 are set and isAutoRange is false.
     */
    public StyleFlags() {
        this.scale = 1.0;
        this.mode = 0;
        this.minValue = -1;
        this.maxValue = -1;
        this.flags = 3;
    }

    public final void setFlag(int b, boolean set) {
        if (set) {
            this.flags |= (byte)b;
        } else {
            this.flags &= (byte)(~b);
        }
    }

    public final boolean hasFlag(int b) {
        return (b & (this.flags & 0xFF)) != 0x0;
    }

    public boolean isAutoRange() {
        return this.hasFlag(4);
    }
}
