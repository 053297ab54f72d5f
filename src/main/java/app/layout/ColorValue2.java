/*
 * A fill-transform colour that is held as a string. resolveColor parses value and, when that
 * yields transparent, falls back to the name field read as a hex colour. equals and hashCode add
 * value to the base comparison. copy duplicates value, the normalised name and, through copyTo,
 * the base-class fields.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.StringUtil;

public final class ColorValue2 extends FillTransform
{
    @Override
    public final boolean isPlaceholder()
    {
        return !StringUtil.hasText(value);
    }

    @Override
    public final Color2 resolveColor(Marker8 theme)
    {
        // If value parses to Color2.Transparent and name is "FF0000", the name is used; if name is
        // empty, the result stays transparent.
        Color2 color = StyleValues.parseColor(value);
        if (Color2.sameColor(color, Color2.Transparent))
        {
            if (getName().length() > 0)
            {
                color = HexColorValue.fromHexString(getName());
            }
            else
            {
                color = Color2.Transparent;
            }
        }
        return color;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (!super.equals(other))
        {
            return false;
        }
        ColorValue2 b = (ColorValue2)other;
        return ChartXmlWriter.equalsOrBothNull(b.value, value);
    }

    public String value;
    public String name;

    public ColorValue2()
    {
        value = "";
    }

    @Override
    public final FillTransform copy()
    {
        ColorValue2 result = new ColorValue2();
        result.value = value;
        result.name = getName();
        copyTo(result);
        return result;
    }

    @Override
    public final int hashCode()
    {
        return super.hashCode() ^ value.hashCode();
    }

    /**
     * Turns a null name into "" and stores it, so resolveColor and copy can call length() on the
     * result without checking for null.
     */
    public final String getName()
    {
        if (name == null)
        {
            name = "";
        }
        return name;
    }

    @Override
    public final int getKind()
    {
        return 6;
    }

    public String getValue() {
        return value;
    }
}
