/*
 * Adds a long timestamp field to Shape3.
 */
package app.chart2;

public class VersionStamp2 extends Shape3
{
    public long timestamp;
}
