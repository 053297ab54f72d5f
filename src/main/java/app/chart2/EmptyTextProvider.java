/*
 * A resolver that describes every cell reference as empty text and resolves every owner to a new
 * CellValue holding null and the number 1.
 */
package app.chart2;

import app.text.StringUtils;

public class EmptyTextProvider implements Resolver
{

    @Override
    public String toString()
    {
        return StringUtils.EMPTY;
    }

    @Override
    public final String describe(CellReference2 reference)
    {
        return StringUtils.EMPTY;
    }

    @Override
    public final CellValue resolve(OwnerHolder owner)
    {
        CellValue result;
        result = new CellValue(null, 1);
        return result;
    }
}
