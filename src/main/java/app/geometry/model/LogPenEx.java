package app.geometry.model;

import app.image.header.ColorRef;
import f.g.b.yf0.color.CloneableNode;

/**
 * The extended logical pen of EMR_EXTCREATEPEN: pen style, width, brush style, colour, hatch and
 * the user style entries (dash and gap lengths).
 */
public class LogPenEx extends CloneableNode {
    public long style;
    public long width;
    public int brushStyle;
    public ColorRef brushSpec;
    public long hatchStyle;
    public long dashCount;
    public long[] dashes;
}
