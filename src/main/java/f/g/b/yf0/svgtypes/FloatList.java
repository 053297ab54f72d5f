/*
 * A float list that prints its values, each formatted by ValueConverter.formatFloat, separated by
 * single spaces.
 */
package f.g.b.yf0.svgtypes;

import app.wmf.math.ValueConverter;
import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.office.util.CodecUtils;
import app.text.StringUtils;

public class FloatList extends ResizableArray<Float> {
    @Override
    public String toString() {
        int len;
        String result;
        TextBuilder buf = new TextBuilder(null);
        ListEnumerator<Float> it = iterator();
        while (it.hasNext()) {
            StringUtils.formatInto(buf, null, "{0} ", ValueConverter.formatFloat(it.next().floatValue()));
        }
        // Each value is written with a trailing space, so one character is cut; an empty list
        // gives the empty string.
        if (buf.length > 0) {
            len = buf.length - 1;
            result = buf.substring(0, len);
        } else {
            result = StringUtils.EMPTY;
        }
        return result;
    }
}
