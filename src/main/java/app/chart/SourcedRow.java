/*
 * Palette color entry that also records the render node it came from and a shared flag, which is
 * false unless given.
 */
package app.chart;

import f.g.a.mc.draw.RenderNode;

public class SourcedRow extends PaletteColor
{

    public RenderNode source;
    public boolean shared;

    public SourcedRow(RenderNode source, int r, Color2 color)
    {
        super(r, color);
        this.source = source;
        shared = false;
    }

    public SourcedRow(RenderNode source, int r, Color2 color, boolean shared)
    {
        super(r, color);
        this.source = source;
        this.shared = shared;
    }
}
