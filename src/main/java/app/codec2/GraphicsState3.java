/*
 * Plain mutable record: width, two flags, a parent link and two path nodes.
 */
package app.codec2;

public final class GraphicsState3
{
    public int lineWidth;
    public boolean closed;
    public boolean evenOdd;
    public GraphicsState3 parent;
    public RangeNode leftPath;
    public RangeNode rightPath;
}
