/*
 * Keeps one element's display settings: a label, a font, size limits and an int flags word in
 * which each boolean option owns one bit, while alignment and style each own a two-bit field.
 * Every setter rewrites only its own bit or field: it ORs the mask in to set and ANDs with the
 * inverted mask to clear, so options never disturb each other. Every getter masks and tests the
 * same bits. The aliases at the end add no bits of their own, so a value written through an alias
 * reads back through the getter of the flag it forwards to.
 */
package app.chart;

import app.codec2.Guid;


public class ElementFlags {

    public int index = 0;
    public int kind = 0;

    /**
     * 66359 is 0x10337, so by the accessors below a new instance starts locked, enabled, active,
     * bold, italic, underlined and struck, with alignment field 01 (getAlignment returns 1) and
     * style field 00 (getStyle returns 0).
     */
    public int flags = 66359;              // Drapeaux
    public String label = null;
    public FontInfo font = null;       // Description de la police
    public int minWidth = 8 * 30;
    public int minHeight = 120;
    public int maxWidth = 14940;
    public int maxHeight = 9225;
    public int limit = 600;
    /** The view's id (the record's bytes 8-23). */
    public Guid guid;

    public void setHidden(boolean hidden) {
        this.flags = hidden ? (this.flags | 0x8000) : (this.flags & ~0x8000);
    }

    public boolean isHidden() {
        return (flags & 0x8000) != 0;
    }

    public void setLocked(boolean locked) {
        this.flags = locked ? (this.flags | 0x10000) : (this.flags & ~0x10000);
    }

    public boolean isLocked() {
        return (flags & 0x10000) != 0;
    }

    public void setFlagged(boolean value) {
        this.flags = value ? (this.flags | 0x20000) : (this.flags & ~0x20000);
    }

    public boolean isFlagged() {
        return (flags & 0x20000) != 0;
    }

    public void setEnabled(boolean enabled) {
        this.flags = enabled ? (this.flags | 0x1) : (this.flags & ~0x1);
    }

    public boolean isEnabled() {
        return (flags & 0x01) != 0;
    }

    public void setActive(boolean active) {
        this.flags = active ? (this.flags | 0x2) : (this.flags & ~0x2);
    }

    public boolean isActive() {
        return (flags & 0x02) != 0;
    }

    public void setAlignment(int align) {
        // 0 -> bits 3..2 = 10, 1 -> 01, otherwise 00
        int bits = (align == 0) ? 0b10 : (align == 1) ? 0b01 : 0b00;
        // Clearing with ~0x0C before OR-ing keeps the two-bit field exact; going from 01 to 10
        // without the clear would leave 11.
        this.flags = (this.flags & ~0x0C) | (bits << 2);
    }

    /**
     * Reads the field back through the inverse of the setter's table, so setAlignment(0) reads
     * back 0 and setAlignment(1) reads back 1. Any other argument, such as 2 or 7, stores 00 and
     * reads back as 2. A field of 11 is never written by the setter but would read as 0.
     */
    public int getAlignment() {
        switch ((flags >>> 2) & 0x03) {
            case 0b00: return 2;
            case 0b01: return 1;
            default:   return 0;
        }
    }

    public void setBold(boolean bold) {
        this.flags = bold ? (this.flags | (1 << 4)) : (this.flags & ~(1 << 4));
    }

    public boolean isBold() {
        return (flags & (1 << 4)) != 0;
    }

    public void setItalic(boolean italic) {
        this.flags = italic ? (this.flags | (1 << 5)) : (this.flags & ~(1 << 5));
    }

    public boolean isItalic() {
        return (flags & (1 << 5)) != 0;
    }

    public void setUnderline(boolean underline) {
        this.flags = underline ? (this.flags | (1 << 8)) : (this.flags & ~(1 << 8));
    }

    public boolean isUnderline() {
        return (flags & (1 << 8)) != 0;
    }

    public void setStrike(boolean strike) {
        this.flags = strike ? (this.flags | (1 << 9)) : (this.flags & ~(1 << 9));
    }

    public boolean isStrike() {
        return (flags & (1 << 9)) != 0;
    }

    public void setStyle(int style6to7) {
        // 1 -> bits 7..6 = 10, 2 -> 01, otherwise 00
        int bits = (style6to7 == 2) ? 0b01 : (style6to7 == 1) ? 0b10 : 0b00;
        this.flags = (this.flags & ~(0b11 << 6)) | (bits << 6);
    }

    /**
     * setStyle(1) reads back 1 and setStyle(2) reads back 2; any other argument stores 00 and
     * reads back 0, and a field of 11 would read as 1.
     */
    public int getStyle() {
        switch ((flags >>> 6) & 0x03) {
            case 0b00: return 0;
            case 0b01: return 2;
            default:   return 1;
        }
    }

    public void setSelectable(boolean selectable) {
        this.flags = selectable ? (this.flags | (1 << 11)) : (this.flags & ~(1 << 11));
    }

    public boolean isSelectable() {
        return (flags & (1 << 11)) != 0;
    }

    public void setReadOnly(boolean readOnly) {
        this.flags = readOnly ? (this.flags | (1 << 12)) : (this.flags & ~(1 << 12));
    }

    public boolean isReadOnly() {
        return (flags & (1 << 12)) != 0;
    }

    public void setRequired(boolean required) {
        this.flags = required ? (this.flags | (1 << 13)) : (this.flags & ~(1 << 13));
    }

    public boolean isRequired() {
        return (flags & (1 << 13)) != 0;
    }

    public void setMultiline(boolean multiline) {
        this.flags = multiline ? (this.flags | (1 << 14)) : (this.flags & ~(1 << 14));
    }

    public boolean isMultiline() {
        return (flags & (1 << 14)) != 0;
    }

    // A custom view (record 425) is read through these names; each is the flag that
    // ObjectPropertiesRecord writes at the same record bit.
    public void setIconic(boolean value) { setEnabled(value); }
    public void setMaximized(boolean value) { setActive(value); }
    /**
     * Modes pass through setAlignment unchanged, so getAlignment returns the comment mode with the
     * same 0, 1, other-as-2 mapping.
     */
    public void setCommentMode(int mode) { setAlignment(mode); }
    public void setShowHorizontalScroll(boolean value) { setLocked(value); }
    public void setShowVerticalScroll(boolean value) { setBold(value); }
    public void setShowTabs(boolean value) { setItalic(value); }
    public void setShowFormulaBar(boolean value) { setFlagged(value); }
    /**
     * Uses the setStyle mapping, so getStyle returns 1 or 2 for those modes and 0 for any other.
     */
    public void setObjectMode(int mode) { setStyle(mode); }
    public void setShowStatusBar(boolean value) { setUnderline(value); }
    public void setIncludePrintSettings(boolean value) { setStrike(value); }
    public void setIncludeHiddenRows(boolean value) { setSelectable(value); }
    public void setIncludeFilterSettings(boolean value) { setReadOnly(value); }
    public void setPersonalView(boolean value) { setRequired(value); }
    public void setTimedUpdate(boolean value) { setMultiline(value); }
    /**
     * Writes bit 0x8000, so a view with merge changes on also reports isHidden() as true.
     */
    public void setMergeChanges(boolean value) { setHidden(value); }
}
