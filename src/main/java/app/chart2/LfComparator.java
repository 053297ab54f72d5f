/*
 * Orders ExpressionValue items by their key's double value, compared through
 * ValueConverter.compareDouble.
 */
package app.chart2;

import app.text.Comparer;
import app.wmf.math.ValueConverter;

public class LfComparator
    extends Comparer
{
    public LfComparator(DiagramLayout parent) {}

    @Override
    public int compare(Object a, Object b)
    {
        ExpressionValue va = (ExpressionValue)a;
        ExpressionValue vb = (ExpressionValue)b;

        return ValueConverter.compareDouble(va.key.getValue(), vb.key.getValue());
    }

}
