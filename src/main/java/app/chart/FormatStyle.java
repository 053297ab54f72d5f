/*
 * Holds a chart format's style bits, scale factor, eight ParseResult3 slots, raw text bytes and
 * size, tied to an owning ItemList16. Alignment, border, shadow and pattern choices are packed
 * into styleBits and read back by the getters. convert rebuilds a ParseResult3 against the owner's
 * workbook, and getText decodes textBytes through that workbook's page helper.
 */
package app.chart;

import app.chart.common.AppHost;

import java.util.Objects;

public class FormatStyle {
    public int flags;
    public ItemList16 owner;
    public int styleBits = 0;
    public ChildNodeList listener;

    public int getHorizontalAlign() {
        // 0x800 is tested before 0x2000: bits 0x2800 give 0, 0x2000 alone gives 1, and neither
        // gives 2.
        return (styleBits & 0x800) != 0 ? 0 : (styleBits & 0x2000) != 0 ? 1 : 2;
    }

    public int getVerticalAlign() {
        // Same scheme with 0x1000 first and 0x4000 second, so the bit setShadowBit writes feeds
        // this getter, as setBorderBit's 0x2000 feeds the horizontal one.
        return (styleBits & 0x1000) != 0 ? 0 : (styleBits & 0x4000) != 0 ? 1 : 2;
    }

    public void setHorizontalBit(boolean value) {
        // 0xFFFFF7FF is every bit except 0x800, so only that bit changes; the next three setters
        // follow the same pattern.
        styleBits = value ? (styleBits | 0x800) : (styleBits & 0xFFFFF7FF);
    }

    public void setVerticalBit(boolean value) {
        styleBits = value ? (styleBits | 0x1000) : (styleBits & 0xFFFFEFFF);
    }

    public void setBorderBit(boolean value) {
        styleBits = value ? (styleBits | 0x2000) : (styleBits & 0xFFFFDFFF);
    }

    public void setShadowBit(boolean value) {
        styleBits = value ? (styleBits | 0x4000) : (styleBits & 0xFFFFBFFF);
    }

    public double getScaledValue() {
        // Passes scaleFactor, 0.75 unless changed, to MathUtil.round with 2 as the second
        // argument.
        return MathUtil.round(this.scaleFactor, 2);
    }

    public int getPattern() {
        // The pattern sits in bits 0x2 and 0x4; the value 6, with both set, matches no case and
        // reads as 0.
        switch (styleBits & 0x6) {
            case 2:
                return 1;

            case 4:
                return 2;
        }

        return 0;
    }

    public void setPattern(int mode) {
        int bits = 0;
        switch (mode) {
            case 1:
                bits = 2;
                break;

            case 2:
                bits = 4;
        }

        // & binds tighter than |, so bits 0x6 are cleared before the new bits go in; a mode other
        // than 1 or 2 leaves both clear.
        styleBits = styleBits & 0xFFFFFFF9 | bits;
    }

    public int index;
    public double scaleFactor = 0.75;
    public ParseResult3 lowerBound;
    public ParseResult3 upperBound;
    public ParseResult3 minimum;
    public ParseResult3 maximum;
    public ParseResult3 labelFont;
    public ParseResult3 titleFont;
    public ParseResult3 axisFont;
    public ParseResult3 legendFont;
    public byte[] textBytes;
    public double width;
    public double height;

    public FormatStyle(ItemList16 owner) {
        this.owner = owner;
        // Both alignment getters start at 0 because 0x800 and 0x1000 are set.
        this.styleBits = 0x800 | 0x1000;
        this.listener = new ChildNodeList(this);
    }

    public final ParseResult3 convert(ParseResult3 source, SheetMapper mapper) {
        if (source == null) {
            return null;
        }

        // Throws NullPointerException if the owner's sheet has no workbook.
        ParseResult3 result = new ParseResult3(Objects.requireNonNull(owner.group.workbook.workbook));
        // When the kinds differ and the mapper is not standalone, only the source colour is kept,
        // stored as type 2 with its ARGB value; otherwise the whole attribute is copied.
        if (source.kind != result.kind && !mapper.isStandalone()) {
            Color2 color = source.getColor();
            result.attribute.setTypeAndValue(2, color.argb);
        } else {
            result.attribute.copyFrom(source.attribute);
        }

        return result;
    }

    public String getText() {
        if (this.textBytes == null) {
            return null;
        }
        // The decoder gets -1 for both positions and zero offsets; a null textBytes returns null
        // above without reaching the page helper.
        return owner.group.cells.workbook.workbook.getPageHelper().decodeFormula(-1, -1, this.textBytes, 0, 0, false, false, -1);
    }
}
