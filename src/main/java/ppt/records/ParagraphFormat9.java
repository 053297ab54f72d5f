/*
 * Adds bullet accessors to a paragraph property set, each tied to a bit in the inherited mask: a
 * numbering scheme, a three-state scheme flag and a bullet picture index. Two sets of accessors
 * cover the same fields, one going through setFlagValue with literal masks and one editing pfMask
 * directly with named mask constants.
 */
package ppt.records;

import app.text.Nullable2;
import app.text.PlatformPaths;
import app.encoding.TextBuilder;

public class ParagraphFormat9 extends TextParagraphProps
{
    public ParagraphFormat9()
    {
    }

    public String toString()
    {
        TextBuilder builder = new TextBuilder(null);
        builder.appendString("TextPFException9");
        builder.appendString(PlatformPaths.platformName);
        builder.appendString(super.toString());
        return builder.toString();
    }

    public final NumberingScheme getHyperlink()
    {
        return hasFlag(0x1000000) ? bulletScheme : null;
    }

    public final void setHyperlink(NumberingScheme value)
    {
        bulletScheme = value;
        setFlagValue(0x1000000, true);
    }

    /**
     * Returns 1 or 0 from bulletHasScheme under bit 0x02000000, or -1 when that bit is clear.
     */
    public final byte getFlagValue()
    {
        return hasFlag(0x02000000)
                ? (bulletHasScheme ? (byte) 1 : (byte) 0)
                : -1;
    }

    public final void setFlagValue(byte value)
    {
        // Only exactly 1 counts as true here, so 2 stores false yet still sets the bit, while
        // setBulletEnabled(2) stores true.
        bulletHasScheme = value == 1;
        setFlagValue(0x02000000, value != -1);
    }

    public final Nullable2<Short> getKerning()
    {
        return hasFlag(0x800000)
                ? new Nullable2<>(bulletBlip)
                : new Nullable2<>();
    }

    public final void setKerning(Nullable2<Short> value)
    {
        if (value.hasValue)
            bulletBlip = value.getValueOrThrow();

        setFlagValue(0x800000, value.hasValue);
    }

    // The bullet fields of a PF9 exception under the names the PPT reader and writer use. Each
    // setter sets its mask bit; an absent value (null, or -1 for the flag) clears it.
    public final Nullable2<Short> getPictureIndex()
    {
        return hasFlag(BulletBlipMask) ? new Nullable2<Short>(Short.valueOf(bulletBlip)) : new Nullable2<Short>();
    }

    public final void setBulletOverride(Nullable2<Short> value)
    {
        if (value != null && value.hasValue)
        {
            bulletBlip = value.value.shortValue();
            pfMask |= BulletBlipMask;
        }
        else
        {
            pfMask &= ~BulletBlipMask;
        }
    }

    /** 1 when the bullet has an autonumber scheme, 0 when not, -1 when unset. */
    public final byte getBulletMode()
    {
        return hasFlag(BulletHasSchemeMask) ? (byte) (bulletHasScheme ? 1 : 0) : (byte) -1;
    }

    /**
     * Any value other than -1 sets the bit; -1 clears it and leaves bulletHasScheme as it was.
     */
    public final void setBulletEnabled(byte value)
    {
        if (value == -1)
        {
            pfMask &= ~BulletHasSchemeMask;
        }
        else
        {
            bulletHasScheme = value != 0;
            pfMask |= BulletHasSchemeMask;
        }
    }

    /**
     * Passing null clears the bit but keeps the previous bulletScheme object in the field.
     */
    public final void setNumbering(NumberingScheme value)
    {
        if (value == null)
        {
            pfMask &= ~BulletSchemeMask;
        }
        else
        {
            bulletScheme = value;
            pfMask |= BulletSchemeMask;
        }
    }
}
