package app.codec2;

import java.util.ArrayList;

/**
 * A PDF array of object references kept in order, written as "[1 0 R 2 0 R ]".
 */
public final class ReferenceList
{
    public ArrayList<String> items = new ArrayList<>();

    public final int count()
    {
        return items.size();
    }

    public final void add(String reference)
    {
        items.add(reference);
    }

    public final void write(PdfWriter writer) throws Exception
    {
        writer.write("[");
        for (String item : items)
        {
            writer.write(item);
            writer.write(" ");
        }
        writer.write("]");
    }
}
