/*
 * Builds an ordered list of TableRecord2 items, one for each character of a TableEntry2 name. Each
 * item pairs the table entry that the font's table returns for that character with the offset at
 * the same position in entry.offset. When reversed is set, the list is stored in reverse order,
 * and step moves an index backwards instead of forwards. toString lists each entry's font in
 * stored order.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.Callback;

public class TextCursor
{
    public final ResizableArray<TableRecord2> entries = new ResizableArray<TableRecord2>();
    /**
     * Fixed at construction; it decides both the stored order of entries and the direction of
     * step.
     */
    public final boolean reversed;

    /**
     * entry.offset must hold at least as many items as entry.name has characters, because each
     * character i reads the offset at index i.
     */
    public TextCursor(TableEntry2 entry, TrueTypeFont reader, boolean reversed)
    {
        this.reversed = reversed;

        for (int i = 0; i < entry.name.length(); i++)
        {
            this.entries.appendItem(new TableRecord2(reader.getTable().getEntry(entry.name.charAt(i)), entry.offset.getAt(i).longValue()));
        }

        this.reader = reader;
        this.ready = false;
        this.start = 0;
        this.end = 0;

        // Reversal happens after the list is filled, so for a three-character name a reversed
        // cursor stores the records for characters 2, 1 and 0 in that order.
        if (this.reversed)
        {
            this.entries.reverse();
        }
    }

    /**
     * Set to false by the constructor; nothing in this class sets it to true.
     */
    public boolean ready;
    public TrueTypeFont reader;
    /**
     * start and end are both set to 0 by the constructor and are not changed elsewhere in this
     * class.
     */
    public int start;
    public int end;
    public IndexListTable table;

    public final TableRecord2 entryAt(int index)
    {
        return entries.getAt(index);
    }

    /**
     * The one-element array works as an in-out parameter, so the caller sees the moved index; from
     * 5 it becomes 4 when reversed and 6 otherwise.
     */
    public final void step(int[] index)
    {
        if (this.reversed)
        {
            index[0]--;
        }
        else
        {
            index[0]++;
        }
    }

    @Override
    public String toString()
    {
        // Each entry adds its font text followed by a space, so two entries give both fonts each
        // followed by a space, the result ends in a space, and an empty list gives an empty
        // string.
        TextBuilder value = new TextBuilder(null);

        ResizableArray.ListEnumerator<TableRecord2> iterator = entries.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TableRecord2 entry = iterator.next();
                value.appendObject(entry.font).appendString(" ");
            }
        }
        finally
        {
            // The iterator is disposed only when this check passes; otherwise it is left as is.
            if (ObjectConverter.isIteratorOf(iterator, Callback.class))
            {
                iterator.dispose();
            }
        }

        return value.toString();
    }
}
