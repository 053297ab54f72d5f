/*
 * Holds one worksheet's view settings: a packed 16-bit flag word read and written through the
 * option accessors, a zoom value kept for each view mode, a lazily built SegmentBuilder, and plain
 * fields for the first visible cell, the tab colour and related values. The named accessors at the
 * end map onto the numbered option bits and onto the mode-indexed zoom.
 */
package app.chart;

public class ReaderSettings {
    public int baseValue = 0;
    public SegmentBuilder handler;
    /**
     * 182 is 128 + 32 + 16 + 4 + 2, so bits 1, 2, 4, 5 and 7 start set: gridlines, headers, zeros
     * and outline symbols are shown, plus bit 5, which no accessor here reads.
     */
    public int flags = 182;
    public Worksheet owner;
    public int level = 64;
    public boolean enabled = true;
    public int mode = 0;
    /**
     * One zoom for each mode, indexed by mode 0, 1 and 2.
     */
    public int[] values = {100, 60, 100};

    public ReaderSettings(Worksheet owner2) {
        this.owner = owner2;
    }

    public void setValue(int value) {
        // A value outside 10-400, or a mode other than 0-2, is dropped with no change; for
        // example, 500 leaves the stored zoom as it was.
        if (value >= 10 && value <= 400) {
            switch (this.mode) {
                case 0:
                    this.values[0] = value;
                    return;
                case 1:
                    this.values[1] = value;
                    return;
                case 2:
                    this.values[2] = value;
                    return;
                default:
                    return;
            }
        }
    }

    public boolean isOption0() {
        return (this.flags & 65535 & 1) != 0;
    }

    public void setOption1(boolean b) {
        if (!b) {
            // Each clear masks with a 16-bit value, so it also drops any bits of flags above bit
            // 15; the getters mask with 65535 as well.
            this.flags = this.flags & 65533;
        } else {
            this.flags |= 2;
        }
    }

    public boolean isOption1() {
        return (this.flags & 65535 & 2) != 0;
    }

    public void setOption2(boolean b) {
        if (!b) {
            this.flags = this.flags & 65531;
        } else {
            this.flags |= 4;
        }
    }

    public boolean isOption2() {
        return (this.flags & 65535 & 4) != 0;
    }

    public void setOption3(boolean b) {
        if (!b) {
            this.flags = this.flags & 65527;
        } else {
            this.flags |= 8;
        }
    }

    public boolean isOption3() {
        return (this.flags & 65535 & 8) != 0;
    }

    // inverted: true clears the bit
    public void setOption8(boolean b) {
        // setSplit(true) clears bit 8, and isSplit then reports true.
        if (b) {
            this.flags = this.flags & 65279;
        } else {
            this.flags |= 256;
        }
    }

    public void setOption4(boolean b) {
        if (!b) {
            this.flags = this.flags & 65519;
        } else {
            this.flags |= 16;
        }
    }

    public boolean isOption4() {
        return (this.flags & 65535 & 16) != 0;
    }

    public void setOption6(boolean b) {
        if (!b) {
            this.flags = this.flags & 65471;
        } else {
            this.flags |= 64;
        }
    }

    public boolean isOption6() {
        return (this.flags & 65535 & 64) != 0;
    }

    public void setOption7(boolean b) {
        if (!b) {
            this.flags = this.flags & 65407;
        } else {
            this.flags |= 128;
        }
    }

    public boolean isOption7() {
        return (this.flags & 65535 & 128) != 0;
    }

    /**
     * true sets 1536, which is bits 9 and 10, while false clears only bit 9 (65023 is 65535 minus
     * 512); isOption9 reads bit 9.
     */
    public void setOption9(boolean b) {
        if (!b) {
            this.flags = this.flags & 65023;
        } else {
            this.flags |= 1536;
        }
    }

    public boolean isOption9() {
        return (this.flags & 65535 & 512) != 0;
    }

    /**
     * Any mode other than 0-2 reports 100 rather than a stored value.
     */
    public int getValue() {
        switch (this.mode) {
            case 0:
                return this.values[0];
            case 1:
                return this.values[1];
            case 2:
                return this.values[2];
            default:
                return 100;
        }
    }

    public boolean isSingleMode() {
        return this.mode == 1;
    }

    /**
     * Built on the first call with this settings object and then cached, so later calls return the
     * same instance.
     */
    public SegmentBuilder getHandler() {
        if (this.handler == null) {
            this.handler = new SegmentBuilder(this);
        }
        return this.handler;
    }

    public FontRunList transport;
    public int limit, mask;

    /** The top row and left column shown. */
    public int firstRow, firstColumn;
    /** The palette index of the sheet tab's colour; 64 or more means none. */
    public int tabColorIndex = 64;
    /** The tab's full colour (sheet extension record), when the record carries one. */
    public Attribute tabColor;
    public int showHeaders;

    // The named view options over the option bits: 0 formulas, 1 gridlines, 2 row and column
    // headers, 3 frozen panes, 4 zeros, 7 outline symbols, 8 frozen without split (setOption8 is
    // inverted), 9 selected; the zoom is the value of the current mode, mode 1 the page break preview.
    public boolean isFormulasShown() { return isOption0(); }

    public boolean isGridlinesShown() { return isOption1(); }

    public void setGridlinesShown(boolean shown) { setOption1(shown); }

    public boolean isRowColumnHeadersShown() { return isOption2(); }

    public void setRowColumnHeadersShown(boolean shown) { setOption2(shown); }

    public void setFrozen(boolean frozen) { setOption3(frozen); }

    public boolean isZerosShown() { return isOption4(); }

    public void setZerosShown(boolean shown) { setOption4(shown); }

    public boolean isOutlineShown() { return isOption7(); }

    /** The page layout view's ruler (the PLV record's fRulerVisible, read into enabled). */
    public boolean isRulerShown() { return enabled; }

    /**
     * Split means bit 8 is clear, the inverse of its raw bit.
     */
    public boolean isSplit() { return (this.flags & 256) == 0; }

    public void setSplit(boolean split) { setOption8(split); }

    public void setSelected(boolean selected) { setOption9(selected); }

    public int getZoom() { return getValue(); }

    public void setZoom(int zoom) { setValue(zoom); }

    public boolean isPageBreakPreview() { return isSingleMode(); }
}
