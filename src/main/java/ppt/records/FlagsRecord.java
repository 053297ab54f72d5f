/*
 * Optional character properties for a text run. Each property has a presence bit in the inherited
 * mask, and its getter returns an empty Nullable2 (or null for the color) while that bit is clear.
 * Setters store a value only when the Nullable2 holds one, then set or clear the presence bit to
 * match. A four-bit value is packed into flags itself, the byte-valued flags go through getFlag
 * and setFlag, and copy, copyFrom and get build on merge. The many one-line methods at the end
 * forward to these members under other names.
 */
package ppt.records;

import app.registry.Provider2;
import app.encoding.TextBuilder;
import app.text.Nullable2;
import app.text.PlatformPaths;

public class FlagsRecord extends TextCharacterProps implements Provider2 {

    public final void setPackedByte(Nullable2<Byte> value) {
        if (value.hasValue) {
            // Keeps only the low four bits of the byte and places them at bits 10 to 13 (0x3C00)
            // of flags, leaving the other bits intact. Example: 5 becomes 5 << 10 = 5120, and 0x1F
            // is cut to 15.
            flags = (flags & ~0x3C00) | (int) ((value.getValueOrThrow() & 0xFF & 0xF & 0xFFFFFFFFL) << 10);
        }

        // An empty value clears presence bits 15360 but leaves the old nibble in flags, so
        // getPackedByte then reports no value.
        setMask(15360, value.hasValue);
    }

    /**
     * Like every Nullable2 setter here: an empty argument keeps oldEaFontRef as it was and clears
     * bit 2097152, so getOldEaFontRef then returns an empty Nullable2. The other setters use bit
     * 65536 for fontRef, 4194304 for ansiFontRef, 8388608 for symbolFontRef, 131072 for fontSize
     * and 524288 for position.
     */
    public final void setOldEaFontRef(Nullable2<Integer> value) {
        if (value.hasValue) {
            oldEaFontRef = value.getValueOrThrow();
        }

        setMask(2097152, value.hasValue);
    }

    public final void setFontRef(Nullable2<Integer> value) {
        if (value.hasValue) {
            fontRef = value.getValueOrThrow();
        }

        setMask(65536, value.hasValue);
    }

    public final void setAnsiFontRef(Nullable2<Integer> value) {
        if (value.hasValue) {
            ansiFontRef = value.getValueOrThrow();
        }

        setMask(4194304, value.hasValue);
    }

    public final void setSymbolFontRef(Nullable2<Integer> value) {
        if (value.hasValue) {
            symbolFontRef = value.getValueOrThrow();
        }

        setMask(8388608, value.hasValue);
    }

    public final void setFontSize(Nullable2<Short> value) {
        if (value.hasValue) {
            fontSize = value.getValueOrThrow();
        }

        setMask(131072, value.hasValue);
    }

    @Override
    public String toString() {
        // The text form is a fixed prefix, then PlatformPaths.platformName, then the base class's
        // text.
        TextBuilder builder = new TextBuilder(null);
        builder.appendString("TextCFException");
        builder.appendString(PlatformPaths.platformName);
        builder.appendString(super.toString());
return builder.toString();
    }

    public final void setPosition(Nullable2<Short> value) {
        if (value.hasValue) {
            position = value.getValueOrThrow();
        }

        setMask(524288, value.hasValue);
    }

    /**
     * Marks the color present even when value is null, so getColor can then return null while the
     * bit is set.
     */
    public final void setColor(BulletInfo value) {
        this.color = value;
        setMask(262144, true);
    }
    /**
     * Builds a new Nullable2 on each call, and reads the stored field only while bit 2097152 is
     * set.
     */
    public final Nullable2<Integer> getOldEaFontRef() {
        return isSet(2097152) ? new Nullable2<Integer>(oldEaFontRef)
                : new Nullable2<Integer>();
    }

    public final byte getFlag4() {
        return getFlag(4);
    }

    public final void setFlag4(byte value) {
        setFlag(4, value);
    }

    public final Nullable2<Integer> getAnsiFontRef() {
        return isSet(4194304) ? new Nullable2<Integer>(ansiFontRef)
                : new Nullable2<Integer>();
    }

    public final byte getFlag2() {
        return getFlag(2);
    }

    public final void setFlag2(byte value) {
        setFlag(2, value);
    }

    public final byte getFlag16() {
        return getFlag(16);
    }

    public final void setFlag16(byte value) {
        setFlag(16, value);
    }

    public final Nullable2<Integer> getSymbolFontRef() {
        return isSet(8388608) ? new Nullable2<Integer>(symbolFontRef)
                : new Nullable2<Integer>();
    }

    public final byte getFlag32() {
        return getFlag(32);
    }

    public final void setFlag32(byte value) {
        setFlag(32, value);
    }

    public final Nullable2<Short> getFontSize() {
        return isSet(131072) ? new Nullable2<Short>(fontSize) : new Nullable2<Short>();
    }

    public final byte getFlag128() {
        return getFlag(128);
    }

    public final void setFlag128(byte value) {
        setFlag(128, value);
    }

    public final BulletInfo getColor() {
        return isSet(262144) ? this.color : null;
    }

    @Override
    public Object get() {
        return copy();
    }

    public final Nullable2<Short> getPosition() {
        return isSet(524288) ? new Nullable2<Short>(position) : new Nullable2<Short>();
    }

    public final byte getFlag512() {
        return getFlag(512);
    }

    public final void setFlag512(byte value) {
        setFlag(512, value);
    }

    public final void setFlag1(byte value) {
        setFlag(1, value);
    }

    public final Nullable2<Byte> getPackedByte() {
        // Masks bits 10 to 13 and shifts them down; with flags holding 5120 this yields 5.
        return isSet(15360) ? new Nullable2<Byte>(
                (byte) (int) ((0x3C00 & this.flags & 0xFFFFFFFFL) >> 10 & 0xFFFFFFFFL))
                : new Nullable2<Byte>();
    }

    public final Nullable2<Integer> getFontRef() {
        return isSet(65536) ? new Nullable2<Integer>(fontRef) : new Nullable2<Integer>();
    }

    public final FlagsRecord copy() {
        // A new, empty record merged with this one; whatever merge carries over is all the copy
        // holds.
        FlagsRecord clone = new FlagsRecord();
        clone.merge(this);
        return clone;
    }

    public final byte getFlag1() {
        return getFlag(1);
    }

    /**
     * Embossed and shadowed exclude each other: a run set embossed (flag 512) has its shadow flag
     * (16) turned off, so the shadow effect is only made for runs that are not embossed.
     */
    public final void normalize() {
        if (getFlag(512) == 1 && getFlag(16) == 1) {
            setFlag(16, (byte) 0);
        }
    }

    /** Replaces every property of this one with the properties present in source. */
    public final void copyFrom(FlagsRecord source) {
        // Clearing mask first means any property that merge leaves unset reads as absent here
        // afterwards, whatever value its field still holds.
        mask = 0;
        merge(source);
    }

    /**
     * Forwarders: each calls the setter in its body, so it changes the same field and presence
     * bit. setFlagThree goes to flag 4, setFlagFour to flag 16, setFlagFive to 32, setFlagSix to
     * 128 and setFlagSeven to 512.
     */
    public final void setValue(Nullable2<Byte> value) { setPackedByte(value); }

    public final void setFlagOne(byte value) { setFlag1(value); }

    public final void setFlagTwo(byte value) { setFlag2(value); }

    public final void setFlagThree(byte value) { setFlag4(value); }

    public final void setFlagFour(byte value) { setFlag16(value); }

    public final void setFlagFive(byte value) { setFlag32(value); }

    public final void setFlagSix(byte value) { setFlag128(value); }

    public final void setFlagSeven(byte value) { setFlag512(value); }

    /**
     * Calls setOldEaFontRef, so it sets oldEaFontRef and changes only presence bit 2097152 of the
     * mask.
     */
    public final void setMask(Nullable2<Integer> value) { setOldEaFontRef(value); }

    public final void setBulletInfo(BulletInfo value) { setColor(value); }

    public final void setIndentLevel(Nullable2<Short> value) { setPosition(value); }

    // The names the presentation converters use for the character properties above.
    public final Nullable2<Integer> getFontIndex() { return getFontRef(); }

    public final void setFontIndex(Nullable2<Integer> value) { setFontRef(value); }

    /**
     * Reads the same fontRef as getFontIndex.
     */
    public final Nullable2<Integer> getTypeface() { return getFontRef(); }

    public final Nullable2<Integer> getBulletFontIndex() { return getOldEaFontRef(); }

    public final void setBulletFontIndex(Nullable2<Integer> value) { setOldEaFontRef(value); }

    public final Nullable2<Integer> getEffectIndex() { return getAnsiFontRef(); }

    public final void setEffectIndex(Nullable2<Integer> value) { setAnsiFontRef(value); }

    public final Nullable2<Integer> getFillIndex() { return getSymbolFontRef(); }

    public final void setFillIndex(Nullable2<Integer> value) { setSymbolFontRef(value); }

    public final Nullable2<Short> getRotationValue() { return getFontSize(); }

    public final void setRotationValue(Nullable2<Short> value) { setFontSize(value); }

    public final Nullable2<Short> getPositionX() { return getPosition(); }

    public final void setHeightValue(Nullable2<Short> value) { setPosition(value); }

    /**
     * getColorFlag and getStyleIndex both return the packed nibble from bits 10 to 13.
     */
    public final Nullable2<Byte> getColorFlag() { return getPackedByte(); }

    public final Nullable2<Byte> getStyleIndex() { return getPackedByte(); }

    /**
     * The byte getters below share flags in pairs: getBold and getFillType read flag 1, getItalic
     * and getKind read flag 2, and getUnderline and getVisibility read flag 4.
     */
    public final byte getBold() { return getFlag1(); }

    public final byte getFillType() { return getFlag1(); }

    public final byte getItalic() { return getFlag2(); }

    public final byte getKind() { return getFlag2(); }

    public final byte getUnderline() { return getFlag4(); }

    public final byte getVisibility() { return getFlag4(); }

    public final byte getLevel() { return getFlag128(); }
}
