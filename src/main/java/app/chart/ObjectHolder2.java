/*
 * Supplies the font and palette color for an object's text, resolving each from the type of the
 * source object unless an own value was set. The font is fetched once and then cached, while the
 * palette is looked up on every call until setOwnColor switches to a fixed color. release and
 * finalize both lead into dispose, which takes effect only on its first call.
 */
package app.chart;

import app.layout.model.Font;

/**
 * Holds the font and color settings of an object.
 */
public class ObjectHolder2 implements TextAttributes
{
    public String title;
    public Font font;
    public boolean disposed;
    public int flags;
    public boolean flagged;
    public int kind;
    public Series host;
    public PlotContext owner;
    public FitResult renderer;
    public Object source;
    public FlagSet2 state;
    public boolean useOwn;
    public Color2 ownColor;

    public ObjectHolder2(PlotContext model, Object source, int flags)
    {
        owner = model;
        this.source = source;
        this.flags = flags;
        // true means the palette comes from the source or the owner rather than from ownColor.
        useOwn = true;
        disposed = false;

        flagged = false;
        state = new FlagSet2();
    }

    @Override
    public FlagSet2 getState()
    {
        return state;
    }

    @Override
    public void setFont(Font font)
    {
        this.font = font;
    }

    public Font getFont()
    {
        // The first lookup is cached in font, so later changes to the source are not seen unless
        // setFont replaces the cached font.
        if (font == null)
        {
            if (source instanceof LayoutSession)
            {
                font = ((LayoutSession)source).engine.getOrCreateFont();
            }
            else if (source instanceof ViewState2)
            {
                font = ((ViewState2)source).getLayoutMetrics();
            }
            else
            {
                font = owner.getFont();
            }

        }

        // either state flag shrinks the font to 70%
        if (state.flagC || state.flagD)
        {
            // Builds a new Font on each call and leaves the cached one unchanged, so a 10-point
            // font comes back as 7 points.
            return new Font(font.name, font.getSize() * 0.7f, font.getStyle());
        }
        else
        {
            return font;
        }
    }

    public Color2 getOwnerProps()
    {
        if (useOwn)
        {
            if (source instanceof LayoutSession)
            {
                return ((LayoutSession)source).engine.getPalette();
            }
            else if (source instanceof ViewState2)
            {
                return ((ViewState2)source).palette;
            }
            else
            {
                // When the source is neither type, the palette comes from the owner's primary
                // geometry.
                return owner.primaryGeometry.getPalette();
            }
        }
        else
        {
            return ownColor;
        }
    }

    @Override
    public void setFlagged(boolean flagged)
    {
        this.flagged = flagged;
    }

    @Override
    public void setOwnColor(Color2 color)
    {
        // No call switches back to the source palette, and ownColor is returned even when it is
        // null.
        useOwn = false;
        ownColor = color;
    }

    @Override
    public void release()
    {
        dispose(true);
    }

    @Override
    public void finalize() throws Exception
    {
        dispose(false);
    }

    /**
     * Marks this holder as disposed.
     *
     * @param disposeManaged whether this was called explicitly
     */
    public void dispose(boolean disposeManaged)
    {
        if (!disposed)
        {
            if (disposeManaged)
            {
                if (font != null && font == null)
                {
                    throw null;
                }
            }

            disposed = true;
        }
    }
}
