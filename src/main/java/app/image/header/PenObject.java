/*
 * Plain pen description: a style code, a width stored as a Point16, and a ColorRef color.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;

public class PenObject extends CloneableNode {
    public int style;
    public Point16 width;
    public ColorRef color;
}
