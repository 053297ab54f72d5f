/*
 * Wraps a paragraph property set whose fields count as present only while a matching bit is set in
 * the mask inherited from TextParagraphProps. Each nullable getter returns an empty Nullable2 when
 * its bit is clear and otherwise wraps the stored field. Each nullable setter stores the value
 * only when one is present and then sets or clears the bit, so clearing a bit leaves the old field
 * value in place. Copies are made by merging into a fresh instance, and the Provider2 get method
 * hands out such a copy.
 */
package ppt.records;

import app.registry.Provider2;
import app.text.Nullable2;
import app.text.PlatformPaths;
import app.encoding.TextBuilder;

public class ParagraphFormat extends TextParagraphProps implements Provider2
{
    public ParagraphFormat()
    {
    }

    /**
     * FlagOne and FlagTwo share mask 1, FlagThree and FlagSix share mask 2, FlagFour and FlagFive
     * share mask 4, and FlagSeven uses mask 8, each through the inherited helper its method calls.
     */
    public final void setFlagOne(byte value)
    {
        setFlagBit(1, value);
    }

    public final byte getFlagOne()
    {
        return getWrapFlag(1);
    }

    public final void setFlagTwo(byte value)
    {
        setWrapFlag(1, value);
    }

    public final byte getFlagTwo()
    {
        return getFlag(1);
    }

    public final void setFlagThree(byte value)
    {
        setFlagBit(2, value);
    }

    public final byte getFlagThree()
    {
        return getWrapFlag(2);
    }

    public final void setFlagFour(byte value)
    {
        setFlagBit(4, value);
    }

    public final byte getFlagFour()
    {
        return getWrapFlag(4);
    }

    public final void setFlagFive(byte value)
    {
        setWrapFlag(4, value);
    }

    public final byte getFlagFive()
    {
        return getFlag(4);
    }

    public final void setFlagSix(byte value)
    {
        setWrapFlag(2, value);
    }

    public final byte getFlagSix()
    {
        return getFlag(2);
    }

    public final void setFlagSeven(byte value)
    {
        setFlagBit(8, value);
    }

    public final byte getFlagSeven()
    {
        return getFlag(8);
    }

    /**
     * Present only under mask bit 0x200000 and backed by the textDirection field.
     */
    public final Nullable2<Integer> getTextDirection()
    {
        return hasFlag(0x200000)
                ? new Nullable2<>(textDirection)
                : new Nullable2<>();
    }

    public final void setTextDirection(Nullable2<Integer> value)
    {
        if (value.hasValue)
            textDirection = value.getValueOrThrow();
        setFlagValue(0x200000, value.hasValue);
    }

    /**
     * Returns the tabStops collection under bit 0x100000, or null when that bit is clear; the
     * setter clears the bit when it is given null.
     */
    public final TabStopCollection getHyperlink()
    {
        return hasFlag(0x100000) ? tabStops : null;
    }

    public final void setHyperlink(TabStopCollection value)
    {
        tabStops = value;
        setFlagValue(0x100000, value != null);
    }

    /**
     * Reads the bulletColor field under mask bit 32.
     */
    public final BulletInfo getBulletInfo()
    {
        return hasFlag(32) ? this.bulletColor : null;
    }

    public final void setBulletInfo(BulletInfo value)
    {
        bulletColor = value;
        setFlagValue(32, true);
    }

    /**
     * Mask bit 0x800, backed by the textAlignment field.
     */
    public final Nullable2<Integer> getLineSpacing()
    {
        return hasFlag(0x800)
                ? new Nullable2<>(textAlignment)
                : new Nullable2<>();
    }

    public final void setLineSpacing(Nullable2<Integer> value)
    {
        if (value.hasValue)
            textAlignment = value.getValueOrThrow();
        setFlagValue(0x800, value.hasValue);
    }

    /**
     * Mask bit 64, backed by the bulletSize field.
     */
    public final Nullable2<Short> getTextAlignment()
    {
        return hasFlag(64) ? new Nullable2<>(bulletSize) : new Nullable2<>();
    }

    public final void setTextAlignment(Nullable2<Short> value)
    {
        if (value.hasValue)
            bulletSize = value.getValueOrThrow();

        setFlagValue(64, value.hasValue);
    }

    /**
     * Mask bit 256, backed by the leftMargin field.
     */
    public final Nullable2<Short> getLeftMargin()
    {
        return hasFlag(256)
                ? new Nullable2<>(leftMargin)
                : new Nullable2<>();
    }

    public final void setLeftMargin(Nullable2<Short> value)
    {
        if (value.hasValue)
            leftMargin = value.getValueOrThrow();
        setFlagValue(256, value.hasValue);
    }

    /**
     * Mask bit 16, backed by the bulletFontRef field.
     */
    public final Nullable2<Integer> getBulletSize()
    {
        return hasFlag(16)
                ? new Nullable2<>(bulletFontRef)
                : new Nullable2<>();
    }

    public final void setBulletSize(Nullable2<Integer> value)
    {
        if (value.hasValue)
            bulletFontRef = value.getValueOrThrow();
        setFlagValue(16, value.hasValue);
    }

    /**
     * Mask bit 0x10000, backed by the fontAlign field.
     */
    public final Nullable2<Integer> getDefaultTabSize()
    {
        return hasFlag(0x10000)
                ? new Nullable2<>(fontAlign)
                : new Nullable2<>();
    }

    public final void setDefaultTabSize(Nullable2<Integer> value)
    {
        if (value.hasValue)
            fontAlign = value.getValueOrThrow();
        setFlagValue(0x10000, value.hasValue);
    }

    /**
     * Mask bit 128, backed by the bulletChar field.
     */
    public final Nullable2<Short> getBulletFlags()
    {
        return hasFlag(128)
                ? new Nullable2<>(bulletChar)
                : new Nullable2<>();
    }

    public final void setBulletFlags(Nullable2<Short> value)
    {
        if (value.hasValue)
            bulletChar = value.getValueOrThrow();
        setFlagValue(128, value.hasValue);
    }

    /**
     * Mask bit 0x400, backed by the indent field.
     */
    public final Nullable2<Short> getSpaceBefore()
    {
        return hasFlag(0x400)
                ? new Nullable2<>(indent)
                : new Nullable2<>();
    }

    public final void setSpaceBefore(Nullable2<Short> value)
    {
        if (value.hasValue)
            indent = value.getValueOrThrow();
        setFlagValue(0x400, value.hasValue);
    }

    /**
     * Mask bit 0x8000, backed by the defaultTabSize field.
     */
    public final Nullable2<Short> getSpaceAfter()
    {
        return hasFlag(0x8000)
                ? new Nullable2<>(defaultTabSize)
                : new Nullable2<>();
    }

    public final void setSpaceAfter(Nullable2<Short> value)
    {
        if (value.hasValue)
            defaultTabSize = value.getValueOrThrow();

        setFlagValue(0x8000, value.hasValue);
    }

    /**
     * Mask bit 0x4000, backed by the spaceAfter field.
     */
    public final Nullable2<Short> getIndentSpecial()
    {
        return hasFlag(0x4000)
                ? new Nullable2<>(spaceAfter)
                : new Nullable2<>();
    }

    public final void setIndentSpecial(Nullable2<Short> value)
    {
        if (value.hasValue)
            spaceAfter = value.getValueOrThrow();

        setFlagValue(0x4000, value.hasValue);
    }

    /**
     * Mask bit 0x1000, backed by the lineSpacing field.
     */
    public final Nullable2<Short> getWrapMode()
    {
        return hasFlag(0x1000)
                ? new Nullable2<>(lineSpacing)
                : new Nullable2<>();
    }

    public final void setWrapMode(Nullable2<Short> value)
    {
        if (value.hasValue)
            lineSpacing = value.getValueOrThrow();
        setFlagValue(0x1000, value.hasValue);
    }

    /**
     * Mask bit 0x2000, backed by the spaceBefore field.
     */
    public final Nullable2<Short> getFontSize()
    {
        return hasFlag(0x2000)
                ? new Nullable2<>(spaceBefore)
                : new Nullable2<>();
    }

    public final void setFontSize(Nullable2<Short> value)
    {
        if (value.hasValue)
            spaceBefore = value.getValueOrThrow();
        setFlagValue(0x2000, value.hasValue);
    }

    /**
     * Puts the record name and PlatformPaths.platformName in front of the inherited text.
     */
    public String toString()
    {
        TextBuilder builder = new TextBuilder(null);
        builder.appendString("TextPFException");
        builder.appendString(PlatformPaths.platformName);
        builder.appendString(super.toString());
        return builder.toString();
    }

    /**
     * Provider2 callers get a new instance built by copy(), not this object.
     */
    @Override public Object get(){
        return copy();
    }

    public final void copyFrom(ParagraphFormat source)
    {
        // Resets every presence bit before the source is merged in.
        pfMask = 0;
        merge(source);
    }

    public final ParagraphFormat copy()
    {
        // The new instance takes this object's fields through merge, starting from whatever state
        // its constructor leaves.
        ParagraphFormat instance = new ParagraphFormat();
        instance.merge(this);
        return instance;
    }

}
