/*
 * A parse node that always counts as one and has nothing to copy.
 */
package app.chart;

public class TypeMarker extends ParseNode2
{
    @Override
    public int count()
    {
        return 1;
    }

    @Override
    public void copyTo(ParseNode2 destination, SheetMapper copier)
    {
        // Nothing to copy.
    }

}
