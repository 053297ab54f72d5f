/*
 * Holds BlobHolder entries, one for each binary stream in the workbook owner's model. They are
 * read in the model's order.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupList extends ArrayList
{

    public static BlobHolder readEntry(BinaryStream tk)
        throws Exception
    {
        BlobHolder g = new BlobHolder();
        // Reads the size, then the data through readAll, then one more int. Only the value 4 marks
        // the entry as compressed.
        g.size = tk.readInt();
        g.data = tk.readAll();
        g.compressed = tk.readInt() == 4;
        return g;
    }

    public GroupList()
    {
    }

    public void load(Workbook dc)
        throws Exception
    {
        OwnerRecord xi = dc.owner;
        // A missing owner or model, or an empty model, leaves the list unchanged. load appends and
        // never clears, so a second call adds the entries again.
        if(xi == null || xi.model == null || xi.model.getCount() == 0)
            return;
        for(Iterator iterator = xi.model.iterator(); iterator.hasNext(); size())
        {
            BinaryStream entry = (BinaryStream)iterator.next();
            add(readEntry(entry));
        }

    }

    @Override
    public Object get(int i)
    {
        return (BlobHolder)super.get(i);
    }

    public BlobHolder getAt(int i)
    {
        return (BlobHolder)super.get(i);
    }
}
