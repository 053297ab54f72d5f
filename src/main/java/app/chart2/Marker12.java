package app.chart2;

/**
 * The paragraph level setter both paragraph-format forms (LayoutNode3 and its state ShapeFormat)
 * implement.
 */
public interface Marker12
{
    public abstract void setAngle(short value);
}
