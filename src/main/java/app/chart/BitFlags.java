/*
 * Packs a text position into bits 0–1 and an alignment into bits 2–3 of one flags byte, each
 * getter and setter translating between its public number and a private bit code.
 */
package app.chart;

public class BitFlags {
    public byte flags;
    public GlyphExtra extra;
    public int index;

    public BitFlags() {
        // 5 is binary 0101: position bits 1 and alignment bits 1, read back as position 0 and
        // alignment 2.
        this.flags = (byte) 5;
        this.extra = new GlyphExtra();
    }

    public int getAlignment() {
        int bits = (this.flags & 0xFF & 12) >> 2;
        if (bits == 0) {
            return 3;
        }
        if (bits == 2) {
            return 0;
        }
        return bits != 3 ? 2 : 1;
    }

    public void setAlignment(int alignment) {
        int bits = alignment != 0 ? alignment != 1 ? alignment != 2 ? 0 : 1 : 3 : 2;
        // Mask 51 keeps bits 0–1 and 4–5, so the position survives while bits 6–7 are cleared.
        this.flags = (byte) (((byte) ((bits & 255) << 2)) | (this.flags & 51));
    }

    public int getPosition() {
        int bits = 3 & (this.flags & 255);
        if (bits == 0) {
            return 1;
        }
        if (bits == 2) {
            return 2;
        }
        return bits != 3 ? 0 : 3;
    }

    public void setPosition(int position) {
        int bits;
        if (position != 0) {
            if (position == 1) {
                bits = 0;
            } else if (position == 2) {
                bits = 2;
            } else if (position != 3) {
                bits = 0;
            } else {
                bits = 3;
            }
        } else {
            bits = 1;
        }
        this.flags = (byte) ((this.flags & 60) | bits);
    }
}
