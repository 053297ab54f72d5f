/*
 * Mutable holder of a label, a name, an item list, raw bytes and two integers, plus a static
 * helper that writes one 16-bit value through a StreamWriter.
 */
package app.chart;

import f.g.a.mc.draw.StreamWriter;
import java.util.ArrayList;

public class ItemRecord
{

    public ItemRecord(SheetItemList obj, String s, ArrayList arraylist)
    {
        label = s;
        items = new ArrayList();
        // A new list receives the given elements, so later additions to or removals from the
        // caller's list do not change items.
        items.addAll(arraylist);
    }

    public ItemRecord(SheetItemList obj)
    {
        items = new ArrayList();
    }

    public String label;
    public String name;
    public ArrayList items;
    public byte data[];
    public int size;
    /** The range's password hash (protected-range record). */
    public int code;

    /** Writes a 16-bit value to the writer. */
    public static void writeWord(StreamWriter writer, short value) {
        writer.writeShort(value);
    }
}
