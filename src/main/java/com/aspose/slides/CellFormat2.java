/*
 * Holds one cell format record as plain fields: six byte apply flags, five ids and two booleans,
 * plus separate font, fill and border object references. loadFrom copies the thirteen scalar
 * values out of a CellFormatXml, and storeTo writes the same thirteen back. A load, then edits
 * through the setters, then a store round-trips a record. Neither copy touches the font, fill and
 * border references; those are set and read only through their own package-level accessors.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.awr;
import com.aspose.slides.internal.timing.awu;
import com.aspose.slides.internal.timing.ax2;

class CellFormat2 {
    /**
     * Each apply flag starts at -1 and keeps it until loadFrom or its setter replaces it, so a
     * storeTo before any load writes -1 for all six.
     */
    private byte applyAlignment = -1;
    private byte applyBorder = -1;
    private byte applyFill = -1;
    private byte applyFont = -1;
    private byte applyNumberFormat = -1;
    private byte applyProtection = -1;
    /**
     * The ids are held as long, but CellFormatXml's setters cast them to int, so only the low 32
     * bits survive a storeTo; its getters mask them back into the range 0 to 4294967295.
     */
    private long borderId;
    private long fillId;
    private long fontId;
    private long numFmtId;
    private long xfId;
    private boolean quotePrefix;
    private boolean pivotButton;
    /**
     * Object references kept beside the ids; nothing in this class keeps them in step with fontId,
     * fillId or borderId.
     */
    private ax2 font;
    private awu fill;
    private awr border;

    final void loadFrom(CellFormatXml cf) {
        // A null source is ignored and every field keeps its current value, unlike storeTo, which
        // dereferences its argument at once and so throws NullPointerException on null.
        if (cf == null)
            return;

        applyAlignment = cf.getApplyAlignment();
        applyBorder = cf.getApplyBorder();
        applyFill = cf.getApplyFill();
        applyFont = cf.getApplyFont();
        applyNumberFormat = cf.getApplyNumberFormat();
        applyProtection = cf.getApplyProtection();
        borderId = cf.getBorderId();
        fillId = cf.getFillId();
        fontId = cf.getFontId();
        numFmtId = cf.getNumFmtId();
        pivotButton = cf.isPivotButton();
        quotePrefix = cf.isQuotePrefix();
        xfId = cf.getXfId();
    }

    final void storeTo(CellFormatXml cf) {
        cf.setApplyAlignment(applyAlignment);
        cf.setApplyBorder(applyBorder);
        cf.setApplyFill(applyFill);
        cf.setApplyFont(applyFont);
        cf.setApplyNumberFormat(applyNumberFormat);
        cf.setApplyProtection(applyProtection);
        cf.setBorderId(borderId);
        cf.setFillId(fillId);
        cf.setFontId(fontId);
        cf.setNumFmtId(numFmtId);
        cf.setPivotButton(pivotButton);
        cf.setQuotePrefix(quotePrefix);
        cf.setXfId(xfId);
    }

    final ax2 getFont() {
        return this.font;
    }

    final awu getFill() {
        return this.fill;
    }

    final awr getBorder() {
        return this.border;
    }

    public final byte getApplyAlignment() {
        return applyAlignment;
    }

    public final void setApplyAlignment(byte value) {
        applyAlignment = value;
    }

    public final byte getApplyBorder() {
        return applyBorder;
    }

    public final void setApplyBorder(byte value) {
        applyBorder = value;
    }

    public final byte getApplyFill() {
        return applyFill;
    }

    public final void setApplyFill(byte value) {
        applyFill = value;
    }

    public final byte getApplyFont() {
        return applyFont;
    }

    public final void setApplyFont(byte value) {
        applyFont = value;
    }

    public final byte getApplyNumberFormat() {
        return applyNumberFormat;
    }

    public final void setApplyNumberFormat(byte value) {
        applyNumberFormat = value;
    }

    public final byte getApplyProtection() {
        return applyProtection;
    }

    public final void setApplyProtection(byte value) {
        applyProtection = value;
    }

    public final long getBorderId() {
        return borderId;
    }

    public final void setBorderId(long value) {
        borderId = value;
    }

    public final long getFillId() {
        return fillId;
    }

    public final void setFillId(long value) {
        fillId = value;
    }

    /**
     * The only way to set the font reference; setBorder and setFill do the same for the other two,
     * and loadFrom never fills any of them.
     */
    final void setFont(ax2 font) {
        this.font = font;
    }

    public final long getFontId() {
        return fontId;
    }

    public final void setFontId(long value) {
        fontId = value;
    }

    public final long getNumFmtId() {
        return numFmtId;
    }

    public final void setNumFmtId(long value) {
        numFmtId = value;
    }

    public final boolean isPivotButton() {
        return pivotButton;
    }

    public final void setPivotButton(boolean value) {
        pivotButton = value;
    }

    final void setBorder(awr border) {
        this.border = border;
    }

    final void setFill(awu fill) {
        this.fill = fill;
    }

    public final boolean isQuotePrefix() {
        return quotePrefix;
    }

    public final void setQuotePrefix(boolean value) {
        quotePrefix = value;
    }

    public final long getXfId() {
        return xfId;
    }

    public final void setXfId(long value) {
        xfId = value;
    }

}
