/*
 * Color transform with index 6 that writes an empty comp element under the given prefix and turns
 * a color's hue halfway round the wheel.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.HslColor;
import app.codec2.StringUtils2;

 public final class HueRotateFilter extends OrderedKey
{
    public HueRotateFilter()
    {
        super();
    }

    @Override
    public final void setAttribute(String name, DocxWriter writer)
    {
        writer.writeElement(StringUtils2.format("{0}:comp", name), (String) null);
    }


    @Override
    public final int getIndex()
    {
        return 6;
    }

    @Override
    public final Color2 transform(Color2 color)
    {
        final HslColor hsl = new HslColor(color);
        // Hue runs from 0 to 1 here, so adding 0.5 and wrapping past 1 gives the opposite hue: 0.7
        // becomes 0.2.
        hsl.setHue(hsl.hue + 0.5 > 1.0 ? hsl.hue + 0.5 - 1.0 : hsl.hue + 0.5);
        return hsl.toRgb();
    }

    @Override
    public final LayoutNode8 getParent()
    {
        return new HueRotateFilter();
    }
}
