/*
 * Builds a record from a value holder's string. Its type is 24 when the holder is neither enabled
 * nor visible, and 31 otherwise. For type 31, 6 more bytes are added, and the byte at the offset
 * writeString returns gets bit 1 when enabled and bit 0 when visible.
 */
package app.chart;

import app.helpers.Calculations;

public class PasswordRecord extends BiffRecord
{

    public PasswordRecord(ValueHolder2 cv)
        throws Exception
    {
        recordType = !cv.enabled && !cv.visible ? 24 : 31;
        String s = (String)cv.value;
        int i = Calculations.lengthProductSum(s, 2, 4, 0);
        if(cv.enabled || cv.visible)
            i += 6;
        data = new byte[i];
        int j = AreaRenderer.writeString(data, 0, s);
        if(cv.enabled)
            data[j] |= 2;
        if(cv.visible)
            data[j] |= 1;
    }
}
