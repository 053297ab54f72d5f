/*
 * Holds a set of rendering options, packing the boolean settings into the flags int alongside
 * plain fields and parts made on demand. The constructor starts flags from a fixed value and then
 * forces the autofit, hidden, locked, wrapped and visible bits on. Each setter sets or clears a
 * single bit, except mode, which uses two. getBorders, getShading, getLayout and getSink create
 * their object on the first call and return that same object afterwards.
 */
package app.chart;

public class RenderFlags {
    /**
     * Bits used by the setters: 1 autofit, 8 visible, 64 and 128 mode, 512 wrapped, 2048 hidden,
     * 4096 locked.
     */
    public int flags;
    public RowList borders;
    public RowList shading;
    public AutoFilter layout;
    public Object owner;
    public int bitCount;
    public int gap;
    public String fontFamily;
    public String fontName;
    public int rowIndex;
    public int threshold;
    public int mode;
    public int count;
    public int index;
    public int lastIndex;
    public boolean hasX;
    public boolean hasY;
    public byte[] imageData;
    public String title;
    public String label;
    public String name;
    public int format;
    public int sourceIndex;
    public boolean extraOption;
    public boolean hasExtension;
    public int code;
    public String description;
    public int filterOptions;
    public int total;
    public int start;
    public int end;
    public int extent;
    public byte[] rawRecord;

    public RenderFlags(Object owner_) {
        index = -1;
        flags = 34609737;
        bitCount = 16;
        fontName = null;
        gap = -1;
        rowIndex = -1;
        threshold = 23;
        mode = 0;
        count = 0;
        lastIndex = -1;
        hasX = false;
        hasY = false;
        owner = owner_;
        this.setAutoFit(true);
        this.setHidden(true);
        this.setLocked(true);
        this.setWrapped(true);
        this.setVisible(true);
    }

    // Mode is kept in bits 0x40 (mode 1) and 0x80 (mode 2) of the flags.
    public void setMode(int value) {
        // -193 is ~192, so both mode bits are cleared first. Calling setMode(2) after setMode(1)
        // therefore leaves only 128 set.
        int cleared = this.flags & -193;
        this.flags = cleared;
        switch(value) {
            case 0:
            // Mode 0 and any unknown value leave both bits clear, which getMode reads back as 0.
            default:
                break;
            case 1:
                this.flags = cleared | 64;
                break;
            case 2:
                this.flags = cleared | 128;
                break;
        }

    }

    public int getMode() {
        // Bit 64 is tested first, so if both mode bits are ever set together, getMode reports 1.
        if ((this.flags & 64) != 0) {
            return 1;
        } else {
            return (this.flags & 128) != 0 ? 2 : 0;
        }
    }

    public void setAutoFit(boolean enabled) {
        if (enabled) {
            this.flags |= 1;
        } else {
            // Clearing uses the complement of the bit: -2 drops bit 1, -9 drops bit 8, and the
            // other setters follow the same pattern.
            this.flags &= -2;
        }

    }

    public void setVisible(boolean enabled) {
        if (enabled) {
            this.flags |= 8;
        } else {
            this.flags &= -9;
        }

    }

    public RowList getBorders() {
        if (this.borders == null) {
            this.borders = new RowList();
        }

        return this.borders;
    }

    public RowList getShading() {
        if (this.shading == null) {
            this.shading = new RowList();
        }

        return this.shading;
    }

    public AutoFilter getLayout() {
        if (this.layout == null) {
            this.layout = new AutoFilter(this);
            // The new layout takes a snapshot of the owner's span, is enabled and starts with an
            // empty column list only when the owner is a CellSpan. This happens once, on first
            // creation.
            CellSpan span = this.owner instanceof CellSpan ? (CellSpan)this.owner : null;
            if (span != null) {
                this.layout.range = span.snapshot();
                this.layout.enabled = true;
                this.layout.columnList.items.clear();
            }
        }

        return this.layout;
    }

    public void setWrapped(boolean enabled) {
        if (enabled) {
            this.flags |= 512;
        } else {
            this.flags &= -513;
        }

    }

    public void setLocked(boolean enabled) {
        if (enabled) {
            this.flags |= 4096;
        } else {
            this.flags &= -4097;
        }

    }

    public void setHidden(boolean enabled) {
        if (enabled) {
            this.flags |= 2048;
        } else {
            this.flags &= -2049;
        }

    }

    // The reader's forms of the setters above: each option bit of the record lands on the same flag bit.
    public void setPrimary(boolean enabled) {
        this.setAutoFit(enabled);
    }

    public void setSecondary(boolean enabled) {
        this.setVisible(enabled);
    }

    public void setExtended(boolean enabled) {
        this.setWrapped(enabled);
    }

    public void setOuter(boolean enabled) {
        this.setHidden(enabled);
    }

    public void setInner(boolean enabled) {
        this.setLocked(enabled);
    }

    public PartSink sink;

    /** The query table's target table, made the first time it is asked for. */
    public PartSink getSink() {
        if (this.sink == null) {
            this.sink = new PartSink();
        }
        return this.sink;
    }
}
