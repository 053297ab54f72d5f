/*
 * Pairs an integer index with a freshly created NodeList bucket.
 */
package app.chart;

public class Slot
{

    public int index;
    public NodeList bucket;

    public Slot(int i)
    {
        index = i;
        bucket = new NodeList();
    }
}
