/*
 * Mutable holder of integer fill, line and hatch style codes, a flags bitmask and a visibility
 * switch. createDefault gives a visible preset with flags 24580, and the two bit tests read the
 * lowest two mask bits.
 */
package app.layout.model;

public class RenderFlags {
    public int fillStyle;
    public int flags;
    public int hatchStyle;
    public int lineStyle;
    public boolean visible;

    public static RenderFlags createDefault() {
        RenderFlags renderFlags = new RenderFlags(24580);
        renderFlags.hatchStyle = 0;
        renderFlags.visible = true;
        return renderFlags;
    }

    /**
     * Leaves every style code and flags at 0, with visible false.
     */
    public RenderFlags() {
        this.visible = false;
    }

    public RenderFlags(int flags) {
        this.visible = false;
        this.fillStyle = 0;
        this.lineStyle = 0;
        this.hatchStyle = 0;
        this.flags = flags;
    }

    /**
     * Copies every field, including visible, so the earlier false assignment is overwritten by the
     * source's value.
     */
    public RenderFlags(RenderFlags renderFlags) {
        this.visible = false;
        this.fillStyle = renderFlags.fillStyle;
        this.lineStyle = renderFlags.lineStyle;
        this.hatchStyle = renderFlags.hatchStyle;
        this.flags = renderFlags.flags;
        this.visible = renderFlags.visible;
    }

    public boolean isBitOneSet() {
        // Tests mask bit 0x1. For example, flags 3 sets both bits, while flags 2 sets only the one
        // isBitTwoSet reads.
        if ((this.flags & 1) != 0) {
            return true;
        }
        return false;
    }

    public boolean isBitTwoSet() {
        if ((this.flags & 2) != 0) {
            return true;
        }
        return false;
    }
}
