/*
 * A ContourMarker whose constructor ignores both bounds and keeps no state.
 */
package font.opentype.layout;

public class DoubleSpan implements ContourMarker
{
    public DoubleSpan(double min, double max)
    {
    }
}
