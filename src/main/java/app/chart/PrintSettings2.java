/*
 * Keeps layout settings for an owning TextDocument: alignment, anchor and page-order codes packed
 * into bit fields of flags, boolean options in flagValues, and four margins. flagMask records
 * which settings were set explicitly. Both the bit-field setters (through addFlags) and the
 * boolean setters (through setFlags) write to it, and readers fall back to defaults for unmarked
 * settings. Each get/set pair translates between external codes and stored bits, so the codes a
 * setter lists read back unchanged. Setters ending with the owner check throw NullPointerException
 * when owner is null, after the change is already stored.
 */
package app.chart;

public class PrintSettings2 {
    public TextDocument owner;
    public int flags;
    public int minScale;
    public int maxScale;
    public int flagMask;
    public int flagValues;
    public int leftMargin;
    public int rightMargin;
    public int topMargin;
    public int bottomMargin;
    public int copies;
    public IndexedStyle extra;
    public HeaderFooter pageSetup;
    public String title;
    public int pending;

    public PrintSettings2(TextDocument document) {
        // Margins are kept in raw units and converted by MathUtil.toPoints in the getters. flags,
        // flagMask and flagValues start at 0, so every field reads its default until it is set.
        this.copies = 0;
        this.maxScale = 100000;
        this.minScale = 0;
        this.extra = null;
        this.leftMargin = 45720;
        this.rightMargin = 45720;
        this.topMargin = 91440;
        this.bottomMargin = 91440;
        this.owner = document;
    }

    public void setFitMode(final int mode) {
        // Maps mode 0 to code 3, 1 to 4, 2 to 1 and 3 to 5. getHorizontalAlign maps those codes
        // back, so getAnchor returns the mode last set; other modes change nothing.
        int code = 1;
        switch (mode) {
            case 0: {
                code = 3;
                break;
            }
            case 2: {
                code = 1;
                break;
            }
            case 3: {
                // A stored code 6 already reads as mode 3 through getHorizontalAlign, so it is
                // kept rather than replaced by 5.
                if (this.getHorizontalAlignCode() == 6) {
                    return;
                }
                code = 5;
                break;
            }
            case 1: {
                code = 4;
                break;
            }
            default: {
                return;
            }
        }
        this.setHorizontalAlignCode(code);
    }

    // bits 6-9 of flags hold the horizontal alignment code
    public int getHorizontalAlignCode() {
        // Field values 0 and 7-15 all read as code 1, which is also what setHorizontalAlignCode
        // stores for 1 and for any unlisted code.
        switch ((this.flags & 0x3C0) >> 6) {
            case 1: {
                return 5;
            }
            default: {
                return 1;
            }
            case 2: {
                return 6;
            }
            case 3: {
                return 0;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 3;
            }
            case 6: {
                return 2;
            }
        }
    }

    public void setHorizontalAlignCode(final int code) {
        int bits = 0;
        switch (code) {
            case 3: {
                bits = 5;
                break;
            }
            case 5: {
                bits = 1;
                break;
            }
            case 6: {
                bits = 2;
                break;
            }
            case 0: {
                bits = 3;
                break;
            }
            case 2: {
                bits = 6;
                break;
            }
            case 4: {
                bits = 4;
                break;
            }
            default: {
                bits = 0;
                break;
            }
        }
        // Bit 16 in flagMask marks the alignment as set; 0xFFFFFC3F clears bits 6-9 before the new
        // bits go in.
        this.addFlags(16);
        this.flags = ((this.flags & 0xFFFFFC3F) | bits << 6);
        if (this.owner == null) {
            throw null;
        }
    }

    public int getVerticalAlign() {
        // Bits 3-5: field values 1 to 4 read as 0, 1, 6 and 3, and anything else reads as 9. That
        // is also what any unlisted align stored by setVerticalAlign reads back as.
        switch ((this.flags & 0x38) >> 3) {
            case 1: {
                return 0;
            }
            default: {
                return 9;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 6;
            }
            case 4: {
                return 3;
            }
        }
    }

    public void setVerticalAlign(final int align) {
        int bits = 0;
        switch (align) {
            case 1: {
                bits = 2;
                break;
            }
            case 3: {
                bits = 4;
                break;
            }
            case 6: {
                bits = 3;
                break;
            }
            case 0: {
                bits = 1;
                break;
            }
            default: {
                bits = 0;
                break;
            }
        }
        // Bit 8 in flagMask marks the vertical alignment as set; 0xFFFFFFC7 clears bits 3-5.
        this.addFlags(8);
        this.flags = ((this.flags & 0xFFFFFFC7) | bits << 3);
        if (this.owner == null) {
            throw null;
        }
    }

    public boolean hasFlag(final int mask) {
        // Tests only flagMask, that is, whether a setting was stored, not its value.
        return (mask & this.flagMask) != 0x0;
    }

    public void addFlags(final int mask) {
        this.flagMask |= mask;
    }

    public void setFlag1024(final boolean enabled) {
        this.setFlags(1024, enabled);
        if (this.owner == null) {
            throw null;
        }
    }

    public int getCellComments() {
        // Without bit 32 in flagMask the result is 2. With it, field value 4096 reads 0, 8192
        // reads 1 and anything else reads 2.
        if (!this.hasFlag(32)) {
            return 2;
        }
        switch (this.flags & 0x3000) {
            case 4096: {
                return 0;
            }
            default: {
                return 2;
            }
            case 8192: {
                return 1;
            }
        }
    }

    public int getPageOrder() {
        if (!this.hasFlag(64)) {
            return 2;
        }
        switch (this.flags & 0xC00) {
            case 1024: {
                return 0;
            }
            default: {
                return 2;
            }
            case 2048: {
                return 1;
            }
        }
    }

    public void setPageOrder(final int order) {
        // Bits 10-11 are cleared first, so any order other than 0 or 1 leaves them empty and
        // getPageOrder reads 2. These bits live in flags, apart from flag 1024, which lives in
        // flagValues.
        this.flags &= 0xFFFFF3FF;
        switch (order) {
            case 0: {
                this.flags |= 0x400;
                break;
            }
            case 1: {
                this.flags |= 0x800;
                break;
            }
        }
        this.addFlags(64);
        if (this.owner == null) {
            throw null;
        }
    }

    public boolean isFlag128() {
        // Flags 128 and 512 default to false, and flags 1 and 1024 default to true.
        return this.isFlagSet(128, false);
    }

    public void setFlag128(final boolean enabled) {
        this.setFlags(128, enabled);
        if (this.owner == null) {
            throw null;
        }
    }

    public int getLineStyle() {
        // Bits 0-2 read 1 to 4 as 8, 1, 6 and 3, and anything else as 7; setLineStyle stores 0 for
        // 7 and for any unlisted style.
        switch (this.flags & 0x7) {
            case 1: {
                return 8;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 6;
            }
            case 4: {
                return 3;
            }
            default: {
                return 7;
            }
        }
    }

    public void setLineStyle(final int style) {
        int bits = 0;
        switch (style) {
            case 7: {
                break;
            }
            case 8: {
                bits = 1;
                break;
            }
            case 3: {
                bits = 4;
                break;
            }
            case 6: {
                bits = 3;
                break;
            }
            case 1: {
                bits = 2;
                break;
            }
            default: {
                bits = 0;
                break;
            }
        }
        this.addFlags(4);
        this.flags = ((this.flags & 0xFFFFFFF8) | bits);
        if (this.owner == null) {
            throw null;
        }
    }

    public void setFlag2(final boolean enabled) {
        this.setFlags(2, enabled);
        if (this.owner == null) {
            throw null;
        }
    }

    public boolean isFlag512() {
        return this.isFlagSet(512, false);
    }

    public void setFlag512(final boolean enabled) {
        this.setFlags(512, enabled);
        if (this.owner == null) {
            throw null;
        }
    }

    public boolean isFlag1() {
        return this.isFlagSet(1, true);
    }

    public void setFlags(final int mask, final boolean enabled) {
        // The mask goes into flagMask even when the flag is cleared, so a cleared flag then reads
        // false instead of its default.
        this.flagMask |= mask;
        this.flagValues = (enabled ? (this.flagValues | mask) : (this.flagValues & ~mask));
    }

    public boolean isFlag1024() {
        return this.isFlagSet(1024, true);
    }

    // flagMask marks the flags set explicitly; unset flags fall back to the default
    public boolean isFlagSet(final int mask, final boolean defaultValue) {
        return ((this.flagMask & mask) != 0x0) ? ((mask & this.flagValues) != 0x0) : defaultValue;
    }

    // The margins under the names the shape converter and writers use (points).
    public double getLeftInset() {
        return this.getLeftMargin();
    }

    public double getTopInset() {
        return this.getTopMargin();
    }

    public double getRightInset() {
        return this.getRightMargin();
    }

    public double getBottomInset() {
        return this.getBottomMargin();
    }

    /** The text's horizontal alignment (bits 0-2, 7 when unset), as the paragraphs fall back to. */
    public int resolveIndex() {
        return this.getLineStyle();
    }

    /** isFlagSet under the name the drawing objects read it by. */
    public boolean getFlag(final int mask, final boolean defaultValue) {
        return this.isFlagSet(mask, defaultValue);
    }

    /** resolveIndex as the drawing objects read it: the horizontal alignment. */
    public int getAlignment() {
        return this.resolveIndex();
    }

    /** getAnchor as the drawing objects read it: the text orientation. */
    public int getOrientation() {
        return this.getAnchor();
    }

    /** The text's vertical anchor, as the shape converter reads it. */
    public int getLayoutIndex() {
        return this.getVerticalAlign();
    }

    /** The text orientation (0 -90, 1 90, 2 none, 3 stacked) that setFitMode stores. */
    public int getAnchor() {
        return this.getHorizontalAlign();
    }

    /** Flag 2 (setFlag2), off by default: the text is laid out without insets. */
    public boolean isInsetsDisabled() {
        return this.isFlagSet(2, false);
    }

    /** No margin was set explicitly (flag 1024, which every margin setter clears). */
    public boolean isDefaultInsets() {
        return this.isFlag1024();
    }

    public double getRightMargin() {
        return MathUtil.toPoints(this.rightMargin);
    }

    public void setRightMargin(final int rightMargin) {
        // Each margin setter stores the raw value and clears flag 1024; the owner check inside
        // setFlag1024 throws after the margin is already stored.
        this.rightMargin = rightMargin;
        this.setFlag1024(false);
    }

    public double getTopMargin() {
        return MathUtil.toPoints(this.topMargin);
    }

    public void setTopMargin(final int topMargin) {
        this.topMargin = topMargin;
        this.setFlag1024(false);
    }

    public void setBottomMargin(final int bottomMargin) {
        this.bottomMargin = bottomMargin;
        this.setFlag1024(false);
    }

    public double getBottomMargin() {
        return MathUtil.toPoints(this.bottomMargin);
    }

    public double getLeftMargin() {
        return MathUtil.toPoints(this.leftMargin);
    }

    public void setLeftMargin(final int leftMargin) {
        this.leftMargin = leftMargin;
        this.setFlag1024(false);
    }

    public int getHorizontalAlign() {
        // Collapses the alignment codes into four values: codes 0, 2 and 3 give 0; 4 gives 1; 5
        // and 6 give 3; code 1, the default, gives 2.
        switch (this.getHorizontalAlignCode()) {
            default: {
                return 2;
            }
            case 0:
            case 2:
            case 3: {
                return 0;
            }
            case 5:
            case 6: {
                return 3;
            }
            case 4: {
                return 1;
            }
        }
    }

    public int getFitToPage() {
        // Only alignment code 6 yields 2.
        return (this.getHorizontalAlignCode() == 6) ? 2 : 1;
    }

    public IndexedStyle getExtra() throws Exception {
        // Created on first use with level 202. While a name is present, FileUtil.loadInto reloads
        // it on every call, not just the first.
        if (this.extra == null) {
            (this.extra = new IndexedStyle()).level = 202;
        }
        if (this.extra.name != null) {
            FileUtil.loadInto(this.extra.name, this.extra);
        }
        return this.extra;
    }

    public HeaderFooter getPageSetup() throws Exception {
        if (this.pageSetup == null) {
            this.pageSetup = new HeaderFooter(this);
        }
        // The HeaderFooter is created once and bound to these settings. Pending text or data is
        // parsed on each call while either is non-null.
        if (this.pageSetup.pendingText != null || this.pageSetup.pendingData != null) {
            f.g.a.mc.draw.ByteUtil.parseHeaderFooter(this.pageSetup);
        }
        return this.pageSetup;
    }
}
