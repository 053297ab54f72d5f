/*
 * Holds a destination name and point and writes them as an /XYZ destination array.
 */
package f.g.b.yf0.pdfwriter;

import app.wmf.math.ValueConverter;
import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public class NamedDestination
{
    public final String destName;
    public FloatPoint destination;

    public NamedDestination(String destName, FloatPoint point)
    {
        // The stored point takes x and y from the argument; the argument object itself is not
        // kept.
        destination = FloatPoint.empty.duplicate();
        this.destName = destName;
        destination.setX(point.getX());
        destination.setY(point.getY());
    }

    public final void writeDestination(PdfStreamWriter writer)
    {
        String leftStr = ValueConverter.formatIntInvariant(ObjectConverter.toInt32(destination.getX(), 13));
        String topStr = ValueConverter.formatIntInvariant(ObjectConverter.toInt32(destination.getY(), 13));
        // For destName "3 0 R" and point (72, 700) this writes "[3 0 R /XYZ 72 700 0]"; the final
        // 0 is the zoom.
        writer.writeRaw(StringUtils.format("[{0} /XYZ {1} {2} 0]", destName, leftStr, topStr));
    }
}
