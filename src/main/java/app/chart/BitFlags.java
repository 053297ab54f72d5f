package app.chart;

public class BitFlags {
    public byte flags;
    public GlyphExtra extra;
    public int index;

    public BitFlags() {
        // 5 sets raw value 1 in both fields, which reads back as alignment 2 and position 0.
        this.flags = (byte) 5;
        this.extra = new GlyphExtra();
    }

    public int getAlignment() {
        int i = (this.flags & 0xFF & 12) >> 2;
        if (i == 0) {
            return 3;
        }
        if (i == 2) {
            return 0;
        }
        return i != 3 ? 2 : 1;
    }

    /**
     * Bits 2–3. An unknown input stores 0, which reads back as 3. Both setters clear bits 6–7.
     */
    public void setAlignment(int i) {
        int i2 = i != 0 ? i != 1 ? i != 2 ? 0 : 1 : 3 : 2;
        this.flags = (byte) (((byte) ((i2 & 255) << 2)) | (this.flags & 51));
    }

    public int getPosition() {
        int i = 3 & (this.flags & 255);
        if (i == 0) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        return i != 3 ? 0 : 3;
    }

    /**
     * Bits 0–1. An unknown input stores 0, which reads back as 1.
     */
    public void setPosition(int i) {
        int i2;
        if (i != 0) {
            if (i == 1) {
                i2 = 0;
            } else if (i == 2) {
                i2 = 2;
            } else if (i != 3) {
                i2 = 0;
            } else {
                i2 = 3;
            }
        } else {
            i2 = 1;
        }
        this.flags = (byte) ((this.flags & 60) | i2);
    }
}
