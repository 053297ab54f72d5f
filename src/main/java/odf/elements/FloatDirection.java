/*
 * Converts between the texts in positionValues and integer indexes, returning 0 for text the table
 * does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FloatDirection
{
    public static int parseValue(String value)
    {
        return FloatDirection.positionValues.containsName(value) ? FloatDirection.positionValues.indexOf(value) : 0;
    }

    public static String formatValue(int index)
    {
        // The index is turned back into a name by subtracting the table's baseIndex.
        return FloatDirection.positionValues.names[index - FloatDirection.positionValues.baseIndex];
    }

    public static final NameTable2 positionValues = new NameTable2(1, new String[] {"below", "above"});
}
