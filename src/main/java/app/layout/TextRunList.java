/*
 * An ordered list of NamedStyle runs. getText joins the run names and skips null ones, and copy
 * builds a new list in which each run keeps its name but gets its properties from
 * properties.copy().
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public final class TextRunList implements Iterable<NamedStyle>
{
    public ArrayList<NamedStyle> runs = new ArrayList<NamedStyle>();

    public final String getText()
    {
        StringBuilder builder = new StringBuilder();
        for (NamedStyle run : runs)
        {
            if (run.name != null)
                builder.append(run.name);
        }
        return builder.toString();
    }

    public final int getCount()
    {
        return this.runs.size();
    }

    @Override
    public final Iterator<NamedStyle> iterator()
    {
        return this.runs.iterator();
    }

    public final TextRunList copy()
    {
        TextRunList list = new TextRunList();
        for(NamedStyle run : this.runs)
        {
            NamedStyle nr = new NamedStyle();
            nr.name = run.name;
            // A run with null properties makes copy throw NullPointerException.
            nr.properties = (ChartDefaults2) run.properties.copy();
            ByteUtil.append(list.runs, nr);
        }
        return list;
    }

    public final NamedStyle first()
    {
        // Throws IndexOutOfBoundsException when the list is empty.
        return runs.get(0);
    }
}
