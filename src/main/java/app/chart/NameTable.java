/*
 * Lists TextSegment entries for a CellSpan. get and getName return an entry by position.
 * findByName returns the first entry whose name StringUtil.areEqual matches, or null.
 */
package app.chart;


public class NameTable extends ItemList15<TextSegment> {


    public CellSpan names;

    public NameTable(CellSpan names)
    {
        this.names = names;
    }

    @Override
    public TextSegment get(int i)
    {
        return items.get(i);
    }

    public TextSegment getName(int i)
    {
        return items.get(i);
    }

    public TextSegment findByName(String name)
    {
        for (TextSegment n : items)
        {
            if (StringUtil.areEqual(n.name, name))
            {
                return n;
            }
        }

        return null;
    }

}
