/*
 * Holds top and left offsets, both zero until assigned.
 */
package app.chart;

public class Padding2 {

    public int top = 0;

    public int left = 0;

    public Padding2()
    {

    }

}
