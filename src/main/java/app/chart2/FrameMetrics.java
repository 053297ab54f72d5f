/*
 * Adds a start time and row and column counts to Shape3.
 */
package app.chart2;

public class FrameMetrics extends Shape3
{
    public long startTime;
    public int rowCount;
    public int columnCount;
}
