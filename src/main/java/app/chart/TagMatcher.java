/*
 * Row filter that accepts position i of a bit array only when the value taken there has type 5 and
 * its byte state selects a true flag.
 */
package app.chart;

public class TagMatcher implements RowFilter2
{

    @Override
    public boolean matches(BitArray bits, int i)
    {
        matched = bits.takeValue(i, tagValue);
        if(matched.type == 5)
            return allowed[((ByteValue)matched.value).getState() & 0xff];
        else
            return false;
    }

    public CellValue2 matched;
    public CellValue2 tagValue;
    public boolean allowed[];

    public TagMatcher(boolean flag, boolean flag1, boolean flag2, boolean flag3)
    {
        tagValue = new CellValue2();
        // The four flags answer states 0 to 3 in order.
        allowed = (new boolean[] {
            flag, flag1, flag2, flag3
        });
    }
}
