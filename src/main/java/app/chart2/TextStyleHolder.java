package app.chart2;

import app.drawing3.Color2;

/**
 * The colour value a colour keeps beside its mode and index (ColorValue.holder, shared with its
 * ColorFormat3): it starts empty and is replaced whole by updateStyle, so copies never share it.
 */
public class TextStyleHolder
{
    public final Object owner;
    public Color2 styleSheet = new Color2();

    public TextStyleHolder(Object owner)
    {
        this.owner = owner;
    }

    public final void updateStyle(Color2 style)
    {
        this.styleSheet = style;
    }
}
