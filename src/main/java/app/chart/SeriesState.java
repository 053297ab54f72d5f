/*
 * Holds per-series state in public fields with no behavior. The instance initializer sets a 2-byte
 * buffer, start and end indices of -1, scale 1.0 and both visibility flags on, and baseField
 * starts at -1.
 */
package app.chart;

import java.util.ArrayList;

public class SeriesState {

    public double scale;
    public double minScale;
    public double maxScale;
    public DateValue minValue;
    public DateValue maxValue;
    public byte[] buffer;
    public int index;
    public boolean visibleB;
    public boolean visibleA;

    public int startIndex;
    public int endIndex;
    public ArrayList points;
    public ArrayList labels;
    public int baseField = -1;
    public int groupBy;
    public ArrayList groupItems;

    {
        buffer = new byte[2];
        startIndex = -1;
        endIndex = -1;
        scale = 1.0;
        visibleA = true;
        visibleB = true;
    }

    public SeriesState(SeriesSource source) {
    }

}
