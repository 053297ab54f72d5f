/*
 * Holds a fixed string as a resolver: resolve returns it as a CellValue of kind 2 whatever the
 * context, and describe and toString give it wrapped in double quotes.
 */
package app.chart2;

import app.text.StringUtils;

public class QuotedText implements Resolver
{
    public final String text;
    public QuotedText(String  text)
    {
        this.text = text;
    }
    @Override
    public final String describe(CellReference2 contents)
    {
        return this.toString();
    }

    @Override
    public final CellValue resolve(OwnerHolder ctx)
    {
        return new CellValue(this.text, 2);
    }

    @Override
    public String toString()
    {
        return StringUtils.format("\"{0}\"", this.text);
    }
}
